// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** A data-pack function: its commands, parsed when it loads. */
public abstract class CommandFunction {
    public static CommandFunction m_77984_(ResourceLocation id, CommandDispatcher<CommandSourceStack> dispatcher,
                                           CommandSourceStack source, List<String> lines) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
