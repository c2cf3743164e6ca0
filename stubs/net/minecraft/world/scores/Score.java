// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.scores;

/** One holder's score in one objective. */
public abstract class Score {
    public abstract int m_83400_();
}
