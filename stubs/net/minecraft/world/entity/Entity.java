// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/** Something in the world. */
public abstract class Entity {
    /**
     * Every method of this stub throws rather than read or change an entity, unlike Minecraft's
     * Entity, whose methods act on a live entity on the server.
     */
    public void m_146870_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public Set<String> m_19880_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public boolean m_20049_(String tag) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public void m_6593_(Component name) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public Vec3 m_20182_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public String m_20149_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public String m_6302_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public void m_146926_(float pitch) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public void m_146922_(float yaw) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public double m_20185_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public double m_20186_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public double m_20189_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
