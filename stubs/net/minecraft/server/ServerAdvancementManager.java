// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

/** The loaded advancements. */
public abstract class ServerAdvancementManager {
    public abstract Advancement m_136041_(ResourceLocation id);
}
