/*
 * Tests ChineseSelectorSyntax, which rewrites Chinese selector aliases, option names and values
 * into vanilla selector syntax and maps cursors between the two texts, along with its completion
 * contexts and the suggestion merge in ChineseSelectorSuggestions.
 */
package dev.evrato.selector;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;

import net.minecraft.commands.arguments.selector.EntitySelectorParser;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ChineseSelectorSyntaxTest {
    @Test
    void aliasesOptionsAndValuesTranslateWithCursorsMappedBothWays() {
        String input = "标签 选择所有实体[距离=..5,游戏模式=!创造,排序=最近,进度={a={b=真}}] x";
        // Start 3 is just past "标签 "; the trailing " x" stays unchanged.
        ChineseSelectorSyntax.Rewrite rewrite = ChineseSelectorSyntax.transform(input, 3);
        String translated = "标签 @e[distance=..5,gamemode=!creative,sort=nearest,advancements={a={b=true}}] x";
        assertEquals(translated, rewrite.translated());
        assertEquals(input.indexOf(']') + 1, rewrite.originalEnd());
        assertEquals(translated.indexOf(']') + 1, rewrite.translatedEnd());
        // Worked cursor: 选择所有实体 spans indices 3 to 8 and '[' is at 9, so 距离 starts at 10; in the
        // translated text @e takes 3 and 4 and '[' is at 5, so distance starts at 6, and
        // originalCursor(6) must give 10.
        assertEquals(input.indexOf("距离"), rewrite.originalCursor(translated.indexOf("distance")));
        assertEquals(translated.indexOf("nearest"), rewrite.translatedCursor(input.indexOf("最近")));
    }

    @Test
    void quotedKeysNbtAndNamesThatOnlyStartWithAnAliasStay() {
        // An alias followed by another letter is a name, not a selector, so nothing changes.
        assertFalse(ChineseSelectorSyntax.isChineseSelectorAt("选择所有实体甲", 0));
        assertFalse(ChineseSelectorSyntax.transform("选择所有实体甲", 0).changed());
        // Alias text inside quoted NBT strings, and the quoted key "距离", must stay untouched.
        String nbt = "@e[nbt={Tags:[\"选择所有实体\",\"排序=最近\"]},\"距离\"=1]";
        assertEquals(nbt, ChineseSelectorSyntax.transform(nbt, 0).translated());
    }

    @Test
    void completionKinds() {
        assertEquals("selector", ChineseSelectorSyntax.completionContext("选择所", 0).kind());
        ChineseSelectorSyntax.Completion option = ChineseSelectorSyntax.completionContext("选择所有实体[距离=..5,排", 0);
        // In 选择所有实体[距离=..5,排 the comma is at 13, so the option being typed, 排, starts at 14.
        assertEquals(new ChineseSelectorSyntax.Completion("option", 14, "排", "排"), option);
        ChineseSelectorSyntax.Completion value = ChineseSelectorSyntax.completionContext("@e[游戏模式=!创", 0);
        // In @e[游戏模式=!创 the '!' is at 8, so the value starts at 9, after the negation; the option
        // is carried in its English form, gamemode.
        assertEquals(new ChineseSelectorSyntax.Completion("value", 9, "gamemode", "创"), value);
        assertEquals("none", ChineseSelectorSyntax.completionContext("@e[名称=远", 0).kind());
    }

    @Test
    void theSelectorKindSuggestsChineseAliases() {
        String input = "标签 选择所";
        Suggestions vanilla = Suggestions.empty().join();
        EntitySelectorParser parser = new EntitySelectorParser(new StringReader(input));
        // Merging at start 3 adds both alias suggestions; when false is passed, the vanilla
        // Suggestions object is returned as it is.
        Suggestions merged = ChineseSelectorSuggestions.merge(parser, new SuggestionsBuilder(input, 3), true, vanilla);
        assertEquals(List.of("选择所有实体", "选择所有玩家"), merged.getList().stream().map(Suggestion::getText).toList());
        assertSame(vanilla, ChineseSelectorSuggestions.merge(parser, new SuggestionsBuilder(input, 3), false, vanilla));
        assertTrue(merged.getList().stream().allMatch(suggestion -> suggestion.getRange().getStart() == 3));
    }
}
