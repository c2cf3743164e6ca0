// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** Who runs a command, at what permission level, and where its messages go. */
public class CommandSourceStack implements SharedSuggestionProvider {
    private final CommandSource source;
    private final int permissionLevel;

    public CommandSourceStack(CommandSource source, int permissionLevel) {
        this.source = source;
        this.permissionLevel = permissionLevel;
    }

    @Override
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** sendFailure. */
    public void m_81352_(Component message) {
        // This stub hands the message on unchanged whenever the source accepts it, whereas
        // Minecraft's sendFailure also colours it red and skips a silent source.
        if (source.m_7028_()) source.m_213846_(message);
    }

    public CommandSourceStack m_81325_(int level) {
        return new CommandSourceStack(source, level);
    }

    public CommandSourceStack m_165484_(CommandSource source) {
        return new CommandSourceStack(source, permissionLevel);
    }

    /**
     * This and the four methods below only throw in the stub, while Minecraft's versions work on a
     * running server's level, position and entities.
     */
    public CommandSourceStack m_81327_(ServerLevel level) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public CommandSourceStack m_81348_(Vec3 position) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public CommandSourceStack m_81324_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public CommandSourceStack m_81329_(Entity entity) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public Entity m_81373_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
