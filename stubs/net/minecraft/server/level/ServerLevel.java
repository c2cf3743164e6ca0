// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.GameRules;

/** A loaded world. */
public abstract class ServerLevel {
    public abstract MinecraftServer m_7654_();

    public abstract GameRules m_46469_();

    public abstract RegistryAccess m_9598_();

    public abstract FeatureFlagSet m_246046_();
}
