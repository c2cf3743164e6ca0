// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

/** Free chat text that may hold selectors. */
public abstract class MessageArgument implements ArgumentType<MessageArgument.Message> {
    /**
     * Always throws here, unlike Minecraft, whose factory returns a new message argument.
     */
    public static MessageArgument m_96832_() {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }

    @Override
    public abstract Message parse(StringReader reader);

    public abstract static class Message {
        public static Message m_96846_(StringReader reader, boolean allowSelectors) {
            throw new UnsupportedOperationException("needs a Minecraft server");
        }

        public abstract String m_169112_();

        public abstract Part[] m_169113_();

        public abstract Component m_96849_(CommandSourceStack source, boolean allowSelectors);
    }

    public abstract static class Part {
        public abstract int m_96859_();

        public abstract int m_96862_();
    }
}
