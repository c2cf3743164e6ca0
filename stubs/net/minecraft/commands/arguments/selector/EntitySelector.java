// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.arguments.selector;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** A parsed selector; finding what it selects needs a Minecraft server. */
public class EntitySelector {
    /**
     * Every query below throws here; Minecraft's answer from the parsed selector.
     */
    EntitySelector() {
    }

    public int m_121138_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public boolean m_121159_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public boolean m_121162_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public boolean m_121165_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public boolean m_175105_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public List<? extends Entity> m_121160_(CommandSourceStack source) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public List<? extends Player> m_121166_(CommandSourceStack source) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
