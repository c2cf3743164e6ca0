// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.core.registries;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** The keys registries are known by. */
public final class Registries {
    /** COMMAND_ARGUMENT_TYPE. */
    public static final ResourceKey<Registry<ArgumentTypeInfo<?, ?>>> f_256982_ =
        new ResourceKey<>(new ResourceLocation("minecraft", "command_argument_type"));

    private Registries() {
    }
}
