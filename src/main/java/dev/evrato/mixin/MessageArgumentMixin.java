package dev.evrato.mixin;

import com.mojang.brigadier.StringReader;

import dev.evrato.selector.ChineseSelectorSyntax;

import net.minecraft.commands.arguments.MessageArgument;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Makes a Chinese selector in chat text start a selector part, as '@' does; vanilla's message
 * scanner only looks for '@'.
 */
@Mixin(MessageArgument.Message.class)
public abstract class MessageArgumentMixin {
    /**
     * The scanner peeks once per character, so every peek is redirected; alias words inside prose,
     * quotes or JSON are not followed by a bracket, whitespace or the end, and stay text.
     */
    @Redirect(
            method = "parseText",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;peek()C",
                    remap = false
            )
    )
    private static char evraTo$recognizeSelector(StringReader reader) {
        // Answering '@' hands the selector to the parser at the same cursor, which reads the alias.
        return ChineseSelectorSyntax.isChineseSelectorAt(reader.getString(), reader.getCursor()) ? '@' : reader.peek();
    }
}
