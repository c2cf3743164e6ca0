// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.resources;

import com.mojang.brigadier.StringReader;

/** A namespaced id, namespace:path. */
public record ResourceLocation(String namespace, String path) {
    /**
     * Ids are never validated here, unlike Minecraft.
     */
    public static ResourceLocation m_135818_(StringReader reader) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public static ResourceLocation m_135820_(String id) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public static boolean m_135830_(String id) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
