// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.core.registries;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.Registry;

/** The registries the game creates at start. */
public final class BuiltInRegistries {
    /** COMMAND_ARGUMENT_TYPE. */
    public static final Registry<ArgumentTypeInfo<?, ?>> f_256979_ = new Registry<>();

    static {
        ArgumentTypeInfos.bootstrap(f_256979_);
    }

    private BuiltInRegistries() {
    }
}
