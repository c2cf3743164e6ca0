// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;

import net.minecraft.commands.SharedSuggestionProvider;

/** Suggestion providers that clients know by name. */
public final class SuggestionProviders {
    private SuggestionProviders() {
    }

    /**
     * Always throws here, unlike Minecraft.
     */
    public static SuggestionProvider<SharedSuggestionProvider> m_121664_(SuggestionProvider<?> provider) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
