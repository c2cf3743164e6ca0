/*
 * Gates literal command nodes whose names contain an ASCII letter and no Han character behind a
 * switchable English flag, and helps callers hide those nodes while parsing and suggesting.
 * install walks the tree breadth-first through children and redirects, wrapping each English
 * literal's requirement in a GatedRequirement through reflection, updating the flag of a node
 * already wrapped, and unwrapping gated nodes that do not qualify. isBlocked reports a gated node
 * whose flag is currently false; blockedInput and filterSuggestions use it to check the next typed
 * word and to drop suggestions that would complete such a literal.
 */
package dev.evrato.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.SuggestionContext;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

public final class EnglishCommandPolicy {
    private static final Field REQUIREMENT = requirementField();

    private EnglishCommandPolicy() {
    }

    public static <S> void install(CommandDispatcher<S> dispatcher, BooleanSupplier allowEnglish) {
        install(dispatcher.getRoot(), allowEnglish);
    }

    /**
     * Can be rerun: a node already wrapped gets its flag replaced instead of a second wrapper, so
     * the original predicate stays one level deep.
     */
    public static <S> void install(CommandNode<S> root, BooleanSupplier allowEnglish) {
        Objects.requireNonNull(allowEnglish, "allowEnglish");
        Set<CommandNode<S>> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        ArrayDeque<CommandNode<S>> pending = new ArrayDeque<>();
        pending.add(root);

        while (!pending.isEmpty()) {
            CommandNode<S> node = pending.removeFirst();
            // The identity set stops cycles created by redirects that point back up the tree.
            if (!visited.add(node)) continue;

            if (node instanceof LiteralCommandNode<S> literal) {
                Predicate<S> original = node.getRequirement();
                if (isEnglishLiteral(literal.getLiteral())) {
                    if (original instanceof GatedRequirement<S> gated) {
                        // The field is volatile, so other threads calling test see the new switch.
                        gated.allowEnglish = allowEnglish;
                    } else {
                        setRequirement(node, new GatedRequirement<>(original, allowEnglish));
                    }
                } else if (original instanceof GatedRequirement<S> gated) {
                    setRequirement(node, gated.original);
                }
            }

            pending.addAll(node.getChildren());
            // Redirect targets are queued too, so literals reached only through a redirect are
            // gated as well.
            if (node.getRedirect() != null) pending.addLast(node.getRedirect());
        }
    }

    public static boolean isBlocked(CommandNode<?> node) {
        // Only nodes wrapped by install can be blocked; null and ungated nodes give false.
        return node != null && node.getRequirement() instanceof GatedRequirement<?> gated
                && !gated.allowEnglish.getAsBoolean();
    }

    /**
     * Takes the word after where parsing stopped, skipping spaces and ending at the next space,
     * and looks it up as a child of the last parsed node or of the root, so a literal rejected by
     * its gate can be told apart from an unknown word. Example: unparsed "tp" at the root looks up
     * the root's child "tp".
     */
    public static <S> boolean blockedInput(ParseResults<S> parse) {
        // Fully parsed input leaves no word to check.
        if (!parse.getReader().canRead()) return false;

        String input = parse.getReader().getString();
        int start = parse.getReader().getCursor();
        while (start < input.length() && input.charAt(start) == ' ') start++;
        int end = input.indexOf(' ', start);
        if (end < 0) end = input.length();
        // Only spaces remain, so there is no word.
        if (start == end) return false;

        // getLastChild follows the chain of child contexts to the innermost one, where a
        // redirected parse continues.
        CommandContextBuilder<S> context = parse.getContext().getLastChild();
        CommandNode<S> parent = context.getNodes().isEmpty()
                ? context.getRootNode()
                : context.getNodes().get(context.getNodes().size() - 1).getNode();
        CommandNode<S> candidate = parent.getChild(input.substring(start, end));
        return isBlocked(candidate);
    }

    /**
     * Drops a suggestion only when its range covers exactly start to cursor, the text a literal at
     * this position would replace, and its text names a blocked child of the context's parent;
     * other suggestions are kept. When nothing is dropped the same Suggestions object is returned.
     */
    public static <S> Suggestions filterSuggestions(ParseResults<S> parse, Suggestions suggestions, int cursor) {
        SuggestionContext<S> context = parse.getContext().findSuggestionContext(cursor);
        int start = Math.min(context.startPos, cursor);
        ArrayList<Suggestion> retained = new ArrayList<>(suggestions.getList().size());
        for (Suggestion suggestion : suggestions.getList()) {
            boolean exactLiteralRange = suggestion.getRange().getStart() == start
                    && suggestion.getRange().getEnd() == cursor;
            if (exactLiteralRange && isBlocked(context.parent.getChild(suggestion.getText()))) continue;
            retained.add(suggestion);
        }
        return retained.size() == suggestions.getList().size() ? suggestions
                : new Suggestions(suggestions.getRange(), retained);
    }

    /**
     * Walks by code point so supplementary Han characters are detected; any Han character
     * disqualifies and at least one ASCII letter is required. Examples: "gamemode" and "tp2"
     * qualify, "123" does not.
     */
    private static boolean isEnglishLiteral(String literal) {
        boolean asciiLetter = false;
        for (int offset = 0; offset < literal.length(); ) {
            int character = literal.codePointAt(offset);
            if (Character.UnicodeScript.of(character) == Character.UnicodeScript.HAN) return false;
            if (character >= 'a' && character <= 'z' || character >= 'A' && character <= 'Z') {
                asciiLetter = true;
            }
            offset += Character.charCount(character);
        }
        return asciiLetter;
    }

    private static Field requirementField() {
        try {
            Field field = CommandNode.class.getDeclaredField("requirement");
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unsupported Brigadier command node layout", exception);
        }
    }

    private static <S> void setRequirement(CommandNode<S> node, Predicate<S> requirement) {
        try {
            REQUIREMENT.set(node, requirement);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException("Cannot configure Brigadier command requirement", exception);
        }
    }

    /**
     * The flag is checked first, so while it is false the original predicate is never called;
     * install can replace the flag, while original stays fixed.
     */
    private static final class GatedRequirement<S> implements Predicate<S> {
        private final Predicate<S> original;
        private volatile BooleanSupplier allowEnglish;

        private GatedRequirement(Predicate<S> original, BooleanSupplier allowEnglish) {
            this.original = original;
            this.allowEnglish = allowEnglish;
        }

        @Override
        public boolean test(S source) {
            return allowEnglish.getAsBoolean() && original.test(source);
        }
    }
}
