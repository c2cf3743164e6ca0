/*
 * Tests ChineseCommandTree.install on a plain dispatcher with Object sources. decorated collects
 * the argument nodes that install hands to its callback, and warnings collects its messages, so
 * each test can count both. Fields are rebuilt for every test.
 */
package dev.evrato.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.evrato.api.ChineseTranslationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

class ChineseCommandTreeTest {
    private final CommandDispatcher<Object> dispatcher = new CommandDispatcher<>();
    private final ChineseTranslationRegistry translations = new ChineseTranslationRegistry();
    private final List<ArgumentCommandNode<Object, ?>> decorated = new ArrayList<>();
    private final List<String> warnings = new ArrayList<>();

    @Test
    void aClashIsReportedAndNeverReplaced() {
        // A literal already named 游戏模式 exists before install, so the alias must not replace it;
        // the same node stays and exactly one warning is given.
        LiteralCommandNode<Object> existing = dispatcher.register(LiteralArgumentBuilder.literal("游戏模式"));
        dispatcher.register(LiteralArgumentBuilder.literal("gamemode"));
        translations.command("gamemode", "游戏模式");
        ChineseCommandTree.install(dispatcher, translations, decorated::add, warnings::add);
        assertSame(existing, dispatcher.getRoot().getChild("游戏模式"));
        assertEquals(1, warnings.size());
    }

    @Test
    void anAliasSharesTheOriginalsChildren() {
        dispatcher.register(LiteralArgumentBuilder.literal("team").then(LiteralArgumentBuilder.literal("add")
            .then(RequiredArgumentBuilder.argument("team", StringArgumentType.word()))));
        translations.command("team", "队伍");
        translations.literal("*", "add", "添加");
        ChineseCommandTree.install(dispatcher, translations, decorated::add, warnings::add);
        CommandNode<Object> add = dispatcher.getRoot().getChild("team").getChild("add");
        CommandNode<Object> alias = dispatcher.getRoot().getChild("队伍");
        // The alias node shares the original's children: 队伍's add child is the very node under
        // team.
        assertSame(add, alias.getChild("add"));
        // The 添加 alias under 队伍 leads to the same team argument node.
        assertSame(add.getChild("team"), alias.getChild("添加").getChild("team"));
        // The word argument is reachable by both paths yet reaches the callback exactly once.
        assertEquals(List.of(add.getChild("team")), decorated);
    }
}
