// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;

/** minecraft:game_profile: player names or a selector. */
public class GameProfileArgument implements ArgumentType<GameProfileArgument.Result> {
    public static GameProfileArgument m_94584_() {
        return new GameProfileArgument();
    }

    /** A selector when the next character is '@', else one name up to the next space. */
    @Override
    public Result parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            // Unlike Minecraft, a selector that can match non-players is not rejected here.
            return new SelectorResult(new EntitySelectorParser(reader).m_121377_());
        }
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return new NameResult(reader.getString().substring(start, reader.getCursor()));
    }

    public interface Result {
    }

    public record SelectorResult(EntitySelector selector) implements Result {
    }

    private record NameResult(String name) implements Result {
    }
}
