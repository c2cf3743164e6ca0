/*
 * Unit tests of ChineseTranslationRegistry on its own: JUnit makes a new instance per test, so
 * each test gets a fresh registry.
 */
package dev.evrato.api;

import java.io.StringReader;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ChineseTranslationRegistryTest {
    private final ChineseTranslationRegistry registry = new ChineseTranslationRegistry();

    @Test
    void invalidAliasesAreRefused() {
        // Each alias holds a space, a leading slash or a double quote, and command() must throw
        // for every one of them.
        for (String alias : List.of(" ", "给 予", "/给予", "给\"予")) {
            assertThrows(IllegalArgumentException.class, () -> registry.command("give", alias), alias);
        }
    }

    @Test
    void repeatsAndTheOriginalAreDropped() {
        // The second 给予 and the command's own word give are both dropped, which leaves one alias.
        registry.command("give", "给予", "给予", "give");
        assertEquals(List.of("给予"), registry.commandAliases("give"));
    }

    @Test
    void literalAliasesFallBackToTheAnyCommandGroup() {
        // "*" serves any command: team's own add alias wins over it, tag falls back to it, and a
        // literal with no alias anywhere gives an empty list.
        registry.literal("*", "add", "添加");
        registry.literal("team", "add", "新增");
        assertEquals(List.of("新增"), registry.literalAliases("team", "add"));
        assertEquals(List.of("添加"), registry.literalAliases("tag", "add"));
        assertEquals(List.of(), registry.literalAliases("tag", "join"));
    }

    @Test
    void emptyDocumentIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> registry.load(new StringReader("")));
    }
}
