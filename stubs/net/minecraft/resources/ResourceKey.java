// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.resources;

/** The typed name of a registry. */
public record ResourceKey<T>(ResourceLocation location) {
}
