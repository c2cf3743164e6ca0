/*
 * End-to-end tests that drive the one shared test server through TestServer's run and complete
 * helpers and check the printed console text or the completion list. Because every test uses the
 * same server, a test that writes a config file or flips the English switch puts it back in a
 * finally block. The listener added on Forge's bus is never removed and stays for the rest of the
 * run. A team created by one test also stays, which is why each test uses its own team name.
 */
package dev.evrato;

import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

import dev.evrato.api.RegisterChineseTranslationsEvent;
import dev.evrato.argument.LocalizedArgumentInfo;
import dev.evrato.argument.LocalizedArgumentType;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;

import org.junit.jupiter.api.Test;

import static dev.evrato.TestServer.CONSOLE;
import static dev.evrato.TestServer.SERVER;
import static dev.evrato.TestServer.complete;
import static dev.evrato.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** One test a job, through the mod as the start example joins it to the server. */
class EvraToTest {
    /**
     * Refusal text that appears in the output whenever an English command word is blocked.
     */
    private static final String RESTRICTED = "英文指令已被配置文件限制";

    @Test
    void chineseAliasesRunTheirCommands() {
        assertTrue(run("游戏模式 创造").contains("Set own game mode to creative"));
        // 执行 运行 goes through execute's run redirect, so an alias must also work below a redirect;
        // the printed English rule name and value show that 昼夜更替 and 假 were translated.
        assertTrue(run("执行 运行 游戏规则 昼夜更替 假").contains("doDaylightCycle is now set to: false"));
    }

    @Test
    void englishIsRestrictedUntilTheConfigAllowsIt() {
        for (String input : List.of("gamemode creative", "执行 run 游戏规则 昼夜更替")) {
            // Posting the CommandEvent directly checks the block at the event level: Forge's post
            // returns true when a listener cancels the event.
            CommandEvent event = new CommandEvent(SERVER.dispatcher().parse(input, CONSOLE));
            assertTrue(MinecraftForge.EVENT_BUS.post(event), input);
            assertTrue(run(input).contains(RESTRICTED), input);
        }
        // A Chinese command word followed by an English argument value is refused as well.
        assertTrue(run("游戏模式 creative").contains(RESTRICTED));
        // While English is off, completion offers the Chinese value and hides the English one.
        assertTrue(complete("游戏模式 ").contains("创造"));
        assertFalse(complete("游戏模式 ").contains("creative"));
        try {
            TestServer.allowEnglish(true);
            assertTrue(run("gamemode creative").contains("Set own game mode to creative"));
            // Without a value the gamerule only reports its state, so the expected text is the
            // query reply.
            assertTrue(run("执行 run 游戏规则 昼夜更替").contains("currently set to"));
            assertTrue(run("游戏模式 creative").contains("Set own game mode to creative"));
            assertTrue(complete("游戏模式 ").contains("creative"));
        } finally {
            // Put the switch back so the later tests on the shared server see English blocked
            // again.
            TestServer.allowEnglish(false);
        }
    }

    @Test
    void argumentValuesTakeChineseWordsAndComplete() {
        // The team name is an unquoted Chinese word, which needs the Unicode-aware name reader.
        assertTrue(run("队伍 添加 中文队伍").contains("Created team 中文队伍"));
        // The prefix 创 leaves exactly one candidate, the alias for creative.
        assertEquals(List.of("创造"), complete("游戏模式 创"));
    }

    @Test
    void wrappedArgumentTypeSurvivesTheNetworkAndJson() throws Exception {
        // The argument under the 游戏模式 alias keeps vanilla's argument name, gamemode.
        var node = (ArgumentCommandNode<CommandSourceStack, ?>) SERVER.dispatcher().getRoot()
            .getChild("游戏模式").getChild("gamemode");
        var template = (LocalizedArgumentInfo.Template) ArgumentTypeInfos.m_235393_(
            (LocalizedArgumentType<?>) node.getType());
        LocalizedArgumentInfo info = template.m_213709_();
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        buffer.m_130130_(BuiltInRegistries.f_256979_.m_7447_(info));
        info.m_214155_(template, buffer);

        var received = (LocalizedArgumentInfo) BuiltInRegistries.f_256979_.m_7942_(buffer.m_130242_());
        var type = received.m_213618_(buffer).m_213879_(null);
        // The read-back must consume exactly what was written, with no bytes left over, and still
        // map 创造 to creative.
        assertEquals(0, buffer.readableBytes());
        assertEquals(GameType.CREATIVE, type.parse(new StringReader("创造")));

        JsonObject json = new JsonObject();
        info.m_213719_(template, json);
        // The JSON form names the vanilla parser under delegate, lists the aliases under each
        // English token, and carries the English switch, which is off here.
        assertEquals("minecraft:gamemode", json.getAsJsonObject("delegate").get("parser").getAsString());
        assertEquals("创造", json.getAsJsonObject("aliases").getAsJsonArray("creative").get(0).getAsString());
        assertFalse(json.get("allowEnglish").getAsBoolean());
    }

    @Test
    void otherModsAndTheServerFileAddAliases() {
        // The listener adds 模式 as a further gamemode alias whenever the translation event is
        // posted.
        MinecraftForge.EVENT_BUS.addListener((RegisterChineseTranslationsEvent event) ->
            event.translations().command("gamemode", "模式"));
        TestServer.write("evrato/translations.json", "{\"commands\": {\"team\": [\"组队\"]}}");
        try {
            // 重载 reloads, so both the event listener and the new server file are applied.
            run("重载");
            assertTrue(run("模式 冒险").contains("Set own game mode to adventure"));
            assertTrue(run("组队 添加 文件队伍").contains("Created team 文件队伍"));
        } finally {
            TestServer.write("evrato/translations.json", null);
        }
    }

    @Test
    void badServerFileKeepsTheAliasesBeforeTheFault() {
        // The give alias starts with '/', which the registry refuses (as its own test shows), yet
        // the team alias that comes before it must still be installed.
        TestServer.write("evrato/translations.json", "{\"commands\": {\"team\": [\"编队\"], \"give\": [\"/给\"]}}");
        try {
            run("重载");
            assertTrue(run("编队 添加 残留队伍").contains("Created team 残留队伍"));
        } finally {
            TestServer.write("evrato/translations.json", null);
        }
    }

    @Test
    void playerNamesAreSuggestedWithSelectorsOnlyWhereSelectorsAreAllowed() throws Exception {
        assertTrue(complete("设为管理员 ").containsAll(List.of("Steve", "Alex", "@a", "@s")));

        CommandNode<CommandSourceStack> targets = SERVER.dispatcher().getRoot().getChild("op").getChild("targets");
        // The context is rebuilt from a parse of "op " and copied for a source derived from
        // CONSOLE, and with that source the suggestions must hold names only.
        var context = SERVER.dispatcher().parse("op ", CONSOLE).getContext().build("op ").copyFor(CONSOLE.m_81325_(1));
        // Start 3 is the offset just past "op ", where the targets argument begins.
        var builder = new com.mojang.brigadier.suggestion.SuggestionsBuilder("op ", 3);
        List<String> names = targets.listSuggestions(context, builder).join().getList().stream()
            .map(Suggestion::getText).toList();
        // Only the two player names, in alphabetical order, and no @ selectors.
        assertEquals(List.of("Alex", "Steve"), names);
    }
}
