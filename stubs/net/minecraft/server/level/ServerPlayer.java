// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server.level;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

/** A player on the server. */
public class ServerPlayer extends Player {
    public ServerPlayerGameMode f_8941_;

    public PlayerAdvancements m_8960_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
