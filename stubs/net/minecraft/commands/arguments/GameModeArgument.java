// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.world.level.GameType;

/** minecraft:gamemode: a game mode by its lower-case name. */
public class GameModeArgument implements ArgumentType<GameType> {
    /**
     * The error text is a fixed English literal here, while Minecraft builds it as a translatable
     * component.
     */
    private static final DynamicCommandExceptionType ERROR_INVALID =
        new DynamicCommandExceptionType(value -> new LiteralMessage("Unknown game mode: " + value));

    public static GameModeArgument gameMode() {
        return new GameModeArgument();
    }

    @Override
    public GameType parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        for (GameType type : GameType.values()) {
            if (name(type).equals(name)) return type;
        }
        reader.setCursor(start);
        throw ERROR_INVALID.createWithContext(reader, name);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        for (GameType type : GameType.values()) {
            if (name(type).startsWith(builder.getRemainingLowerCase())) builder.suggest(name(type));
        }
        return builder.buildFuture();
    }

    private static String name(GameType type) {
        return type.name().toLowerCase(Locale.ROOT);
    }
}
