// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.arguments.selector.options;

import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

import net.minecraft.commands.arguments.selector.EntitySelectorParser;

/** Vanilla's selector option names. */
public final class EntitySelectorOptions {
    private static final List<String> NAMES = List.of("name", "distance", "level", "x", "y", "z", "dx", "dy", "dz",
        "x_rotation", "y_rotation", "limit", "sort", "gamemode", "team", "type", "tag", "nbt", "scores",
        "advancements", "predicate");

    private EntitySelectorOptions() {
    }

    /** suggestNames: each option name that starts with the remaining text, followed by '='. */
    public static void m_121440_(EntitySelectorParser parser, SuggestionsBuilder builder) {
        // All names offered regardless of parser state, unlike Minecraft.
        NAMES.stream().filter(name -> name.startsWith(builder.getRemainingLowerCase()))
            .forEach(name -> builder.suggest(name + "="));
    }
}
