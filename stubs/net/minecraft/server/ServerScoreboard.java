// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

/** The server's scoreboard. */
public abstract class ServerScoreboard extends Scoreboard {
}
