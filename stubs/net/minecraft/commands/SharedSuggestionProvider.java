// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands;

/** A command source as suggestions see it, on either side. */
public interface SharedSuggestionProvider {
    /** hasPermission: whether the source holds at least this permission level. */
    boolean m_6761_(int level);
}
