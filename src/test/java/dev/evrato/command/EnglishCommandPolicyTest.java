/*
 * Tests EnglishCommandPolicy on a bare root of String sources and on the shared test server.
 * install wraps each node's requirement in a gate driven by the supplied switch, isBlocked
 * classifies a literal, and blockedInput checks a parse. The second test shows that a later
 * install swaps the switch and leaves the gate in place.
 */
package dev.evrato.command;

import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import dev.evrato.TestServer;

import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EnglishCommandPolicyTest {
    private final RootCommandNode<String> root = new RootCommandNode<>();

    private LiteralCommandNode<String> literal(String name, Predicate<String> requirement) {
        // A literal with the given requirement and no command or redirect, added straight to the
        // root.
        LiteralCommandNode<String> node = new LiteralCommandNode<>(name, null, requirement, null, null, false);
        root.addChild(node);
        return node;
    }

    @Test
    void englishMeansAnAsciiLetterAndNoHan() {
        LiteralCommandNode<String> english = literal("tp2", source -> true);
        LiteralCommandNode<String> mixed = literal("传送tp", source -> true);
        LiteralCommandNode<String> number = literal("123", source -> true);
        // The switch returns false, so English is not allowed.
        EnglishCommandPolicy.install(root, () -> false);
        // tp2 has an ASCII letter and no Han, so it is blocked; 传送tp holds Han and 123 has no
        // letter, so neither is blocked.
        assertTrue(EnglishCommandPolicy.isBlocked(english));
        assertFalse(EnglishCommandPolicy.isBlocked(mixed));
        assertFalse(EnglishCommandPolicy.isBlocked(number));
    }

    @Test
    void installingAgainSwapsTheSwitchInsteadOfWrappingTwice() {
        LiteralCommandNode<String> node = literal("tp", "op"::equals);
        EnglishCommandPolicy.install(root, () -> false);
        // The gate installed first, kept so the second install can be checked for reuse.
        Predicate<String> gate = node.getRequirement();
        assertFalse(node.canUse("op"));
        EnglishCommandPolicy.install(root, () -> true);
        assertSame(gate, node.getRequirement());
        // After the swap the same gate lets op through, while the original requirement inside it
        // still refuses guest.
        assertTrue(node.canUse("op"));
        assertFalse(node.canUse("guest"));
    }

    @Test
    void blockedInputIsFoundAfterARedirect() {
        var dispatcher = TestServer.SERVER.dispatcher();
        // gamemode is found as blocked even behind the 执行 运行 redirect, while a fully Chinese line
        // with a partial value is not.
        assertTrue(EnglishCommandPolicy.blockedInput(dispatcher.parse("执行 运行 gamemode creative", TestServer.CONSOLE)));
        assertFalse(EnglishCommandPolicy.blockedInput(dispatcher.parse("执行 运行 游戏模式 创", TestServer.CONSOLE)));
    }
}
