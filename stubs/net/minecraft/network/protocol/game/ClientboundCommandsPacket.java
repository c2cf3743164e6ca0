// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.network.protocol.game;

import com.mojang.brigadier.tree.RootCommandNode;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.FriendlyByteBuf;

/** The command tree a server sends its clients. */
public class ClientboundCommandsPacket {
    /**
     * All members throw here, unlike Minecraft's working packet.
     */
    public ClientboundCommandsPacket(RootCommandNode<SharedSuggestionProvider> root) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public ClientboundCommandsPacket(FriendlyByteBuf buffer) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public void m_5779_(FriendlyByteBuf buffer) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public RootCommandNode<SharedSuggestionProvider> m_237624_(CommandBuildContext context) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
