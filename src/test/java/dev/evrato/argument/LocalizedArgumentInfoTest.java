/*
 * Hand-writes malformed buffers and expects LocalizedArgumentInfo's reader to refuse each one with
 * IllegalArgumentException rather than build a type.
 */
package dev.evrato.argument;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;

import net.minecraft.commands.arguments.GameModeArgument;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertThrows;

class LocalizedArgumentInfoTest {
    /**
     * Fills a fresh buffer with the given writer, then reads it back with a new
     * LocalizedArgumentInfo.
     */
    private static void read(Consumer<FriendlyByteBuf> writer) {
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        writer.accept(buffer);
        new LocalizedArgumentInfo().m_213618_(buffer);
    }

    @Test
    void malformedPacketsAreRefused() {
        // The registry id of gamemode's own info, so that the second and third cases get past the
        // first read.
        int gameMode = BuiltInRegistries.f_256979_.m_7447_(
            ArgumentTypeInfos.m_235393_(GameModeArgument.gameMode()).m_213709_());
        assertThrows(IllegalArgumentException.class, () -> read(buffer -> buffer.m_130130_(9999)));
        // A valid gamemode delegate followed by the number 4097 must be refused.
        assertThrows(IllegalArgumentException.class, () -> read(buffer -> buffer.m_130130_(gameMode).m_130130_(4097)));
        // The same token, creative, written twice after a count of 2 must also be refused.
        assertThrows(IllegalArgumentException.class, () -> read(buffer -> {
            buffer.m_130130_(gameMode).m_130130_(2);
            buffer.m_130072_("creative", 256).m_130130_(0);
            buffer.m_130072_("creative", 256).m_130130_(0);
        }));
    }
}
