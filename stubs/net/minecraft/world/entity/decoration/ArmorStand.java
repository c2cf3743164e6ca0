// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

/** An armor stand. */
public class ArmorStand extends Entity {
}
