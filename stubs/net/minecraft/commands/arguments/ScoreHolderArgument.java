// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Collection;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;

/** A scoreboard holder: a name or a selector. */
public abstract class ScoreHolderArgument implements ArgumentType<ScoreHolderArgument.Result> {
    /**
     * Both factories throw here; Minecraft's return score holder arguments.
     */
    public static ScoreHolderArgument m_108239_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public static ScoreHolderArgument m_108217_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    @Override
    public abstract Result parse(StringReader reader);

    public interface Result {
        Collection<String> m_6582_(CommandSourceStack source, Supplier<Collection<String>> everyone);
    }

    public abstract static class SelectorResult implements Result {
    }
}
