/*
 * Adds Chinese selector, option and value suggestions to the vanilla ones for an entity selector.
 * The typed input is classified with ChineseSelectorSyntax.completionContext, aliases matching the
 * typed prefix are collected in a builder, and the result is merged with the vanilla suggestions.
 */
package dev.evrato.selector;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraft.commands.arguments.selector.options.EntitySelectorOptions;

public final class ChineseSelectorSuggestions {
    private ChineseSelectorSuggestions() {
    }

    /**
     * Vanilla suggestions come back untouched when selectors are not allowed or the context kind
     * is "none".
     */
    public static Suggestions merge(EntitySelectorParser parser, SuggestionsBuilder builder, boolean allowSelectors, Suggestions vanilla) {
        if (!allowSelectors) {
            return vanilla;
        }

        ChineseSelectorSyntax.Completion context = ChineseSelectorSyntax.completionContext(builder.getInput(), builder.getStart());
        if (context.kind().equals("none")) {
            return vanilla;
        }

        // The builder starts at the context start, so each alias replaces the prefix the user has
        // typed.
        SuggestionsBuilder chinese = new SuggestionsBuilder(builder.getInput(), context.start());
        if (context.kind().equals("selector")) {
            ChineseSelectorSyntax.aliases().forEach((alias, canonical) -> {
                if (alias.startsWith(context.prefix())) {
                    chinese.suggest(alias, new LiteralMessage(canonical));
                }
            });
        } else if (context.kind().equals("option")) {
            // Options are offered only if their canonical name is among the options vanilla would
            // suggest for this parser's current state.
            Set<String> availableOptions = availableOptions(parser);
            ChineseSelectorSyntax.options().forEach((alias, canonical) -> {
                if (availableOptions.contains(canonical) && alias.startsWith(context.prefix())) {
                    chinese.suggest(alias + "=", new LiteralMessage(canonical));
                }
            });
        } else if (context.kind().equals("value") && availableOptions(parser).contains(context.option())) {
            boolean gameMode = context.option().equals("gamemode");
            boolean afterNot = false;
            // Scans backward from just before the value, skipping whitespace; for "gamemode=! "
            // the first non-space character is '!', so afterNot is true.
            for (int cursor = context.start() - 1; cursor >= 0; cursor--) {
                char character = builder.getInput().charAt(cursor);
                if (!Character.isWhitespace(character)) {
                    afterNot = character == '!';
                    break;
                }
            }
            boolean afterNegation = gameMode && afterNot;
            ChineseSelectorSyntax.values(context.option()).forEach((alias, canonical) -> {
                if (!alias.startsWith(context.prefix())) {
                    return;
                }
                // Non-gamemode values are always offered; gamemode values are offered after '!' or
                // when parser.m_121222_() is false.
                if (!gameMode || afterNegation || !parser.m_121222_()) {
                    chinese.suggest(alias, new LiteralMessage(canonical));
                }
                // The negated form is offered only with an empty prefix and no '!' already typed.
                if (gameMode && !afterNegation && context.prefix().isEmpty()) {
                    chinese.suggest("!" + alias, new LiteralMessage("!" + canonical));
                }
            });
        }

        return Suggestions.merge(builder.getInput(), List.of(vanilla, chinese.build()));
    }

    private static Set<String> availableOptions(EntitySelectorParser parser) {
        // Asks EntitySelectorOptions to fill a blank builder and strips "=", so "limit=" becomes
        // "limit".
        SuggestionsBuilder builder = new SuggestionsBuilder("", 0);
        EntitySelectorOptions.m_121440_(parser, builder);
        return builder.build().getList().stream()
                .map(suggestion -> suggestion.getText().replace("=", ""))
                .collect(Collectors.toSet());
    }
}
