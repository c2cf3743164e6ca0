// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.synchronization.brigadier;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType.StringType;

import java.util.Locale;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.network.FriendlyByteBuf;

/** brigadier:string: sent as the kind of string, word, phrase or greedy. */
public final class StringArgumentSerializer implements ArgumentTypeInfo<StringArgumentType, StringArgumentSerializer.Template> {
    @Override
    public void m_214155_(Template template, FriendlyByteBuf buffer) {
        buffer.m_130130_(template.type.ordinal());
    }

    @Override
    public Template m_213618_(FriendlyByteBuf buffer) {
        return new Template(StringType.values()[buffer.m_130242_()]);
    }

    @Override
    public void m_213719_(Template template, JsonObject json) {
        // Writes the lower-cased enum name, such as single_word or greedy_phrase, unlike
        // Minecraft, which writes word, phrase or greedy.
        json.addProperty("type", template.type.name().toLowerCase(Locale.ROOT));
    }

    @Override
    public Template m_214163_(StringArgumentType argument) {
        return new Template(argument.getType());
    }

    public final class Template implements ArgumentTypeInfo.Template<StringArgumentType> {
        private final StringType type;

        private Template(StringType type) {
            this.type = type;
        }

        @Override
        public StringArgumentType m_213879_(CommandBuildContext context) {
            return switch (type) {
                case SINGLE_WORD -> StringArgumentType.word();
                case QUOTABLE_PHRASE -> StringArgumentType.string();
                case GREEDY_PHRASE -> StringArgumentType.greedyString();
            };
        }

        @Override
        public ArgumentTypeInfo<StringArgumentType, ?> m_213709_() {
            return StringArgumentSerializer.this;
        }
    }
}
