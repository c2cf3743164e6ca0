// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

/** Who receives a command's messages: the console, a player or a command block. */
public interface CommandSource {
    void m_213846_(Component message);

    boolean m_6999_();

    boolean m_7028_();

    boolean m_6102_();
}
