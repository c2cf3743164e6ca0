// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.flag.FeatureFlagSet;

/** What argument types may look up when they are built; the stand-in's types look up nothing. */
public interface CommandBuildContext {
    static CommandBuildContext m_255418_(RegistryAccess registries, FeatureFlagSet features) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
