/*
 * Collects alias lists in three groups: whole commands, literals scoped by command name, and
 * argument values scoped by argument type id. Entries come either from the registration methods or
 * from JSON read by load. Both paths go through add, which validates and deduplicates, so repeated
 * loads and calls merge into the existing lists. Lookups return copies, so callers cannot change
 * the stored lists.
 */
package dev.evrato.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Registry of Chinese aliases for commands, literals and argument values. */
public final class ChineseTranslationRegistry {
    /**
     * Insertion-ordered maps keep the aliases in the order they were loaded or registered.
     */
    private final Map<String, List<String>> commands = new LinkedHashMap<>();
    /**
     * Keyed by command name and then by literal; the "*" command key holds literals shared by all
     * commands.
     */
    private final Map<String, Map<String, List<String>>> literals = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> arguments = new LinkedHashMap<>();

    public void command(String original, String... chinese) { add(commands, original, List.of(chinese)); }
    public void literal(String command, String original, String... chinese) {
        add(literals.computeIfAbsent(command, ignored -> new LinkedHashMap<>()), original, List.of(chinese));
    }
    /** Registers aliases for a token of the argument type with the given registry identifier. */
    public void argument(String typeId, String original, String... chinese) {
        add(arguments.computeIfAbsent(typeId, ignored -> new LinkedHashMap<>()), original, List.of(chinese));
    }

    public List<String> commandAliases(String name) { return List.copyOf(commands.getOrDefault(name, List.of())); }
    /** Aliases scoped to the command, falling back to the "*" group. */
    public List<String> literalAliases(String command, String name) {
        // The "*" group is used only when the command has no entry for the literal at all, and an
        // entry with an empty list still wins. Example: with "*" mapping "true" to ["是"] and no
        // "gamerule" entry, literalAliases("gamerule", "true") returns ["是"].
        Map<String, List<String>> scoped = literals.getOrDefault(command, Map.of());
        return List.copyOf(scoped.containsKey(name) ? scoped.get(name)
            : literals.getOrDefault("*", Map.of()).getOrDefault(name, List.of()));
    }
    /** Returns an unmodifiable snapshot. */
    public Map<String, List<String>> argumentAliases(String typeId) {
        Map<String, List<String>> result = new LinkedHashMap<>();
        // Each list is copied and then the map itself, so neither level can be changed through the
        // result.
        arguments.getOrDefault(typeId, Map.of()).forEach((key, value) -> result.put(key, List.copyOf(value)));
        return Map.copyOf(result);
    }

    public void load(Reader reader) {
        // Gson yields null for an empty document. Sections that are not objects, or values that
        // are not arrays of strings, make the getAs calls throw, and anything added before that
        // point stays in the registry.
        JsonObject root = new Gson().fromJson(reader, JsonObject.class);
        if (root == null) throw new IllegalArgumentException("Translation document is empty");
        if (root.has("commands")) readAliases(root.getAsJsonObject("commands"), commands);
        readGroups(root, "literals", literals);
        readGroups(root, "arguments", arguments);
    }
    /**
     * Reads a two-level section: each group key maps to an object from original token to an alias
     * array, merged into that group's existing map.
     */
    private static void readGroups(JsonObject root, String key, Map<String, Map<String, List<String>>> target) {
        if (!root.has(key)) return;
        root.getAsJsonObject(key).entrySet().forEach(entry -> readAliases(
            entry.getValue().getAsJsonObject(), target.computeIfAbsent(entry.getKey(), ignored -> new LinkedHashMap<>())));
    }
    private static void readAliases(JsonObject object, Map<String, List<String>> target) {
        object.entrySet().forEach(entry -> {
            List<String> values = new ArrayList<>();
            for (JsonElement value : entry.getValue().getAsJsonArray()) values.add(value.getAsString());
            add(target, entry.getKey(), values);
        });
    }
    private static void add(Map<String, List<String>> target, String original, List<String> aliases) {
        // A blank original throws, and so does any invalid alias; aliases accepted earlier in the
        // same call stay in place.
        if (original.isBlank()) throw new IllegalArgumentException("Empty original command token");
        List<String> values = target.computeIfAbsent(original, ignored -> new ArrayList<>());
        for (String alias : aliases) {
            // Aliases must be single tokens without a leading slash or quotes.
            if (alias.isBlank() || alias.codePoints().anyMatch(Character::isWhitespace)
                || alias.startsWith("/") || alias.indexOf('"') >= 0) {
                throw new IllegalArgumentException("Invalid command alias: " + alias);
            }
            // Aliases equal to the original or already present are skipped, so loading the same
            // file twice leaves the lists unchanged.
            if (!alias.equals(original) && !values.contains(alias)) values.add(alias);
        }
    }
}
