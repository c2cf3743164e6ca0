package dev.evrato.util;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Unicode-aware forms of StringReader's word readers. Brigadier only allows ASCII in an unquoted
 * word, so names such as 中文队伍 would otherwise have to be quoted.
 */
public final class UnicodeCommandReader {
    private UnicodeCommandReader() {
    }

    /**
     * Takes what StringReader allows unquoted plus any non-ASCII letter or digit, by code point, so
     * a word still stops at whitespace and at selector syntax such as , ] = { }.
     */
    public static String readUnquotedString(StringReader reader) {
        String input = reader.getString();
        int start = reader.getCursor();
        int cursor = start;
        while (cursor < input.length()) {
            // Code points rather than chars, so a Han character outside the BMP is tested as one
            // letter and never split in half.
            int character = input.codePointAt(cursor);
            // ASCII keeps Brigadier's exact rule, so "1a2b" passes and ',' or ']' stops the word.
            boolean allowed = character < 0x80
                    ? StringReader.isAllowedInUnquotedString((char) character)
                    : Character.isLetterOrDigit(character);
            if (!allowed) break;
            cursor += Character.charCount(character);
        }
        // With no allowed character the cursor stays put and "" is returned; the caller decides
        // whether an empty word is an error.
        reader.setCursor(cursor);
        return input.substring(start, cursor);
    }

    /** A quoted string when the next character starts a quote, else a Unicode word. */
    public static String readString(StringReader reader) throws CommandSyntaxException {
        // canRead comes first because peek at the end of the input has no character to return.
        if (reader.canRead() && StringReader.isQuotedStringStart(reader.peek())) {
            return reader.readQuotedString();
        }
        return readUnquotedString(reader);
    }
}
