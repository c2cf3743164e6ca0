// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.world.level.GameRules;

/** The server. */
public abstract class MinecraftServer {
    public abstract Commands m_129892_();

    public abstract CommandSourceStack m_129893_();

    public abstract ServerScoreboard m_129896_();

    public abstract ServerFunctionManager m_129890_();

    public abstract GameRules m_129900_();

    public abstract ServerAdvancementManager m_129889_();
}
