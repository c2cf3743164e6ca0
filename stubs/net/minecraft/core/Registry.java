// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Values under ids, each with the number it is sent as. */
public final class Registry<T> {
    private final List<T> values = new ArrayList<>();
    private final List<ResourceLocation> keys = new ArrayList<>();

    public void register(ResourceLocation key, T value) {
        if (keys.contains(key)) throw new IllegalStateException("Duplicate registration " + key);
        keys.add(key);
        values.add(value);
    }

    /** getKey. */
    public ResourceLocation m_7981_(T value) {
        int id = m_7447_(value);
        return id < 0 ? null : keys.get(id);
    }

    /** getId: -1 when absent. */
    public int m_7447_(T value) {
        return values.indexOf(value);
    }

    /** byId: null when absent. */
    public T m_7942_(int id) {
        return id >= 0 && id < values.size() ? values.get(id) : null;
    }
}
