// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

/** The server's command dispatcher. */
public abstract class Commands {
    public abstract CommandDispatcher<CommandSourceStack> m_82094_();

    public abstract int m_230957_(CommandSourceStack source, String command);
}
