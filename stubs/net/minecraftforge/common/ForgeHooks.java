// Stand-in of Forge 47 (stubs/): plain behaviour for the mod's own code.
package net.minecraftforge.common;

import net.minecraft.commands.SharedSuggestionProvider;

/** Forge's checks around vanilla behaviour. */
public final class ForgeHooks {
    private ForgeHooks() {
    }

    /** Selectors need the game master permission level, 2. */
    public static boolean canUseEntitySelectors(SharedSuggestionProvider provider) {
        // Forge also lets a player through when the permission API grants selector use; this stub
        // does not.
        return provider.m_6761_(2);
    }
}
