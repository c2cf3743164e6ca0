// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.scores;

/** Objectives, teams and scores. */
public abstract class Scoreboard {
    public abstract Objective m_83477_(String name);

    public abstract PlayerTeam m_83489_(String name);

    public abstract void m_83502_(Objective objective);

    public abstract void m_83475_(PlayerTeam team);

    public abstract Score m_83471_(String holder, Objective objective);
}
