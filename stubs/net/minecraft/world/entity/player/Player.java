// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

/** A player. */
public class Player extends Entity {
    public int f_36078_;
}
