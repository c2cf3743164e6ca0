// Stand-in of Forge 47 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraftforge.server.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;
import java.util.function.Function;

/** Copies the part of a command tree a source may use, as the server does for its clients. */
public final class CommandHelper {
    private CommandHelper() {
    }

    public static <S, T> void mergeCommandNode(CommandNode<S> sourceNode, CommandNode<T> resultNode,
            Map<CommandNode<S>, CommandNode<T>> sourceToResult, S canUse, Command<T> execute,
            Function<SuggestionProvider<S>, SuggestionProvider<T>> sourceToResultSuggestion) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
