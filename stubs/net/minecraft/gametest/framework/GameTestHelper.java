// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.gametest.framework;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/** A running in-game test's level and assertions. */
public abstract class GameTestHelper {
    public abstract void m_246336_(boolean condition, String message);

    public abstract void m_277053_(boolean condition, String message);

    public abstract void m_177412_();

    public abstract ServerLevel m_177100_();

    public abstract <E extends Entity> E m_177168_(EntityType<E> type, int x, int y, int z);

    public abstract Vec3 m_177227_(Vec3 relative);
}
