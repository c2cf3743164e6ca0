/*
 * Tests the Unicode-aware word readers and the Han path-segment check, directly on Brigadier
 * StringReaders and plain strings.
 */
package dev.evrato.util;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class UnicodeReadersTest {
    @Test
    void aWordTakesChineseLettersAndDigitsAndStopsAtSelectorSyntax() {
        StringReader reader = new StringReader("筛选1a2b,中文队伍]名字=值 甲，乙");
        // The reads stop at ',', ']', '=', a space and finally the full-width comma, which is
        // neither a letter nor a digit; skip() steps over each stop character.
        assertEquals("筛选1a2b", UnicodeCommandReader.readUnquotedString(reader));
        reader.skip();
        assertEquals("中文队伍", UnicodeCommandReader.readUnquotedString(reader));
        reader.skip();
        assertEquals("名字", UnicodeCommandReader.readUnquotedString(reader));
        reader.skip();
        assertEquals("值", UnicodeCommandReader.readUnquotedString(reader));
        reader.skip();
        assertEquals("甲", UnicodeCommandReader.readUnquotedString(reader));
    }

    @Test
    void readStringTakesAQuotedStringOrAWord() throws CommandSyntaxException {
        StringReader reader = new StringReader("\"带 空格\" 中文 x");
        // A leading quote gives the quoted text with its space; an unquoted word follows.
        assertEquals("带 空格", UnicodeCommandReader.readString(reader));
        reader.skip();
        assertEquals("中文", UnicodeCommandReader.readString(reader));
    }

    @Test
    void hanPathSegmentsAreValidButDotSegmentsAreNot() {
        assertTrue(UnicodeResourceNames.isHan('测'));
        assertFalse(UnicodeResourceNames.isHan('a'));
        assertTrue(UnicodeResourceNames.isValidStrictPathSegment("测试.mcfunction"));
        // Empty and dot-only segments are refused, as are '/' and the capital letters in Test,
        // since only a to z is allowed.
        for (String segment : new String[] {"", ".", "..", "测/试", "Test"}) {
            assertFalse(UnicodeResourceNames.isValidStrictPathSegment(segment), segment);
        }
    }
}
