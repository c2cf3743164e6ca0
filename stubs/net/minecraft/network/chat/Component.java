// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.network.chat;

/** Chat text. */
public interface Component {
    String getString();

    /** literal. */
    static Component m_237113_(String text) {
        return () -> text;
    }
}
