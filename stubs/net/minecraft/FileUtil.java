// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft;

import com.mojang.serialization.DataResult;

import java.util.List;

/** Data-pack path checks. */
public final class FileUtil {
    private FileUtil() {
    }

    public static DataResult<List<String>> m_245538_(String path) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
