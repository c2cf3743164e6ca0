package dev.evrato.mixin;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.evrato.util.UnicodeCommandReader;

import net.minecraft.commands.arguments.selector.options.EntitySelectorOptions;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Reads the name, team, tag and scores option values with the Unicode-aware reader. These are read
 * inside EntitySelectorOptions, where EntitySelectorParserMixin's redirect does not reach.
 */
@Mixin(EntitySelectorOptions.class)
public abstract class EntitySelectorOptionsMixin {
    /**
     * Every method is targeted because the option readers are lambdas.
     */
    @Redirect(
            method = "*",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;readString()Ljava/lang/String;",
                    remap = false
            )
    )
    private static String evraTo$readOptionString(StringReader reader) throws CommandSyntaxException {
        // A quoted value still goes through Brigadier's own quoted reader, so escapes and quote
        // errors are unchanged; only unquoted values gain non-ASCII letters and digits.
        return UnicodeCommandReader.readString(reader);
    }

    /**
     * Same wildcard as above, so every unquoted word read anywhere in EntitySelectorOptions also
     * takes Chinese letters.
     */
    @Redirect(
            method = "*",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;readUnquotedString()Ljava/lang/String;",
                    remap = false
            )
    )
    private static String evraTo$readOptionWord(StringReader reader) {
        return UnicodeCommandReader.readUnquotedString(reader);
    }
}
