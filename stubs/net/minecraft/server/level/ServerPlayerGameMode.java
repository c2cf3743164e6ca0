// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server.level;

import net.minecraft.world.level.GameType;

/** A player's game mode. */
public abstract class ServerPlayerGameMode {
    public abstract boolean m_143473_(GameType type);
}
