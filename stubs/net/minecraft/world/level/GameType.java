// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.world.level;

/** A game mode. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** byName. */
    public static GameType m_46400_(String name) {
        // Always throws here; the game's byName gives SURVIVAL for an unknown name.
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
