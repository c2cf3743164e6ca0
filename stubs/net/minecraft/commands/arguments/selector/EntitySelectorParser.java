// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

/** Reads an '@' selector (@p @a @r @s @e); the stand-in reads no options. */
public class EntitySelectorParser {
    private static final List<String> SELECTORS = List.of("@p", "@a", "@r", "@s", "@e");
    private static final SimpleCommandExceptionType ERROR_SELECTORS_NOT_ALLOWED =
        new SimpleCommandExceptionType(new LiteralMessage("Selector not allowed"));
    private static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR_TYPE =
        new DynamicCommandExceptionType(type -> new LiteralMessage("Unknown selector type '" + type + "'"));

    private final StringReader f_121201_;
    private final boolean f_121202_;

    public EntitySelectorParser(StringReader reader) {
        this(reader, true);
    }

    public EntitySelectorParser(StringReader reader, boolean allowSelectors) {
        this.f_121201_ = reader;
        this.f_121202_ = allowSelectors;
    }

    /** parse. */
    public EntitySelector m_121377_() throws CommandSyntaxException {
        int start = f_121201_.getCursor();
        if (!f_121202_) throw ERROR_SELECTORS_NOT_ALLOWED.createWithContext(f_121201_);
        // Reads only the two-character type; Minecraft also reads names, UUIDs and '[...]'
        // options.
        String selector = f_121201_.getString().substring(start, Math.min(start + 2, f_121201_.getString().length()));
        if (!SELECTORS.contains(selector)) throw ERROR_UNKNOWN_SELECTOR_TYPE.createWithContext(f_121201_, selector);
        f_121201_.setCursor(start + 2);
        return new EntitySelector();
    }

    /** Whether a negated gamemode option was read; the stand-in reads no options. */
    public boolean m_121222_() {
        return false;
    }

    /** fillSuggestions: the selectors that start with the text at the builder's start. */
    public CompletableFuture<Suggestions> m_121249_(SuggestionsBuilder builder, Consumer<SuggestionsBuilder> names) {
        // The names consumer is never called here, unlike Minecraft.
        SELECTORS.stream().filter(selector -> selector.startsWith(builder.getRemaining())).forEach(builder::suggest);
        return builder.buildFuture();
    }
}
