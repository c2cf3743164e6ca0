// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server;

/** One player's advancement progress. */
public abstract class PlayerAdvancements {
    public abstract void m_135978_();
}
