/*
 * Lets objective and team names be unquoted non-ASCII words by swapping the word read inside the
 * parse(StringReader) method of both ObjectiveArgument and TeamArgument for
 * UnicodeCommandReader's, with one redirect serving both targets.
 */
package dev.evrato.mixin;

import com.mojang.brigadier.StringReader;

import dev.evrato.util.UnicodeCommandReader;

import net.minecraft.commands.arguments.ObjectiveArgument;
import net.minecraft.commands.arguments.TeamArgument;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Lets objective and team names be unquoted Chinese words, which Brigadier's ASCII-only reader
 * refuses.
 */
@Mixin({ObjectiveArgument.class, TeamArgument.class})
public abstract class ScoreboardNameArgumentMixin {
    @Redirect(
            method = "parse(Lcom/mojang/brigadier/StringReader;)Ljava/lang/String;",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;readUnquotedString()Ljava/lang/String;",
                    remap = false
            )
    )
    private String evraTo$readUnicodeName(StringReader reader) {
        // The word still ends at whitespace and at ASCII characters StringReader refuses, so the
        // text after the name is left for the next argument.
        return UnicodeCommandReader.readUnquotedString(reader);
    }
}
