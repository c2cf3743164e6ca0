/*
 * Unit tests of LocalizedArgumentType, the wrapper that maps Chinese alias words onto a delegate
 * argument type's English tokens. The tests cover alias clashes at construction, blocking of
 * English tokens, the rule that greedy strings are left unwrapped, and the position an error
 * reports when the delegate fails. Only the greedy-string test needs the mod to be running; the
 * others build the wrapper directly.
 */
package dev.evrato.argument;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import dev.evrato.TestServer;

import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.GameModeArgument;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

class LocalizedArgumentTypeTest {
    @Test
    void anAliasClaimedByTwoTokensIsRefused() {
        // One alias claimed by two tokens is refused, and so is an alias equal to another token's
        // English word.
        assertThrows(IllegalArgumentException.class, () -> new LocalizedArgumentType<>(GameModeArgument.gameMode(),
            Map.of("creative", List.of("创"), "survival", List.of("创"))));
        assertThrows(IllegalArgumentException.class, () -> new LocalizedArgumentType<>(GameModeArgument.gameMode(),
            Map.of("creative", List.of("survival"), "survival", List.of())));
    }

    @Test
    void englishTokensAreBlockedIgnoringCaseWhileTokensWithoutAliasesStay() throws CommandSyntaxException {
        // English is disabled here: "Creative" is refused even with a different case, spectator
        // has no alias and still parses in English, and the alias 创造 gives CREATIVE.
        var type = new LocalizedArgumentType<>(GameModeArgument.gameMode(),
            Map.of("creative", List.of("创造"), "spectator", List.of()), false);
        assertThrows(CommandSyntaxException.class, () -> type.parse(new StringReader("Creative")));
        assertEquals(GameType.SPECTATOR, type.parse(new StringReader("spectator")));
        assertEquals(GameType.CREATIVE, type.parse(new StringReader("创造")));
    }

    @Test
    void greedyStringsAreNeverWrapped() {
        // Touching SERVER starts the mod, so its listeners are on the bus before the event is
        // posted below.
        assertNotNull(TestServer.SERVER);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        dispatcher.register(LiteralArgumentBuilder.<CommandSourceStack>literal("say")
            .then(RequiredArgumentBuilder.argument("message", StringArgumentType.greedyString())));
        // The mod's listener adds the 说 alias to this fresh dispatcher, but the greedy message
        // argument must keep its own type and not be wrapped.
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        var message = (ArgumentCommandNode<CommandSourceStack, ?>) dispatcher.getRoot().getChild("说").getChild("message");
        assertInstanceOf(StringArgumentType.class, message.getType());
    }

    @Test
    void aDelegatesErrorPointsAtTheTypedAlias() {
        // A delegate that reads one word and then always fails, with the error placed at its
        // reader's cursor.
        ArgumentType<String> delegate = reader -> {
            reader.readUnquotedString();
            throw new SimpleCommandExceptionType(new LiteralMessage("bad")).createWithContext(reader);
        };
        var type = new LocalizedArgumentType<>(delegate, Map.of("broken", List.of("坏")));
        StringReader reader = new StringReader("a 坏 b");
        reader.setCursor(2);
        CommandSyntaxException error = assertThrows(CommandSyntaxException.class, () -> type.parse(reader));
        assertEquals("a 坏 b", error.getInput());
        // 坏 starts at 2 and is one char long, so the error and the reader both end at 3 in the
        // original input "a 坏 b", not at a position in the translated text.
        assertEquals(3, error.getCursor());
        assertEquals(3, reader.getCursor());
    }
}
