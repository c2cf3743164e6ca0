// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.entity;

import net.minecraft.world.entity.decoration.ArmorStand;

/** A kind of entity. */
public final class EntityType<T extends Entity> {
    public static final EntityType<ArmorStand> f_20529_ = new EntityType<>();

    private EntityType() {
    }
}
