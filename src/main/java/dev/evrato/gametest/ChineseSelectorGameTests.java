/*
 * Game tests check that Chinese selector aliases (such as 选择自身 for @s), Chinese option keys and
 * Chinese option values behave the same as their English @-forms. They cover entity, score-holder,
 * game-profile and message arguments, Chinese command names run through the server dispatcher,
 * function bodies, tab completion and error positions. Each test spawns armor stands or a fake
 * player, builds a command source with source(), parses or executes, and checks each result
 * through the helper. Spawned entities and scoreboard objects are removed in finally blocks before
 * the test is marked passed. Shared helpers pair every Chinese input with its English twin, so the
 * English form serves as the reference.
 */
package dev.evrato.gametest;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.advancements.Advancement;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.commands.arguments.MessageArgument;
import net.minecraft.commands.arguments.ScoreHolderArgument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.commands.arguments.selector.EntitySelectorParser;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.event.RegisterGameTestsEvent;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * With false, test template names are not prefixed with the class name, so each test's template is
 * looked up under NAMESPACE with the name it declares.
 */
@PrefixGameTestTemplate(false)
public final class ChineseSelectorGameTests {
    /**
     * Template namespace shared by every test in this class; all tests use its "empty" structure.
     */
    private static final String NAMESPACE = "evrato";

    /**
     * Holds only static tests and helpers, so it is never instantiated.
     */
    private ChineseSelectorGameTests() {
    }

    /**
     * Boolean.getBoolean is true only when the JVM system property evrato.runTests is set to
     * "true". In every other case, including when the property is absent, nothing is registered
     * and these tests never run.
     */
    public static void register(RegisterGameTestsEvent event) {
        if (Boolean.getBoolean("evrato.runTests")) {
            event.register(ChineseSelectorGameTests.class);
        }
    }

    /**
     * Checks the five bare aliases, comparing the typed properties of each with its English form
     * and confirming that none is read as a literal player name. It then resolves two of them
     * against live state.
     */
    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void allFiveChineseSelectors(GameTestHelper helper) throws CommandSyntaxException {
        String[][] aliases = {
            {"选择所有实体", "@e"}, {"选择所有玩家", "@a"}, {"选择最近玩家", "@p"},
            {"选择随机玩家", "@r"}, {"选择自身", "@s"}
        };
        // alias[0] is the Chinese text and alias[1] the English selector it must match.
        for (String[] alias : aliases) {
            EntitySelector chinese = selector(helper, alias[0]);
            EntitySelector english = selector(helper, alias[1]);
            assertSelectorShape(helper, chinese, english, alias[0]);
            helper.m_246336_(chinese.m_175105_(), "Alias parsed as a player name: " + alias[0]);
        }

        // An armor stand is spawned at structure-relative (1,1,1); later tests filter by
        // minecraft:armor_stand and expect these entities to match.
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        // The try/finally removes the entity even when an assertion throws, so it cannot leak into
        // other tests in the same structure.
        try {
            // The source is bound to the entity, so 选择自身 must return exactly that one entity and
            // nothing else.
            assertEntities(helper, selector(helper, "选择自身"), source(helper).m_81329_(entity), List.of(entity));
            helper.m_246336_(selector(helper, "选择所有玩家").m_121166_(source(helper)).isEmpty(),
                "Dedicated test server should not have connected players");
        } finally {
            entity.m_146870_();
        }
        // Reached only when no check above threw, and marks the test as passed.
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseSelectorFiltersAndSorting(GameTestHelper helper) throws CommandSyntaxException {
        // A random suffix keeps the tag unique, so armor stands left by other tests never match
        // these filters.
        String tag = unique("筛选");
        Entity near = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        // The far entity sits two blocks further along x than the near one.
        Entity far = helper.m_177168_(EntityType.f_20529_, 3, 1, 1);
        near.m_20049_(tag);
        far.m_20049_(tag);
        near.m_6593_(Component.m_237113_("近处测试实体"));
        far.m_6593_(Component.m_237113_("远处测试实体"));
        // The source is positioned at the near entity, so sorting by nearest gives distances 0 and
        // 2 and picks near, while sorting by furthest picks far.
        CommandSourceStack source = source(helper).m_81348_(near.m_20182_());
        try {
            assertEntities(helper,
                selector(helper, "选择所有实体[标签=" + tag + ",类型=minecraft:armor_stand,排序=最近,数量=1]"),
                source, List.of(near));
            assertEntities(helper,
                selector(helper, "选择所有实体[标签=" + tag + ",类型=minecraft:armor_stand,排序=最远,数量=1]"),
                source, List.of(far));
            // English keys, Chinese keys and a Chinese sort value are mixed in one @e selector to
            // show that both vocabularies can share one option list.
            assertEntities(helper,
                selector(helper, "@e[标签=" + tag + ",type=minecraft:armor_stand,sort=最近,limit=1]"),
                source, List.of(near));
            // A positive name filter combined with a negated type keeps only the far stand, since
            // neither stand is a pig.
            assertEntities(helper,
                selector(helper, "选择所有实体[tag=" + tag + ",名称=远处测试实体,类型=!minecraft:pig]"),
                source, List.of(far));
            assertEntities(helper,
                selector(helper, "选择所有实体[标签=" + tag + ",名称=!远处测试实体]"),
                source, List.of(near));
            // A type no stand has must give an empty list rather than an error.
            assertEntities(helper, selector(helper, "选择所有实体[标签=" + tag + ",类型=minecraft:pig]"),
                source, List.of());
            // Random and arbitrary order give no fixed winner, so only the count and membership of
            // the single result are checked.
            for (String order : List.of("随机", "任意")) {
                List<? extends Entity> selected = selector(helper,
                    "选择所有实体[标签=" + tag + ",排序=" + order + ",数量=1]").m_121160_(source);
                helper.m_246336_(selected.size() == 1 && (selected.get(0) == near || selected.get(0) == far),
                    "Sort/limit returned wrong entities: " + order);
            }
        } finally {
            near.m_146870_();
            far.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseSpatialAndRotationOptions(GameTestHelper helper) throws CommandSyntaxException {
        // Pitch is set to 30 and yaw to 60. The matching ranges 20..40 and 50..70 contain these
        // values; the excluding ranges 70..80 and 10..20 do not.
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        entity.m_146926_(30F);
        entity.m_146922_(60F);
        // The source carries both the entity and its position, so distance and volume options are
        // measured from the entity itself.
        CommandSourceStack source = source(helper).m_81329_(entity).m_81348_(entity.m_20182_());
        try {
            // Every pair here must select the entity. A bare coordinate only moves the origin and
            // so does not exclude it. The one-block volumes and distance ..1 contain it because
            // the origin is the entity's own position.
            String[][] matching = {
                {"距离=..1", "distance=..1"},
                {"横坐标=" + entity.m_20185_(), "x=" + entity.m_20185_()},
                {"纵坐标=" + entity.m_20186_(), "y=" + entity.m_20186_()},
                {"竖坐标=" + entity.m_20189_(), "z=" + entity.m_20189_()},
                {"横向范围=1", "dx=1"}, {"纵向范围=1", "dy=1"}, {"竖向范围=1", "dz=1"}, {"俯仰角=20..40", "x_rotation=20..40"},
                {"偏航角=50..70", "y_rotation=50..70"}
            };
            for (String[] options : matching) {
                assertEquivalentSelfFilter(helper, source, options[0], options[1], true);
            }
            // Each coordinate pair moves the origin 10 blocks away and adds a distance or volume
            // limit. For example, x+10 with distance ..1 leaves the entity 10 blocks out, so
            // nothing may match.
            String[][] excluding = {
                {"距离=2..", "distance=2.."},
                {"横坐标=" + (entity.m_20185_() + 10) + ",距离=..1", "x=" + (entity.m_20185_() + 10) + ",distance=..1"},
                {"纵坐标=" + (entity.m_20186_() + 10) + ",距离=..1", "y=" + (entity.m_20186_() + 10) + ",distance=..1"},
                {"竖坐标=" + (entity.m_20189_() + 10) + ",距离=..1", "z=" + (entity.m_20189_() + 10) + ",distance=..1"},
                {"横坐标=" + (entity.m_20185_() + 10) + ",横向范围=1", "x=" + (entity.m_20185_() + 10) + ",dx=1"},
                {"纵坐标=" + (entity.m_20186_() + 10) + ",纵向范围=1", "y=" + (entity.m_20186_() + 10) + ",dy=1"},
                {"竖坐标=" + (entity.m_20189_() + 10) + ",竖向范围=1", "z=" + (entity.m_20189_() + 10) + ",dz=1"},
                {"俯仰角=70..80", "x_rotation=70..80"}, {"偏航角=10..20", "y_rotation=10..20"}
            };
            for (String[] options : excluding) {
                assertEquivalentSelfFilter(helper, source, options[0], options[1], false);
            }
        } finally {
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chinesePlayerOptionsAndProfileArgument(GameTestHelper helper) throws CommandSyntaxException {
        // Player-only options are checked on the all-players alias, against English pairs whose
        // values are also translated (生存 to survival, 真 to true).
        String[][] options = {
            {"等级=3..9", "level=3..9"}, {"游戏模式=生存", "gamemode=survival"},
            {"游戏模式=创造", "gamemode=creative"}, {"游戏模式=冒险", "gamemode=adventure"},
            {"游戏模式=旁观", "gamemode=spectator"}, {"游戏模式=!创造", "gamemode=!creative"},
            {"进度={minecraft:story/root=真}", "advancements={minecraft:story/root=true}"},
            {"进度={minecraft:story/root=假}", "advancements={minecraft:story/root=false}"},
            {"进度={minecraft:story/root={crafting_table=假}}",
                "advancements={minecraft:story/root={crafting_table=false}}"}
        };
        for (String[] option : options) {
            EntitySelector chinese = selector(helper, "选择所有玩家[" + option[0] + "]");
            EntitySelector english = selector(helper, "@a[" + option[1] + "]");
            assertSelectorShape(helper, chinese, english, option[0]);
            // A player option must leave the selector restricted to players, just like the English
            // form.
            helper.m_277053_(chinese.m_121159_(), "Player option accepted nonplayers: " + option[0]);
            // Both forms are resolved against the same fresh source and must produce equal lists.
            helper.m_246336_(chinese.m_121166_(source(helper)).equals(english.m_121166_(source(helper))),
                "Player selector result differs: " + option[0]);
        }

        // For the game-profile argument, each player alias must come back as a selector result and
        // must consume all of its input. A literal-name result, or unread trailing text, would
        // mean the alias had been taken as a name.
        for (String alias : List.of("选择所有玩家", "选择最近玩家", "选择随机玩家")) {
            StringReader reader = new StringReader(alias);
            GameProfileArgument.Result result = GameProfileArgument.m_94584_().parse(reader);
            helper.m_246336_(result instanceof GameProfileArgument.SelectorResult,
                "Game-profile argument treated Chinese selector as a player name: " + alias);
            helper.m_246336_(reader.getCursor() == alias.length(), "Game-profile selector left unread input");
        }
        // 选择所有实体 may select non-players, so the profile argument must throw a syntax error for it.
        assertRejected(helper,
            () -> GameProfileArgument.m_94584_().parse(new StringReader("选择所有实体")),
            "Game-profile selector must reject entity targets");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chinesePlayerOptionMatching(GameTestHelper helper) throws CommandSyntaxException {
        // A fake player on the test level, with a random UUID, lets player-only options be tested
        // without a connected client.
        FakePlayer player = new FakePlayer(helper.m_177100_(), new GameProfile(UUID.randomUUID(), "SelectorTest"));
        // Level 7 lies inside 3..9 and below 8.., so the first check must match and the second
        // must not.
        player.f_36078_ = 7;
        CommandSourceStack source = source(helper).m_81329_(player);
        try {
            assertEquivalentSelfFilter(helper, source, "等级=3..9", "level=3..9", true);
            assertEquivalentSelfFilter(helper, source, "等级=8..", "level=8..", false);

            String[][] modes = {{"生存", "survival"}, {"创造", "creative"}, {"冒险", "adventure"}, {"旁观", "spectator"}};
            for (String[] mode : modes) {
                // The game mode is switched to each mode by its English name before checking. The
                // positive Chinese filter must then match and the negated one must not.
                player.f_8941_.m_143473_(GameType.m_46400_(mode[1]));
                assertEquivalentSelfFilter(helper, source, "游戏模式=" + mode[0], "gamemode=" + mode[1], true);
                assertEquivalentSelfFilter(helper, source, "游戏模式=!" + mode[0], "gamemode=!" + mode[1], false);
            }

            ResourceLocation root = new ResourceLocation("minecraft", "story/root");
            // The root story advancement is fetched from the server's advancement list so one of
            // its real criterion names can be used. The check below requires it to exist and to
            // have at least one criterion.
            Advancement advancement = helper.m_177100_().m_7654_().m_129889_().m_136041_(root);
            helper.m_246336_(advancement != null && !advancement.m_138325_().isEmpty(), "Vanilla root advancement missing");
            String criterion = advancement.m_138325_().keySet().iterator().next();
            // The fake player has just been created and has completed nothing. So "not done" (假)
            // matches, and "done" (真) does not, both for the whole advancement and for a single
            // criterion.
            assertEquivalentSelfFilter(helper, source, "进度={minecraft:story/root=假}",
                "advancements={minecraft:story/root=false}", true);
            assertEquivalentSelfFilter(helper, source, "进度={minecraft:story/root=真}",
                "advancements={minecraft:story/root=true}", false);
            assertEquivalentSelfFilter(helper, source,
                "进度={minecraft:story/root={" + criterion + "=假}}",
                "advancements={minecraft:story/root={" + criterion + "=false}}", true);
            assertEquivalentSelfFilter(helper, source,
                "进度={minecraft:story/root={" + criterion + "=真}}",
                "advancements={minecraft:story/root={" + criterion + "=true}}", false);
        } finally {
            player.m_8960_().m_135978_();
            // Removing the fake player keeps it out of later tests that select players or
            // entities.
            player.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseTeamScoresAndScoreHolder(GameTestHelper helper) throws CommandSyntaxException {
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        // The server scoreboard is read directly so the effect of Chinese commands can be checked
        // without going through selectors.
        ServerScoreboard scoreboard = helper.m_177100_().m_7654_().m_129896_();
        // Random suffixes keep the objective and team names from colliding across runs.
        String objectiveName = unique("中选");
        String teamName = unique("中队");
        CommandSourceStack source = source(helper).m_81329_(entity);
        try {
            // Chinese command names run through the real dispatcher in this order: create a dummy
            // objective, create a team, join it, then set the score to 7. Each step relies on the
            // previous one.
            dispatcher(helper).execute("计分板 记分项 添加 " + objectiveName + " 虚拟", source);
            dispatcher(helper).execute("队伍 添加 " + teamName, source);
            dispatcher(helper).execute("队伍 加入 " + teamName + " 选择自身", source);
            dispatcher(helper).execute("计分板 玩家 设置 选择自身 " + objectiveName + " 7", source);

            // The score is read back by the entity's scoreboard name, which proves that 选择自身 in
            // the score command targeted this entity.
            helper.m_246336_(
                scoreboard.m_83471_(entity.m_6302_(), scoreboard.m_83477_(objectiveName)).m_83400_() == 7,
                "Score-holder selector did not modify the entity's actual score");
            // Team and score filters are tested both positive and negated; a score of 7 matches 7
            // but not 8.. .
            assertEquivalentSelfFilter(helper, source, "队伍=" + teamName, "team=" + teamName, true);
            assertEquivalentSelfFilter(helper, source, "队伍=!" + teamName, "team=!" + teamName, false);
            assertEquivalentSelfFilter(helper, source, "分数={" + objectiveName + "=7}",
                "scores={" + objectiveName + "=7}", true);
            assertEquivalentSelfFilter(helper, source, "分数={" + objectiveName + "=8..}",
                "scores={" + objectiveName + "=8..}", false);

            // The multi-holder argument must keep the alias as a selector, which then resolves to
            // the entity's scoreboard name.
            ScoreHolderArgument.Result parsed = ScoreHolderArgument.m_108239_().parse(new StringReader("选择自身"));
            helper.m_246336_(parsed instanceof ScoreHolderArgument.SelectorResult,
                "Score-holder argument did not retain selector semantics");
            helper.m_246336_(parsed.m_6582_(source, Collections::emptyList).equals(List.of(entity.m_6302_())),
                "Score-holder selector resolved an incorrect scoreboard name");
            // The single-holder argument must throw for an alias that can select any number of
            // entities.
            assertRejected(helper,
                () -> ScoreHolderArgument.m_108217_().parse(new StringReader("选择所有实体")),
                "Single score-holder argument accepted an unlimited selector");
        } finally {
            // Each removal is guarded by a lookup, because a failure in an earlier command may
            // have left the objective or team uncreated.
            if (scoreboard.m_83477_(objectiveName) != null) {
                scoreboard.m_83502_(scoreboard.m_83477_(objectiveName));
            }
            if (scoreboard.m_83489_(teamName) != null) {
                scoreboard.m_83475_(scoreboard.m_83489_(teamName));
            }
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseNestedExecuteAndFunction(GameTestHelper helper) throws CommandSyntaxException {
        // Two armor stands share one unique tag, so the outer execute forks over exactly two
        // entities.
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        Entity second = helper.m_177168_(EntityType.f_20529_, 2, 1, 1);
        String uniqueTag = unique("执行");
        entity.m_20049_(uniqueTag);
        second.m_20049_(uniqueTag);
        CommandSourceStack source = source(helper).m_81329_(entity);
        try {
            // The command runs as each tagged stand, at its own position, then tags itself. A
            // result of 2 means both forks ran, and each stand must carry the new tag.
            int result = dispatcher(helper).execute(
                "执行 作为 选择所有实体[标签=" + uniqueTag + "] 位于 选择自身 运行 执行 如果 实体 选择自身 "
                    + "运行 标签 选择自身 添加 中文嵌套选择",
                source);
            helper.m_246336_(result == 2 && entity.m_19880_().contains("中文嵌套选择")
                    && second.m_19880_().contains("中文嵌套选择"),
                "Nested execute fork lost its Chinese selectors");

            // The function must already have been loaded by the server under this Chinese
            // namespace and path.
            helper.m_246336_(helper.m_177100_().m_7654_().m_129890_()
                .m_136118_(new ResourceLocation("示例", "中文选择器")).isPresent(),
                "Function containing Chinese selectors was not loaded");
            // The function runs with the source bound to the first entity. Its return value must
            // be at least 2.
            helper.m_246336_(
                dispatcher(helper).execute("函数 示例:中文选择器", source) >= 2,
                "Function with Chinese selectors did not execute");
            // Both tags must land on the source entity, and the self tag must not reach the second
            // stand; this shows that self-selection inside the function follows the caller.
            helper.m_246336_(entity.m_19880_().contains("中文选择器函数")
                    && entity.m_19880_().contains("中文函数嵌套选择"),
                "Chinese selectors in function bodies selected the wrong entity");
            helper.m_277053_(second.m_19880_().contains("中文选择器函数"),
                "Function self-selector leaked to another entity");
        } finally {
            entity.m_146870_();
            second.m_146870_();
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseSelectorNbtAndPredicate(GameTestHelper helper) throws CommandSyntaxException {
        // The tags and custom name are given selector-like text, so NBT and name filters must
        // compare them as plain data rather than reading them as selectors.
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        entity.m_20049_("选择所有实体");
        entity.m_20049_("排序=最近");
        entity.m_6593_(Component.m_237113_("选择所有实体"));
        CommandSourceStack source = source(helper).m_81329_(entity);
        try {
            // The NBT compound must match character for character. The negated form excluding the
            // same tag must not match.
            assertEquivalentSelfFilter(helper, source,
                "实体数据={Tags:[\"选择所有实体\",\"排序=最近\"],CustomName:'{\"text\":\"选择所有实体\"}'}",
                "nbt={Tags:[\"选择所有实体\",\"排序=最近\"],CustomName:'{\"text\":\"选择所有实体\"}'}", true);
            assertEquivalentSelfFilter(helper, source,
                "实体数据=!{Tags:[\"选择所有实体\"]}", "nbt=!{Tags:[\"选择所有实体\"]}", false);
            assertEquivalentSelfFilter(helper, source, "名称=\"选择所有实体\"", "name=\"选择所有实体\"", true);
            // An unknown predicate never matches, and the Chinese and English forms must agree on
            // that.
            assertEquivalentSelfFilter(helper, source, "谓词=示例:不存在的谓词", "predicate=示例:不存在的谓词", false);
        } finally {
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    /**
     * Each name starts with a selector word followed by more characters, so it must stay a literal
     * name in the entity, score-holder and profile arguments.
     */
    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void selectorWordsRemainOrdinaryNames(GameTestHelper helper) throws CommandSyntaxException {
        for (String name : List.of("选择所有实体甲", "选择自身玩家", "选择随机玩家测试")) {
            EntitySelector selector = selector(helper, name);
            helper.m_277053_(selector.m_175105_(), "Player name was rewritten as a selector: " + name);
            // A literal name selects at most one entity and players only, matching how a plain
            // player name parses.
            helper.m_246336_(selector.m_121138_() == 1 && !selector.m_121159_(),
                "Player name changed its parsed argument type: " + name);

            ScoreHolderArgument.Result holder = ScoreHolderArgument.m_108239_()
                .parse(new StringReader(name));
            helper.m_277053_(holder instanceof ScoreHolderArgument.SelectorResult,
                "Score-holder name was rewritten as selector: " + name);
            // A literal score holder resolves to exactly the name it was given.
            helper.m_246336_(holder.m_6582_(source(helper), Collections::emptyList)
                    .equals(Collections.singleton(name)),
                "Literal score-holder name changed: " + name);

            GameProfileArgument.Result profile = GameProfileArgument.m_94584_()
                .parse(new StringReader(name));
            helper.m_277053_(profile instanceof GameProfileArgument.SelectorResult,
                "Profile name was rewritten as selector: " + name);
        }
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseSelectorsInMessages(GameTestHelper helper) throws CommandSyntaxException {
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        entity.m_6593_(Component.m_237113_("消息测试实体"));
        CommandSourceStack source = source(helper).m_81329_(entity);
        try {
            // "目标 " is three characters and 选择自身 is four more, so the selector must span offsets 3
            // to 7.
            String input = "目标 选择自身 完成";
            MessageArgument.Message message = MessageArgument.m_96832_().parse(new StringReader(input));
            // The raw text is kept exactly as typed, even though the selector in it is resolved.
            helper.m_246336_(message.m_169112_().equals(input), "Message's original signed text was modified");
            helper.m_246336_(message.m_169113_().length == 1, "Chinese message selector was not recognized");
            helper.m_246336_(message.m_169113_()[0].m_96859_() == 3 && message.m_169113_()[0].m_96862_() == 7,
                "Chinese message selector offsets do not refer to original text");
            // Rendering swaps the alias for the entity's custom name and keeps the text around it.
            helper.m_246336_(message.m_96849_(source, true).getString().equals("目标 消息测试实体 完成"),
                "Chinese message selector did not render entity names correctly");
            // At permission level 0 the render call is told whether the source holds level 2.
            // Since it does not, the text must render unchanged.
            CommandSourceStack unprivileged = source.m_81325_(0);
            helper.m_246336_(message.m_96849_(unprivileged, unprivileged.m_6761_(2)).getString().equals(input),
                "Message selectors resolved while selector permission was disabled");
            // The selector words here are joined to other characters with no break, so they must
            // stay plain prose, with no selectors found.
            String prose = "我想选择所有实体进行测试，选择自身玩家只是名字";
            MessageArgument.Message natural = MessageArgument.m_96832_().parse(new StringReader(prose));
            helper.m_246336_(natural.m_169113_().length == 0 && natural.m_96849_(source, true).getString().equals(prose),
                "Selector words inside natural-language text were rewritten");
            // An English and a Chinese selector in one message both resolve to the entity's name.
            MessageArgument.Message mixed = MessageArgument.m_96832_().parse(new StringReader("@s 选择自身"));
            helper.m_246336_(mixed.m_169113_().length == 2
                    && mixed.m_96849_(source, true).getString().equals("消息测试实体 消息测试实体"),
                "Mixed English and Chinese message selectors failed");
            // Selector words inside quotes or JSON-like text must not be taken as selectors.
            String literal = "引用 \"选择所有实体\" {\"text\":\"选择所有玩家\"}";
            MessageArgument.Message quoted = MessageArgument.m_96832_().parse(new StringReader(literal));
            helper.m_246336_(quoted.m_169113_().length == 0 && quoted.m_169112_().equals(literal),
                "Quoted data in a message was rewritten as Chinese selectors");
            // This parse turns selector recognition off, so neither the Chinese nor the English
            // selector may be found.
            helper.m_246336_(MessageArgument.Message.m_96846_(
                new StringReader("选择自身 @s"), false).m_169113_().length == 0,
                "Disabled message selector parsing still recognized a selector");

            // The entity is renamed to an unclosed English selector prefix. If the scanner wrongly
            // treated the quoted "@e[" inside the option as a second selector, the count or the
            // rendered text would differ.
            entity.m_6593_(Component.m_237113_("@e["));
            MessageArgument.Message quotedOption = MessageArgument.m_96832_()
                .parse(new StringReader("目标 选择自身[名称=\"@e[\"] 完成"));
            helper.m_246336_(quotedOption.m_169113_().length == 1
                    && quotedOption.m_96849_(source, true).getString().equals("目标 @e[ 完成"),
                "Message scanner interpreted quoted @ inside a Chinese selector as another selector");
        } finally {
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    /**
     * Each completion check also applies the suggestion to the input. This catches a replacement
     * range that starts in the wrong place and rewrites preceding selector text.
     */
    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseSelectorSuggestionsAndRanges(GameTestHelper helper) {
        assertSuggestion(helper, "标签 选择所", "选择所有实体", "标签 选择所有实体");
        assertSuggestion(helper, "标签 选择自", "选择自身", "标签 选择自身");
        assertSuggestion(helper, "标签 选择所有实体[距", "距离=", "标签 选择所有实体[距离=");
        assertSuggestion(helper, "标签 @e[距", "距离=", "标签 @e[距离=");
        assertSuggestion(helper, "标签 选择所有实体[排序=最", "最近", "标签 选择所有实体[排序=最近");
        assertSuggestion(helper, "标签 选择所有实体[排序=最", "最远", "标签 选择所有实体[排序=最远");
        assertSuggestion(helper, "标签 选择所有实体[游戏模式=创", "创造", "标签 选择所有实体[游戏模式=创造");
        assertSuggestion(helper, "标签 选择所有实体[游戏模式=!创", "创造", "标签 选择所有实体[游戏模式=!创造");
        // With an empty game-mode value, both a plain mode and a negated mode must be offered.
        assertSuggestionApplied(helper, "标签 选择所有实体[游戏模式=", "标签 选择所有实体[游戏模式=生存");
        assertSuggestionApplied(helper, "标签 选择所有实体[游戏模式=", "标签 选择所有实体[游戏模式=!生存");
        // After a negated game mode, only further negated modes are valid, so the loop below
        // requires that no positive mode is suggested.
        String repeatedMode = "标签 选择所有实体[游戏模式=!创造,游戏模式=";
        assertSuggestionApplied(helper, repeatedMode, repeatedMode + "!生存");
        Suggestions repeatedModeSuggestions = dispatcher(helper)
            .getCompletionSuggestions(dispatcher(helper).parse(repeatedMode, source(helper))).join();
        for (String mode : List.of("生存", "创造", "冒险", "旁观")) {
            helper.m_277053_(repeatedModeSuggestions.getList().stream()
                    .anyMatch(suggestion -> suggestion.apply(repeatedMode).equals(repeatedMode + mode)),
                "A previous negated game mode must prevent positive game-mode completions: " + mode);
        }

        // Once a distance is set, neither its Chinese nor its English key may be offered again.
        String usedDistance = "标签 选择所有实体[距离=..5,";
        Suggestions availableOptions = dispatcher(helper)
            .getCompletionSuggestions(dispatcher(helper).parse(usedDistance, source(helper))).join();
        helper.m_277053_(availableOptions.getList().stream().anyMatch(suggestion -> {
            String applied = suggestion.apply(usedDistance);
            return applied.equals(usedDistance + "距离=") || applied.equals(usedDistance + "distance=");
        }), "Distance option remained available after it had already been specified");
        // Sorting does not apply to the self alias, and a second sort is a duplicate, so neither
        // input may offer any Chinese sort value.
        for (String invalidSort : List.of("标签 选择自身[排序=", "标签 选择所有实体[排序=最近,排序=")) {
            Suggestions sorts = dispatcher(helper)
                .getCompletionSuggestions(dispatcher(helper).parse(invalidSort, source(helper))).join();
            for (String order : List.of("最近", "最远", "随机", "任意")) {
                helper.m_277053_(sorts.getList().stream()
                        .anyMatch(suggestion -> suggestion.apply(invalidSort).equals(invalidSort + order)),
                    "Inapplicable sort option offered a Chinese sort value: " + invalidSort + order);
            }
        }
        assertSuggestion(helper, "标签 选择所有实体[类型=minecraft:armor_", "minecraft:armor_stand",
            "标签 选择所有实体[类型=minecraft:armor_stand");
        // Alias completion must also work for score-holder and player-only command arguments, not
        // just for entity arguments.
        assertSuggestion(helper, "计分板 玩家 重置 选择所", "选择所有实体", "计分板 玩家 重置 选择所有实体");
        assertSuggestion(helper, "设为管理员 选择所", "选择所有玩家", "设为管理员 选择所有玩家");
        for (String command : List.of("撤销管理员", "白名单 添加", "白名单 移除", "解除封禁")) {
            assertSuggestion(helper, command + " 选择所", "选择所有玩家", command + " 选择所有玩家");
        }
        assertSuggestion(helper, "设为管理员 选择所有玩家[游戏模式=创", "创造",
            "设为管理员 选择所有玩家[游戏模式=创造");
        // An all-entity selector may still filter by type, so minecraft:player is offered.
        assertSuggestion(helper, "设为管理员 选择所有实体[类型=minecraft:pla", "minecraft:player",
            "设为管理员 选择所有实体[类型=minecraft:player");
        // The players-only alias already fixes the type, so no type value may be offered for it.
        String invalidPlayerType = "设为管理员 选择所有玩家[类型=minecraft:pla";
        Suggestions invalidPlayerTypes = dispatcher(helper)
            .getCompletionSuggestions(dispatcher(helper).parse(invalidPlayerType, source(helper))).join();
        helper.m_277053_(invalidPlayerTypes.getList().stream()
                .anyMatch(suggestion -> suggestion.apply(invalidPlayerType)
                    .equals("设为管理员 选择所有玩家[类型=minecraft:player")),
            "Players-only selector offered an inapplicable entity-type option");
        // English selector completion must still work alongside the Chinese aliases.
        assertSuggestion(helper, "设为管理员 @", "@a", "设为管理员 @a");
        helper.m_177412_();
    }

    @GameTest(templateNamespace = NAMESPACE, m_177046_ = "empty")
    public static void chineseSelectorValidationAndPermissions(GameTestHelper helper) throws CommandSyntaxException {
        Entity entity = helper.m_177168_(EntityType.f_20529_, 1, 1, 1);
        try {
            // A parser built with selectors disabled must reject the Chinese alias just as it
            // would reject @s.
            assertRejected(helper,
                () -> new EntitySelectorParser(new StringReader("选择自身"), false).m_121377_(),
                "Chinese selector bypassed parser's allowSelectors=false");
            EntitySelector selector = selector(helper, "选择自身");
            // Parsing succeeds, but selecting with a level-0 source must throw.
            assertRejected(helper,
                () -> selector.m_121160_(source(helper).m_81329_(entity).m_81325_(0)),
                "Chinese selector bypassed source permissions");
            assertRejected(helper,
                () -> EntityArgument.m_91449_().parse(new StringReader("选择所有实体")),
                "Single-entity argument accepted unlimited Chinese selector");
            assertRejected(helper,
                () -> EntityArgument.m_91470_().parse(new StringReader("选择所有实体")),
                "Players-only argument accepted nonplayer Chinese selector");
            // A zero limit, a negative distance, and a repeated distance key written in both
            // languages must each throw.
            assertRejected(helper,
                () -> selector(helper, "选择所有实体[数量=0]"), "Invalid Chinese selector limit was accepted");
            assertRejected(helper,
                () -> selector(helper, "选择所有实体[距离=-1]"), "Negative Chinese distance was accepted");
            assertRejected(helper,
                () -> selector(helper, "选择所有实体[距离=..5,distance=..6]"),
                "Mixing option languages bypassed duplicate-option validation");
            // Each pair checks that the Chinese error has the same type as the English one and
            // points at the equivalent token in the original text. A null marker means the error
            // sits at end of input, as with the unclosed bracket.
            assertMappedSelectorError(helper, "选择所有实体[数量=0]", "@e[limit=0]", "0");
            assertMappedSelectorError(helper, "选择所有实体[距离=-1]", "@e[distance=-1]", "-1");
            assertMappedSelectorError(helper, "选择所有实体[排序=未知]", "@e[sort=未知]", "未知");
            assertMappedSelectorError(helper, "选择所有实体[游戏模式=飞行]", "@e[gamemode=飞行]", "飞行");
            assertMappedSelectorError(helper, "选择所有实体[未知参数=2]", "@e[未知参数=2]", "未知参数");
            assertMappedSelectorError(helper, "选择所有实体[距离=..5", "@e[distance=..5", null);
        } finally {
            entity.m_146870_();
        }
        helper.m_177412_();
    }

    /**
     * The argument type used here accepts multi-entity selectors, since 选择所有实体 parses through it.
     * The cursor check stops trailing text from being left unread.
     */
    private static EntitySelector selector(GameTestHelper helper, String input) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        EntitySelector result = EntityArgument.m_91460_().parse(reader);
        helper.m_246336_(reader.getCursor() == input.length(), "Selector did not consume all input: " + input);
        return result;
    }

    /**
     * Five typed properties must be equal; any difference means the Chinese form would behave
     * differently when used as an argument.
     */
    private static void assertSelectorShape(GameTestHelper helper, EntitySelector chinese,
            EntitySelector english, String input) {
        helper.m_246336_(chinese.m_121138_() == english.m_121138_()
                && chinese.m_121159_() == english.m_121159_()
                && chinese.m_121162_() == english.m_121162_()
                && chinese.m_121165_() == english.m_121165_()
                && chinese.m_175105_() == english.m_175105_(),
            "Chinese selector has different typed behavior: " + input);
    }

    private static void assertEquivalentSelfFilter(GameTestHelper helper, CommandSourceStack source,
            String chinese, String english, boolean matches) throws CommandSyntaxException {
        EntitySelector chineseSelector = selector(helper, "选择自身[" + chinese + "]");
        EntitySelector englishSelector = selector(helper, "@s[" + english + "]");
        assertSelectorShape(helper, chineseSelector, englishSelector, chinese);
        // Callers always pass a source bound to an entity; the expected result is that entity
        // alone, or an empty list.
        List<? extends Entity> expected = matches ? List.of(source.m_81373_()) : List.of();
        assertEntities(helper, englishSelector, source, expected);
        assertEntities(helper, chineseSelector, source, expected);
    }

    private static void assertEntities(GameTestHelper helper, EntitySelector selector,
            CommandSourceStack source, List<? extends Entity> expected) throws CommandSyntaxException {
        // The lists are compared with equals, so both the order and the count of entities matter.
        List<? extends Entity> actual = selector.m_121160_(source);
        helper.m_246336_(actual.equals(expected), "Selector selected unexpected entities: expected "
            + expected.stream().map(Entity::m_20149_).toList() + ", got "
            + actual.stream().map(Entity::m_20149_).toList());
    }

    private static void assertSuggestion(GameTestHelper helper, String input, String expected, String applied) {
        CommandDispatcher<CommandSourceStack> dispatcher = dispatcher(helper);
        // Completion runs on the real dispatcher with a parse of the partial input, and join()
        // blocks until suggestions are ready.
        Suggestions suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(input, source(helper))).join();
        // The first suggestion with exactly the expected text is used; if none exists, an
        // IllegalStateException lists every suggestion that was offered.
        Suggestion suggestion = suggestions.getList().stream()
            .filter(item -> item.getText().equals(expected)).findFirst().orElseThrow(
                () -> new IllegalStateException("Missing TAB suggestion '" + expected + "' for '"
                    + input + "': " + suggestions.getList()));
        helper.m_246336_(suggestion.apply(input).equals(applied),
            "TAB replacement range changed preceding selector text: " + suggestion.apply(input));
    }

    /**
     * Unlike assertSuggestion, this matches on the applied result only, so suggestion text with a
     * prefix such as "!" still counts.
     */
    private static void assertSuggestionApplied(GameTestHelper helper, String input, String applied) {
        CommandDispatcher<CommandSourceStack> dispatcher = dispatcher(helper);
        Suggestions suggestions = dispatcher.getCompletionSuggestions(dispatcher.parse(input, source(helper))).join();
        helper.m_246336_(suggestions.getList().stream()
                .anyMatch(suggestion -> suggestion.apply(input).equals(applied)),
            "No TAB suggestion produced '" + applied + "' from '" + input + "': " + suggestions.getList());
    }

    private static void assertMappedSelectorError(GameTestHelper helper, String chinese, String english, String marker) {
        // The prefix is six characters. Both readers start just after it, so the parser sees only
        // the selector but errors carry the full command text.
        String prefix = "执行 作为 ";
        String original = prefix + chinese;
        String canonical = prefix + english;
        StringReader originalReader = new StringReader(original);
        StringReader canonicalReader = new StringReader(canonical);
        originalReader.setCursor(prefix.length());
        canonicalReader.setCursor(prefix.length());
        CommandSyntaxException originalError = selectorError(originalReader);
        CommandSyntaxException canonicalError = selectorError(canonicalReader);
        // In "执行 作为 选择所有实体[数量=0]" the marker "0" is at offset 16. In "执行 作为 @e[limit=0]" it is at
        // 15, and each error must point at its own offset.
        int originalOffset = marker == null ? original.length() : original.indexOf(marker, prefix.length());
        int canonicalOffset = marker == null ? canonical.length() : canonical.indexOf(marker, prefix.length());
        helper.m_246336_(canonicalError.getCursor() == canonicalOffset,
            "Canonical error does not point to the expected invalid token: " + canonicalError.getMessage());
        helper.m_246336_(originalError.getType() == canonicalError.getType(),
            "Chinese selector changed the canonical error type: " + chinese);
        helper.m_246336_(original.equals(originalError.getInput()) && originalError.getCursor() == originalOffset,
            "Chinese selector error lost original text/cursor: " + originalError.getMessage());
        // After the error, each reader must sit the same distance from its marker, so cursor
        // positions map between the two forms.
        helper.m_246336_(originalReader.getCursor() - originalOffset == canonicalReader.getCursor() - canonicalOffset,
            "Chinese selector reader cursor does not map to canonical error position: " + chinese);
    }

    /**
     * Parses with selectors allowed and returns the expected syntax error. If parsing succeeds
     * instead, an IllegalStateException stops the test.
     */
    private static CommandSyntaxException selectorError(StringReader reader) {
        try {
            new EntitySelectorParser(reader).m_121377_();
        } catch (CommandSyntaxException expected) {
            return expected;
        }
        throw new IllegalStateException("Expected invalid selector: " + reader.getString());
    }

    /**
     * Only a CommandSyntaxException counts as a rejection; any other exception propagates and
     * fails the test.
     */
    private static void assertRejected(GameTestHelper helper, ThrowingAction action, String message) {
        boolean rejected = false;
        try {
            action.run();
        } catch (CommandSyntaxException expected) {
            rejected = true;
        }
        helper.m_246336_(rejected, message);
    }

    /**
     * Lets lambdas throw the checked CommandSyntaxException, which Runnable does not allow.
     */
    @FunctionalInterface
    private interface ThrowingAction {
        void run() throws CommandSyntaxException;
    }

    private static CommandDispatcher<CommandSourceStack> dispatcher(GameTestHelper helper) {
        return helper.m_177100_().m_7654_().m_129892_().m_82094_();
    }

    /**
     * Builds a source on the test level at the structure's relative (1,1,1), converted to
     * absolute, with permission level 4. Tests lower this to 0 when they check rejection.
     */
    private static CommandSourceStack source(GameTestHelper helper) {
        return helper.m_177100_().m_7654_().m_129893_()
            .m_81327_(helper.m_177100_())
            .m_81348_(helper.m_177227_(new Vec3(1, 1, 1)))
            .m_81325_(4).m_81324_();
    }

    /**
     * The first eight characters of a UUID string are hex digits, so each call gives the prefix
     * plus a random eight-character suffix.
     */
    private static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }
}
