/*
 * Game tests check that Chinese command names, argument values, resource IDs, selectors, function
 * files and TAB suggestions behave like the commands they alias. They run against both the live
 * server dispatcher and a client-side tree rebuilt from it. Each test gets the server dispatcher
 * through dispatcher(helper) and a command source through source(helper), then runs or parses
 * input and hands each condition and its failure message to the helper. Every test ends with
 * m_177412_. Tests that add scoreboard entries, change a game rule or spawn armor stands undo that
 * in finally blocks, so later tests see the same world. Several checks compare their outcome to
 * ChineseCommandsConfig.allowEnglishCommands(), so the same suite passes with the setting on or
 * off.
 */
package dev.evrato.gametest;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import dev.evrato.command.EnglishCommandPolicy;
import dev.evrato.config.ChineseCommandsConfig;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.FileUtil;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.synchronization.SuggestionProviders;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundCommandsPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerFunctionManager;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.gametest.PrefixGameTestTemplate;
import net.minecraftforge.server.command.CommandHelper;

/**
 * With false, the "empty" template is looked up under the evrato namespace without a class-name
 * prefix.
 */
@PrefixGameTestTemplate(false)
public final class ChineseCommandsGameTests {
    private static final String NAMESPACE = "evrato";

    /**
     * Holds only static test methods, so it is never instantiated.
     */
    private ChineseCommandsGameTests() {}

    public static void register(RegisterGameTestsEvent event) {
        // Tests are registered only when the JVM is started with -Devrato.runTests=true;
        // Boolean.getBoolean is false when the property is absent.
        if (Boolean.getBoolean("evrato.runTests")) {
            // Registering the class lets the framework collect every @GameTest static method in
            // it.
            event.register(ChineseCommandsGameTests.class);
        }
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseResourceLocations(GameTestHelper helper) throws CommandSyntaxException {
        final ResourceLocation id = new ResourceLocation("示例", "嵌套/测试");
        // The constructor and the StringReader token reader must accept the same characters, or an
        // ID valid in data files would fail in commands.
        helper.m_246336_(id.equals(ResourceLocation.m_135818_(new StringReader("示例:嵌套/测试"))), "ResourceLocation constructors and command token reading disagree");
        helper.m_246336_(ResourceLocation.m_135830_("示例:嵌套/测试"), "Chinese resource ID validation failed");
        // A nested directory path with a Chinese file name must yield a result rather than an
        // error.
        helper.m_246336_(FileUtil.m_245538_("functions/嵌套/测试.mcfunction").result().isPresent(), "Directory data-pack paths rejected Chinese file names");
        // The ".." segment must still produce an error, so widening the allowed characters did not
        // loosen path traversal checks.
        helper.m_246336_(FileUtil.m_245538_("functions/../测试.mcfunction").error().isPresent(), "Dot-segment path safety must remain active");
        // A space inside the path must still make parsing return null.
        helper.m_246336_(ResourceLocation.m_135820_("示例:错误 路径") == null, "Whitespace must remain invalid in resource IDs");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseGameModeArguments(GameTestHelper helper) throws CommandSyntaxException {
        final var dispatcher = dispatcher(helper);
        assertGameMode(helper, dispatcher, source(helper), "游戏模式 创造", GameType.CREATIVE);
        assertGameMode(helper, dispatcher, source(helper), "游戏模式 生存", GameType.SURVIVAL);
        // English and mixed English/Chinese forms are only expected to parse when the config
        // allows them. Their rejection when disabled is covered by the englishPolicy tests.
        if (ChineseCommandsConfig.allowEnglishCommands()) {
            assertGameMode(helper, dispatcher, source(helper), "gamemode 创造", GameType.CREATIVE);
            assertGameMode(helper, dispatcher, source(helper), "游戏模式 creative", GameType.CREATIVE);
            assertGameMode(helper, dispatcher, source(helper), "gamemode creative", GameType.CREATIVE);
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void nestedChineseExecute(GameTestHelper helper) throws CommandSyntaxException {
        // Spawned at the same relative (1,1,1) that source(helper) uses, and removed in finally
        // even if a command throws.
        final ArmorStand entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        // Running as the armor stand gives @s a target in both command chains.
        final CommandSourceStack source = source(helper).m_81329_(entity);
        try {
            // With English allowed, the reference number comes from the English chain itself.
            // Otherwise the rule value is read directly and turned into 1 or 0, the number the
            // Chinese query is expected to return.
            final int expected = ChineseCommandsConfig.allowEnglishCommands()
                    ? dispatcher(helper).execute("execute as @s at @s run gamerule doDaylightCycle", source)
                    : helper.m_177100_().m_46469_().m_46207_(GameRules.f_46140_) ? 1 : 0;
            // Passes through the Chinese 作为, 位于 and 运行 redirects, which must reach the same
            // game-rule query and return the same result.
            final int chinese = dispatcher(helper).execute("执行 作为 @s 位于 @s 运行 游戏规则 昼夜更替", source);
            helper.m_246336_(chinese == expected, "Chinese execute redirects changed the command result");
        } finally {
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseBooleanGameRule(GameTestHelper helper) throws CommandSyntaxException {
        final MinecraftServer server = helper.m_177100_().m_7654_();
        final GameRules.BooleanValue rule = server.m_129900_().m_46170_(GameRules.f_46140_);
        // Saved so the finally block can put the world back exactly as it was, whether or not the
        // checks pass.
        final boolean previous = rule.m_46223_();
        try {
            // After setting 假, the rule must read false; m_277053_ is the helper call this file
            // uses wherever the condition is expected to be false.
            dispatcher(helper).execute("游戏规则 昼夜更替 假", source(helper));
            helper.m_277053_(rule.m_46223_(), "Chinese false value did not change the game rule");
            dispatcher(helper).execute("游戏规则 昼夜更替 真", source(helper));
            helper.m_246336_(rule.m_46223_(), "Chinese true value did not change the game rule");
        } finally {
            // Restores the saved value through the server, so the rest of the world sees the
            // original rule even after a failed check.
            rule.m_46246_(previous, server);
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void unquotedChineseNames(GameTestHelper helper) throws CommandSyntaxException {
        final ServerScoreboard scoreboard = helper.m_177100_().m_7654_().m_129896_();
        final CommandSourceStack source = source(helper);
        final var dispatcher = dispatcher(helper);

        // Both names must be free before the test starts, because the finally block deletes
        // whatever objective and team carry these names.
        helper.m_246336_(scoreboard.m_83477_("中文测试") == null, "Test objective already exists");
        helper.m_246336_(scoreboard.m_83489_("中文队伍") == null, "Test team already exists");

        final ArmorStand entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        try {
            dispatcher.execute("计分板 记分项 添加 中文测试 虚拟", source);
            // #测试 is a non-entity score holder, so it needs no spawned entity. The value 7 set
            // here must come back from the query on the next line.
            dispatcher.execute("计分板 玩家 设置 #测试 中文测试 7", source);
            helper.m_246336_(dispatcher.execute("计分板 玩家 获取 #测试 中文测试", source) == 7,
                    "Unquoted Chinese objective or score-holder name failed");

            dispatcher.execute("队伍 添加 中文队伍", source);
            helper.m_246336_(scoreboard.m_83489_("中文队伍") != null,
                    "Unquoted Chinese team name failed");

            // Run as the armor stand so @s tags that entity.
            dispatcher.execute("标签 @s 添加 中文标签", source.m_81329_(entity));
            helper.m_246336_(entity.m_19880_().contains("中文标签"),
                    "Unquoted Chinese entity tag failed");

            dispatcher.execute("队伍 加入 中文队伍 @s", source.m_81329_(entity));
            dispatcher.execute("计分板 玩家 设置 @s 中文测试 7", source.m_81329_(entity));
            // The selector matches only if the team, tag and score filters all accept their
            // Chinese names unquoted. The new tag therefore appears only when all three work.
            dispatcher.execute("标签 @s[team=中文队伍,tag=中文标签,scores={中文测试=7}] 添加 中文筛选成功",
                    source.m_81329_(entity));
            helper.m_246336_(entity.m_19880_().contains("中文筛选成功"),
                    "Chinese names were not accepted when referenced in selector options");
        } finally {
            // Each object is looked up again and removed only if present, so cleanup still works
            // when the test fails partway through creation.
            final Objective objective = scoreboard.m_83477_("中文测试");
            if (objective != null) {
                scoreboard.m_83502_(objective);
            }
            final PlayerTeam team = scoreboard.m_83489_("中文队伍");
            if (team != null) {
                scoreboard.m_83475_(team);
            }
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseFunctionsAndTags(GameTestHelper helper) throws CommandSyntaxException {
        final ServerFunctionManager manager = helper.m_177100_().m_7654_().m_129890_();
        final ResourceLocation id = new ResourceLocation("示例", "开场");
        // The function must already be loaded from data; a missing file raises
        // IllegalStateException and fails the test.
        final CommandFunction function = manager.m_136118_(id).orElseThrow(
                () -> new IllegalStateException("Chinese function file was not loaded: " + id));
        helper.m_246336_(manager.m_136118_(new ResourceLocation("示例", "嵌套/测试")).isPresent(),
                "Nested Chinese function resource was not loaded");

        // Collects every command text and error message reported while the function runs.
        final FunctionTrace trace = new FunctionTrace();
        // The count returned here must be at least 3, and the trace must show a command containing
        // the marker text, proving the nested function's body ran.
        final int count = manager.m_179960_(function, source(helper), trace);
        helper.m_246336_(count >= 3, "Nested Chinese function did not execute its commands");
        helper.m_246336_(trace.errors.isEmpty(), "Function execution errors: " + trace.errors);
        helper.m_246336_(trace.commands.stream().anyMatch(command -> command.contains("中文嵌套函数已执行")),
                "Nested Chinese function never reached its command body");

        // The Chinese function tag must resolve to exactly one function.
        helper.m_246336_(manager.m_214331_(new ResourceLocation("示例", "中文标签")).size() == 1,
                "Chinese function tag was not loaded");

        // The same function is also reached through the Chinese /function command, and through the
        // tag form with a "#" prefix.
        helper.m_246336_(dispatcher(helper).execute("函数 示例:开场", source(helper)) >= 3,
                "Chinese /function command failed");
        helper.m_246336_(dispatcher(helper).execute("函数 #示例:中文标签", source(helper)) >= 3,
                "Chinese function tag command failed");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseTabSuggestions(GameTestHelper helper) {
        final var dispatcher = dispatcher(helper);
        final CommandSourceStack source = source(helper);

        // The cases cover a literal prefix at the root, a child after a space, an argument value,
        // a boolean value and a resource ID completion.
        assertSuggestion(helper, dispatcher, source, "游戏", "游戏模式");
        assertSuggestion(helper, dispatcher, source, "执行 ", "运行");
        assertSuggestion(helper, dispatcher, source, "游戏模式 创", "创造");
        assertSuggestion(helper, dispatcher, source, "游戏规则 昼夜更替 ", "假");
        assertSuggestion(helper, dispatcher, source, "函数 示例:开", "示例:开场");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void permissionsRemainEnforced(GameTestHelper helper) {
        // The same source rebuilt with m_81325_(0), where every other source uses 4, so the
        // game-mode command should be out of reach.
        final CommandSourceStack restricted = source(helper).m_81325_(0);
        boolean rejected = false;
        try {
            // Only a CommandSyntaxException marks rejection. Any successful run leaves rejected
            // false and fails the check below.
            dispatcher(helper).execute("游戏模式 创造", restricted);
        } catch (CommandSyntaxException expected) {
            rejected = true;
        }
        helper.m_246336_(rejected, "Chinese alias bypassed the original command permission");

        // The tree built for the restricted source must leave out both the Chinese alias and the
        // original command.
        final RootCommandNode<SharedSuggestionProvider> root = clientTree(dispatcher(helper), restricted);
        helper.m_246336_(root.getChild("游戏模式") == null,
                "Restricted Chinese command leaked into the client tree");
        helper.m_246336_(root.getChild("gamemode") == null,
                "Restricted vanilla command leaked into the client tree");
        // A dispatcher over that filtered tree must not offer the hidden alias when "游戏" is
        // completed.
        final var clientDispatcher = new CommandDispatcher<SharedSuggestionProvider>(root);
        final Suggestions suggestions = clientDispatcher.getCompletionSuggestions(
                clientDispatcher.parse("游戏", restricted)).join();
        helper.m_277053_(suggestions.getList().stream().anyMatch(value -> value.getText().equals("游戏模式")),
                "Restricted Chinese command leaked into TAB suggestions");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void commandPacketRoundTrip(GameTestHelper helper) throws CommandSyntaxException {
        final CommandSourceStack source = source(helper);
        final RootCommandNode<SharedSuggestionProvider> root = clientTree(dispatcher(helper), source);
        // Unpooled heap buffer shared by writer and reader; released in finally whether or not the
        // checks pass.
        final FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        try {
            new ClientboundCommandsPacket(root).m_5779_(buffer);
            final ClientboundCommandsPacket decoded = new ClientboundCommandsPacket(buffer);
            // The decoded nodes need a build context to restore their argument types, here made
            // from the level's registries and features.
            final CommandBuildContext context = CommandBuildContext.m_255418_(
                    helper.m_177100_().m_9598_(), helper.m_177100_().m_246046_());
            final var clientDispatcher = new CommandDispatcher<SharedSuggestionProvider>(
                    decoded.m_237624_(context));

            // The decoded tree must still parse typed game modes and offer Chinese completions,
            // just like the server tree.
            assertGameMode(helper, clientDispatcher, source, "游戏模式 创造", GameType.CREATIVE);
            assertSuggestion(helper, clientDispatcher, source, "游戏模式 创", "创造");
            assertSuggestion(helper, clientDispatcher, source, "执行 ", "运行");

            final String selectorInput = "标签 选择自身[类型=minecraft:armor_stand] 添加 中文同步";
            final ParseResults<SharedSuggestionProvider> selectorParsed =
                    clientDispatcher.parse(selectorInput, source);
            // canRead() must be false, meaning the whole Chinese selector input was consumed.
            helper.m_277053_(selectorParsed.getReader().canRead(),
                    "Chinese selector did not parse after command packet decoding");
            // getArgument with EntitySelector.class works only if the decoded "targets" node kept
            // its selector argument type. The check that follows then inspects the parsed
            // selector.
            final EntitySelector selector = selectorParsed.getContext()
                    .build(selectorInput)
                    .getArgument("targets", EntitySelector.class);
            helper.m_246336_(selector.m_175105_() && selector.m_121162_()
                            && selector.m_121138_() == 1,
                    "Decoded command tree lost the Chinese selector's typed behavior");
            // Each pair holds an input and the full text expected after applying one of its
            // suggestions. Because apply replaces the suggestion's range, both the text and the
            // range are checked. For example, "标签 选择所" must be completed to "标签 选择所有实体".
            final String[][] selectorSuggestions = {
                    {"标签 选择所", "标签 选择所有实体"},
                    {"标签 选择所有实体[距", "标签 选择所有实体[距离="},
                    {"标签 选择所有实体[游戏模式=!创", "标签 选择所有实体[游戏模式=!创造"},
                    {"标签 @e[排序=最", "标签 @e[排序=最近"}
            };
            for (String[] expected : selectorSuggestions) {
                final Suggestions completions = clientDispatcher.getCompletionSuggestions(
                        clientDispatcher.parse(expected[0], source)).join();
                helper.m_246336_(completions.getList().stream()
                                .anyMatch(suggestion -> suggestion.apply(expected[0]).equals(expected[1])),
                        "Decoded command tree lost Chinese selector completion/ranges for: "
                                + expected[0] + "; suggestions: " + completions.getList());
            }

            // The English root command must be present in the decoded tree exactly when the config
            // allows English.
            helper.m_246336_(clientDispatcher.getRoot().getChild("gamemode") != null
                            == ChineseCommandsConfig.allowEnglishCommands(),
                    "Client command visibility disagrees with the server configuration");

            final Suggestions modes = clientDispatcher.getCompletionSuggestions(
                    clientDispatcher.parse("游戏模式 ", source)).join();
            // The English value "creative" must be offered exactly when English is allowed, so the
            // argument policy must survive encoding.
            helper.m_246336_(modes.getList().stream().anyMatch(s -> s.getText().equals("creative"))
                            == ChineseCommandsConfig.allowEnglishCommands(),
                    "Argument policy was not preserved in the client command packet");
            helper.m_246336_(buffer.readableBytes() == 0, "Command packet serializer left unread bytes");
        } finally {
            buffer.release();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void englishPolicyFeedback(GameTestHelper helper) throws CommandSyntaxException {
        final boolean allowed = ChineseCommandsConfig.allowEnglishCommands();
        final List<String> messages = new ArrayList<>();
        // Records each message text into messages. The other three overrides return fixed
        // booleans.
        final CommandSource recordingSource = new CommandSource() {
            @Override public void m_213846_(Component message) {
                messages.add(message.getString());
            }
            @Override public boolean m_6999_() {
                return true;
            }
            @Override public boolean m_7028_() {
                return true;
            }
            @Override public boolean m_6102_() {
                return false;
            }
        };
        final MinecraftServer server = helper.m_177100_().m_7654_();
        // Built from the server's own source, but with recordingSource attached, so any feedback
        // is captured in messages.
        final CommandSourceStack source = server.m_129893_().m_165484_(recordingSource).m_81325_(4);
        // English is tried as a whole command, after 执行, after 运行, and as an argument value.
        for (String input : List.of("gamerule doDaylightCycle", "执行 run 游戏规则 昼夜更替",
                "执行 运行 gamerule doDaylightCycle", "游戏模式 creative")) {
            messages.clear();
            // The input goes through the server's command entry rather than dispatcher.execute.
            // The check looks only at what reached recordingSource, so no exception is expected
            // here.
            server.m_129892_().m_230957_(source, input);
            // The restriction message must appear exactly when English is not allowed.
            helper.m_246336_(messages.stream().anyMatch(m -> m.contains("英文指令已被配置文件限制"))
                    == !allowed, "Wrong English restriction feedback for " + input + ": " + messages);
        }

        // Even with English restricted, free-form English text (a tag) and an existing namespaced
        // item ID must still be accepted.
        final ArmorStand entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        try {
            dispatcher(helper).execute("标签 选择自身 添加 EnglishTag", source.m_81329_(entity));
            helper.m_246336_(entity.m_19880_().contains("EnglishTag"), "English free-form tag was blocked");
            final ParseResults<CommandSourceStack> give = dispatcher(helper).parse(
                    "给予 选择所有玩家 minecraft:diamond 1", source);
            // canRead() false means the whole give command, including minecraft:diamond, parsed.
            helper.m_277053_(give.getReader().canRead(), "Existing item resource ID was blocked");
        } finally {
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void englishPolicySuggestions(GameTestHelper helper) {
        final var dispatcher = dispatcher(helper);
        final CommandSourceStack source = source(helper);
        final boolean allowed = ChineseCommandsConfig.allowEnglishCommands();
        // Each case pairs an input with the English suggestion that must appear exactly when
        // English is allowed.
        final String[][] cases = {{"game", "gamemode"}, {"执行 ", "run"}, {"执行 运行 game", "gamemode"},
                {"游戏模式 ", "creative"}};
        for (String[] test : cases) {
            final ParseResults<CommandSourceStack> parse = dispatcher.parse(test[0], source);
            // The server filter is applied with the cursor at the end of the input, the same place
            // the completions were computed.
            final Suggestions result = EnglishCommandPolicy.filterSuggestions(
                    parse, dispatcher.getCompletionSuggestions(parse).join(), test[0].length());
            helper.m_246336_(result.getList().stream().anyMatch(s -> s.getText().equals(test[1])) == allowed,
                    "Server completion policy mismatch for " + test[0] + ": " + result.getList());
        }

        // The client tree must give the same answer without calling filterSuggestions, so the
        // policy has to be built into the tree itself.
        final var clientDispatcher =
                new CommandDispatcher<SharedSuggestionProvider>(clientTree(dispatcher, source));
        for (String[] test : cases) {
            final Suggestions result = clientDispatcher.getCompletionSuggestions(
                    clientDispatcher.parse(test[0], source)).join();
            helper.m_246336_(result.getList().stream().anyMatch(s -> s.getText().equals(test[1])) == allowed,
                    "Client completion policy mismatch for " + test[0]);
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void englishFunctionPolicy(GameTestHelper helper) throws Exception {
        final var dispatcher = dispatcher(helper);
        final CommandSourceStack source = source(helper);
        // Building a function from Chinese lines must not throw; any exception fails the test.
        CommandFunction.m_77984_(new ResourceLocation("示例", "中文策略"), dispatcher, source,
                List.of("游戏规则 昼夜更替", "执行 运行 游戏规则 昼夜更替"));
        // An IllegalArgumentException while building the English function counts as rejection.
        // Acceptance must match the config, just as interactive commands do.
        boolean accepted = true;
        try {
            CommandFunction.m_77984_(new ResourceLocation("示例", "英文策略"), dispatcher, source,
                    List.of("gamerule doDaylightCycle"));
        } catch (IllegalArgumentException expected) {
            accepted = false;
        }
        helper.m_246336_(accepted == ChineseCommandsConfig.allowEnglishCommands(),
                "Loaded function policy differs from interactive commands");
        helper.m_177412_();
    }

    private static CommandDispatcher<CommandSourceStack> dispatcher(GameTestHelper helper) {
        // The live server dispatcher, so every test sees the same command tree players use.
        return helper.m_177100_().m_7654_().m_129892_().m_82094_();
    }

    private static CommandSourceStack source(GameTestHelper helper) {
        // Placed at helper.m_177227_ applied to (1,1,1), matching where the tests spawn armor
        // stands, and given m_81325_(4).
        return helper.m_177100_().m_7654_().m_129893_().m_81327_(helper.m_177100_())
                .m_81348_(helper.m_177227_(new Vec3(1.0, 1.0, 1.0))).m_81325_(4).m_81324_();
    }

    /**
     * Generic over the source type, so the same check runs on the server dispatcher and on
     * dispatchers over client trees.
     */
    private static <S> void assertGameMode(GameTestHelper helper,
                                           CommandDispatcher<S> dispatcher, S source, String input,
                                           GameType expected) throws CommandSyntaxException {
        final ParseResults<S> parsed = dispatcher.parse(input, source);
        // Leftover input means parsing stopped early. The exception carries the reader position,
        // so the failure shows where parsing stopped.
        if (parsed.getReader().canRead()) {
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()
                    .createWithContext(parsed.getReader());
        }
        // Game-mode values are enum constants, so == compares the parsed value exactly.
        helper.m_246336_(parsed.getContext().build(input).getArgument("gamemode", GameType.class) == expected,
                "Wrong typed game-mode value for: " + input);
    }

    private static <S> void assertSuggestion(GameTestHelper helper,
                                             CommandDispatcher<S> dispatcher, S source, String input,
                                             String expected) {
        // Completion is asynchronous; join() waits so the list is complete before the check.
        final Suggestions suggestions = dispatcher.getCompletionSuggestions(
                dispatcher.parse(input, source)).join();
        helper.m_246336_(suggestions.getList().stream().anyMatch(value -> value.getText().equals(expected)),
                "Missing TAB suggestion '" + expected + "' for '" + input + "': " + suggestions.getList());
    }

    /**
     * Rebuilds the tree a client would receive, for the given source. permissionsRemainEnforced
     * expects nodes that source cannot use to be absent from the result.
     */
    private static RootCommandNode<SharedSuggestionProvider> clientTree(
            CommandDispatcher<CommandSourceStack> dispatcher, CommandSourceStack source) {
        final RootCommandNode<SharedSuggestionProvider> root = new RootCommandNode<>();
        final Map<CommandNode<CommandSourceStack>, CommandNode<SharedSuggestionProvider>> copies =
                new HashMap<>();
        // Seeding the map with the server root mapped to the new root gives merged top-level
        // children a parent to attach to.
        copies.put(dispatcher.getRoot(), root);
        // Each command body is replaced by context -> 0, and each suggestion provider is wrapped
        // with SuggestionProviders.m_121664_, so the copy keeps structure and suggestions but runs
        // no server logic.
        CommandHelper.mergeCommandNode(dispatcher.getRoot(), root, copies, source, context -> 0,
                provider -> SuggestionProviders.m_121664_(provider));
        return root;
    }

    /**
     * Trace sink for function execution; the two callbacks with empty bodies ignore what they are
     * given.
     */
    private static final class FunctionTrace implements ServerFunctionManager.TraceCallbacks {
        private final List<String> commands = new ArrayList<>();
        private final List<String> errors = new ArrayList<>();

        /**
         * Collects each command's text so the test can look for the nested function's marker.
         */
        @Override public void m_142256_(int depth, String command) {
            commands.add(command);
        }
        @Override public void m_142279_(int depth, String command, int result) { }
        /**
         * Any message collected here fails chineseFunctionsAndTags, which requires errors to stay
         * empty.
         */
        @Override public void m_142255_(int depth, String message) {
            errors.add(message);
        }
        @Override public void m_142147_(int depth, ResourceLocation function, int size) { }
    }
}
