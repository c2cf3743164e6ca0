// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.phys;

/** A position. */
public record Vec3(double x, double y, double z) {
}
