// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.arguments.selector.EntitySelector;

/** An entity or player target. */
public abstract class EntityArgument implements ArgumentType<EntitySelector> {
    /**
     * Throws here; in Minecraft these factories return an argument.
     */
    public static EntityArgument m_91460_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public static EntityArgument m_91449_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    public static EntityArgument m_91470_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    @Override
    public abstract EntitySelector parse(StringReader reader);
}
