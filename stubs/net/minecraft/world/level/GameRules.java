// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

/** A world's game rules. */
public abstract class GameRules {
    /** RULE_DAYLIGHT. */
    public static final Key<BooleanValue> f_46140_ = new Key<>("doDaylightCycle");

    public abstract <T> T m_46170_(Key<T> key);

    public abstract boolean m_46207_(Key<BooleanValue> key);

    public record Key<T>(String id) {
    }

    public abstract static class BooleanValue {
        public abstract boolean m_46223_();

        public abstract void m_46246_(boolean value, MinecraftServer server);
    }
}
