// Stand-in of Forge 47 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/** A player with no client behind it. */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(ServerLevel level, GameProfile profile) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
