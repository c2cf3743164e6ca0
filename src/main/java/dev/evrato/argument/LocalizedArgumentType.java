/*
 * Wraps another Brigadier argument type so that configured alias spellings of a token are accepted
 * and suggested, while a switch can reject English tokens that have aliases. The constructor
 * validates and freezes the alias map, then builds a reverse alias-to-canonical lookup and the set
 * of ASCII canonical tokens that count as translated English. parse rewrites a matched alias to
 * its canonical token, hands the rewritten string to the delegate, and maps the delegate's cursor
 * back onto the original input. listSuggestions and getExamples merge alias entries with the
 * delegate's own, dropping gated English entries while English is off.
 */
package dev.evrato.argument;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.evrato.config.ChineseCommandsConfig;
import dev.evrato.util.UnicodeCommandReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

public final class LocalizedArgumentType<T> implements ArgumentType<T> {
    /**
     * Caps enforced by copyAliases and validateToken: canonical tokens per map, aliases per
     * canonical token, and characters per token.
     */
    static final int MAX_TOKENS = 4_096;
    static final int MAX_ALIASES_PER_TOKEN = 256;
    static final int MAX_TOKEN_LENGTH = 256;

    /**
     * One shared exception type whose message is the configured restriction text;
     * createWithContext attaches the reader's current position.
     */
    private static final SimpleCommandExceptionType ENGLISH_DISABLED =
            new SimpleCommandExceptionType(new LiteralMessage(ChineseCommandsConfig.RESTRICTION_MESSAGE));

    private final ArgumentType<T> delegate;
    /**
     * Canonical token to its deduplicated aliases, with the canonical itself removed from each
     * list; unmodifiable once copyAliases returns.
     */
    private final Map<String, List<String>> aliases;
    /**
     * Canonical tokens are never keys here, because copyAliases rejects an alias equal to another
     * canonical and drops one equal to its own, so typing a canonical token goes to
     * parseUntranslated.
     */
    private final Map<String, String> canonicalByAlias;
    /**
     * Lower-cased canonical tokens that are pure ASCII, contain a letter and have at least one
     * alias; only these are rejected while English is off.
     */
    private final Set<String> translatedEnglishTokens;
    /**
     * Queried on every check, so the English switch can change after construction.
     */
    private final BooleanSupplier allowEnglish;

    public LocalizedArgumentType(ArgumentType<T> delegate, Map<String, List<String>> aliases) {
        this(delegate, aliases, true);
    }

    public LocalizedArgumentType(ArgumentType<T> delegate, Map<String, List<String>> aliases, boolean allowEnglish) {
        this(delegate, aliases, () -> allowEnglish);
    }

    public LocalizedArgumentType(ArgumentType<T> delegate, Map<String, List<String>> aliases, BooleanSupplier allowEnglish) {
        this.delegate = Objects.requireNonNull(delegate, "delegate");
        this.aliases = copyAliases(aliases);
        this.allowEnglish = Objects.requireNonNull(allowEnglish, "allowEnglish");

        Map<String, String> lookup = new LinkedHashMap<>();
        // copyAliases already rejects an alias claimed by two canonicals, so put never replaces a
        // different canonical.
        this.aliases.forEach((canonical, values) -> values.forEach(alias -> lookup.put(alias, canonical)));
        this.canonicalByAlias = Collections.unmodifiableMap(lookup);

        Set<String> translated = new LinkedHashSet<>();
        this.aliases.forEach((canonical, values) -> {
            // Example: canonical "Stone" with one alias qualifies and is stored as "stone", so
            // isTranslatedEnglishToken also matches "STONE"; a canonical with no aliases, any
            // non-ASCII character, or no letter such as "123" is skipped.
            if (!values.isEmpty()
                    && canonical.chars().allMatch(character -> character < 0x80)
                    && canonical.chars().anyMatch(character -> (character >= 'a' && character <= 'z')
                    || (character >= 'A' && character <= 'Z'))) {
                translated.add(canonical.toLowerCase(Locale.ROOT));
            }
        });
        this.translatedEnglishTokens = Collections.unmodifiableSet(translated);
    }

    public ArgumentType<T> getDelegate() { return delegate; }
    public Map<String, List<String>> getAliases() { return aliases; }
    public boolean isEnglishAllowed() { return allowEnglish.getAsBoolean(); }

    /** Returns this class typed with a wildcard parameter through an unchecked cast. */
    @SuppressWarnings("unchecked")
    public static Class<LocalizedArgumentType<?>> argumentClass() {
        return (Class<LocalizedArgumentType<?>>) (Class<?>) LocalizedArgumentType.class;
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        // The token runs from the cursor to the next whitespace or end of input with no quote
        // handling, and may be empty.
        int tokenStart = reader.getCursor();
        String input = reader.getString();
        int tokenEnd = tokenStart;
        while (tokenEnd < input.length() && !Character.isWhitespace(input.charAt(tokenEnd))) tokenEnd++;
        String token = input.substring(tokenStart, tokenEnd);
        // This check runs before alias lookup, so a disabled English canonical fails with the
        // reader still at the token start.
        if (!isEnglishAllowed() && isTranslatedEnglishToken(token)) throw ENGLISH_DISABLED.createWithContext(reader);

        // Alias lookup is exact and case-sensitive.
        String canonical = canonicalByAlias.get(token);
        if (canonical == null) return parseUntranslated(reader);

        // Example: in "cmd foo bar" the token "foo" spans 4..7; with canonical "stone" the
        // delegate reads "cmd stone bar" from cursor 4, so text after the token is only shifted.
        String localized = input.substring(0, tokenStart) + canonical + input.substring(tokenEnd);
        StringReader translated = new StringReader(localized);
        translated.setCursor(tokenStart);
        try {
            return delegate.parse(translated);
        } catch (CommandSyntaxException exception) {
            // Errors that carry input and a cursor are rebuilt against the original input with the
            // cursor mapped back; any other error is rethrown unchanged.
            if (exception.getInput() != null && exception.getCursor() >= 0) {
                throw new CommandSyntaxException(
                        exception.getType(),
                        exception.getRawMessage(),
                        input,
                        originalCursor(exception.getCursor(), tokenStart, tokenEnd, canonical.length(), input));
            }
            throw exception;
        } finally {
            // Runs on success and on failure, moving the caller's reader to the mapped position
            // where the delegate stopped; the caller's reader is never passed to the delegate.
            reader.setCursor(originalCursor(translated.getCursor(), tokenStart, tokenEnd, canonical.length(), input));
        }
    }

    @SuppressWarnings("unchecked")
    private T parseUntranslated(StringReader reader) throws CommandSyntaxException {
        // Non-greedy string arguments whose input does not start with a quote are read by
        // UnicodeCommandReader; greedy phrases, quoted input and every other delegate type go to
        // the delegate.
        if (delegate instanceof StringArgumentType text
                && text.getType() != StringArgumentType.StringType.GREEDY_PHRASE
                && (!reader.canRead() || !StringReader.isQuotedStringStart(reader.peek()))) {
            // The cast holds because a StringArgumentType delegate makes T String.
            return (T) UnicodeCommandReader.readUnquotedString(reader);
        }
        return delegate.parse(reader);
    }

    /**
     * Maps a cursor in the rewritten string back to the original input: positions at or before the
     * token start are unchanged, positions at or past the canonical's end shift by the length
     * difference, and positions inside are scaled proportionally. Example: start 4, original end
     * 7, canonical length 5; cursor 9 maps to 9+7-9=7, and cursor 6 maps to 4+2*3/5=5.
     */
    private static int originalCursor(int localizedCursor, int start, int localizedEnd, int aliasLength, String input) {
        if (localizedCursor <= start) return localizedCursor;
        int localizedTokenEnd = start + aliasLength;
        if (localizedCursor >= localizedTokenEnd) return localizedCursor + localizedEnd - localizedTokenEnd;
        int originalSpan = localizedEnd - start;
        // The long product keeps the multiplication from overflowing int before the division.
        int cursor = start + (int) ((long) (localizedCursor - start) * originalSpan / aliasLength);
        // A scaled position that lands between the halves of a surrogate pair moves back to the
        // high surrogate, so the result never splits a code point.
        if (cursor > start && Character.isLowSurrogate(input.charAt(cursor))
                && Character.isHighSurrogate(input.charAt(cursor - 1))) cursor--;
        return cursor;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // A separate builder at the same start collects alias suggestions, each with its canonical
        // token as tooltip, while the delegate fills the caller's builder.
        SuggestionsBuilder localizedBuilder = new SuggestionsBuilder(builder.getInput(), builder.getStart());
        String remaining = builder.getRemainingLowerCase();
        aliases.forEach((canonical, values) -> values.forEach(alias -> {
            // Case-insensitive prefix match on the remaining text; empty remaining text matches
            // every alias.
            if (alias.toLowerCase(Locale.ROOT).startsWith(remaining)) {
                localizedBuilder.suggest(alias, new LiteralMessage(canonical));
            }
        }));

        Suggestions localized = localizedBuilder.build();
        // Only the delegate's suggestions pass through the English filter; alias suggestions are
        // merged in unfiltered.
        return delegate.listSuggestions(context, builder).thenApply(delegateSuggestions ->
                Suggestions.merge(builder.getInput(), List.of(
                        filterSuggestions(delegateSuggestions, builder.getInput()), localized)));
    }

    /**
     * With English allowed the same Suggestions object is returned; otherwise Suggestions.create
     * builds a new one from the kept entries and derives its range from them.
     */
    public Suggestions filterSuggestions(Suggestions suggestions, String input) {
        if (isEnglishAllowed()) return suggestions;
        return Suggestions.create(input, suggestions.getList().stream()
                .filter(suggestion -> !isTranslatedEnglishToken(suggestion.getText()))
                .toList());
    }

    private boolean isTranslatedEnglishToken(String token) {
        return translatedEnglishTokens.contains(token.toLowerCase(Locale.ROOT));
    }

    @Override
    public Collection<String> getExamples() {
        // Delegate examples come first, gated English ones are removed while disabled, then every
        // alias is appended; the LinkedHashSet keeps first-seen order and drops duplicates.
        Set<String> merged = new LinkedHashSet<>(delegate.getExamples());
        if (!isEnglishAllowed()) merged.removeIf(this::isTranslatedEnglishToken);
        aliases.values().forEach(merged::addAll);
        return List.copyOf(merged);
    }

    /**
     * All canonical tokens are validated and entered in seen before any alias is checked, so an
     * alias equal to another canonical is reported as ambiguous whatever the map order. Example:
     * {"a":["x","a","x"]} yields {"a":["x"]}, while {"a":["b"],"b":[]} throws.
     */
    static Map<String, List<String>> copyAliases(Map<String, List<String>> source) {
        Objects.requireNonNull(source, "aliases");
        if (source.size() > MAX_TOKENS) throw new IllegalArgumentException("Too many canonical tokens: " + source.size());

        Map<String, List<String>> result = new LinkedHashMap<>();
        Map<String, String> seen = new LinkedHashMap<>();
        for (String canonical : source.keySet()) {
            validateToken(canonical);
            seen.put(canonical, canonical);
        }
        source.forEach((canonical, aliasesForToken) -> {
            Objects.requireNonNull(aliasesForToken, "aliases for " + canonical);
            // The count is taken on the raw list, so duplicates and self-aliases count toward the
            // cap.
            if (aliasesForToken.size() > MAX_ALIASES_PER_TOKEN) {
                throw new IllegalArgumentException("Too many aliases for " + canonical);
            }
            List<String> validated = new ArrayList<>();
            for (String alias : aliasesForToken) {
                validateToken(alias);
                String previous = seen.putIfAbsent(alias, canonical);
                if (previous != null && !previous.equals(canonical))
                    throw new IllegalArgumentException("Ambiguous alias '" + alias + "': " + previous + "/" + canonical);
                if (!alias.equals(canonical) && !validated.contains(alias)) validated.add(alias);
            }
            // Each list and the outer map are unmodifiable, and LinkedHashMap keeps the source's
            // iteration order for suggestions and examples.
            result.put(canonical, List.copyOf(validated));
        });
        return Collections.unmodifiableMap(result);
    }

    /**
     * Rejects null, empty or overlong tokens, any whitespace code point, and either quote
     * character, so each token can match the whitespace-delimited, unquoted token that parse
     * extracts.
     */
    private static void validateToken(String token) {
        Objects.requireNonNull(token, "token");
        if (token.isEmpty() || token.length() > MAX_TOKEN_LENGTH || token.codePoints().anyMatch(Character::isWhitespace)
                || token.indexOf('"') >= 0 || token.indexOf('\'') >= 0) {
            throw new IllegalArgumentException("Expected a single unquoted token: " + token);
        }
    }
}
