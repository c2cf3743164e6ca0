/*
 * Extends the custom suggestions of game profile argument nodes so that, for sources allowed to
 * use entity selectors, suggestions produced by an EntitySelectorParser are merged with the node's
 * own. install looks past a LocalizedArgumentType to the real argument type and wraps the node's
 * provider once, through ArgumentNodeAdapter. The wrapper calls the original provider first and
 * returns its result alone when the source is not a SharedSuggestionProvider or
 * ForgeHooks.canUseEntitySelectors refuses it.
 */
package dev.evrato.command;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import dev.evrato.argument.LocalizedArgumentType;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraftforge.common.ForgeHooks;

public final class ProfileSelectorSuggestions {
    private ProfileSelectorSuggestions() {
    }

    public static <S> void install(ArgumentCommandNode<S, ?> node) {
        ArgumentType<?> argument = node.getType();
        // Only one level of LocalizedArgumentType is unwrapped.
        if (argument instanceof LocalizedArgumentType<?> localized) {
            argument = localized.getDelegate();
        }
        SuggestionProvider<S> original = node.getCustomSuggestions();
        // Nodes without a custom provider are left alone, and the ProfileSuggestions check stops
        // repeated installs from nesting wrappers.
        if (argument instanceof GameProfileArgument && original != null
                && !(original instanceof ProfileSuggestions<?>)) {
            ArgumentNodeAdapter.setSuggestions(node, new ProfileSuggestions<>(original));
        }
    }

    private record ProfileSuggestions<S>(SuggestionProvider<S> original) implements SuggestionProvider<S> {
        @Override
        public CompletableFuture<Suggestions> getSuggestions(
                CommandContext<S> context,
                SuggestionsBuilder builder) throws CommandSyntaxException {
            CompletableFuture<Suggestions> originalSuggestions = original.getSuggestions(context, builder);
            if (!(context.getSource() instanceof SharedSuggestionProvider source)
                    || !ForgeHooks.canUseEntitySelectors(source)) {
                return originalSuggestions;
            }

            // The parser reads its own reader positioned at the argument start, so the caller's
            // builder is not advanced.
            StringReader reader = new StringReader(builder.getInput());
            reader.setCursor(builder.getStart());
            EntitySelectorParser parser = new EntitySelectorParser(reader, true);
            try {
                parser.m_121377_();
            } catch (CommandSyntaxException ignored) {
                // Incomplete input is expected while suggesting; the parser state is still used below.
            }
            SuggestionsBuilder selectorBuilder = new SuggestionsBuilder(builder.getInput(), builder.getStart());
            // A fresh builder at the same start keeps the parser's entries separate until the
            // merge; the consumer passed here ignores what it receives.
            CompletableFuture<Suggestions> selectors = parser.m_121249_(selectorBuilder, names -> {});
            // The merged result is produced only after both futures complete, combining both lists
            // over the shared input.
            return originalSuggestions.thenCombine(selectors,
                    (originalResult, selectorResult) -> Suggestions.merge(
                            builder.getInput(), List.of(originalResult, selectorResult)));
        }
    }
}
