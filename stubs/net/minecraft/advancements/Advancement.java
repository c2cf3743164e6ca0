// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.advancements;

import java.util.Map;

/** An advancement and its criteria. */
public abstract class Advancement {
    public abstract Map<String, Object> m_138325_();
}
