/*
 * Lets game profile arguments recognise a Chinese selector. The first peek in parse is replaced:
 * when a Chinese selector starts at the cursor it reports '@', steering parse into its selector
 * branch; otherwise it returns the real character. The cursor is never moved here.
 */
package dev.evrato.mixin;

import com.mojang.brigadier.StringReader;

import dev.evrato.selector.ChineseSelectorSyntax;

import net.minecraft.commands.arguments.GameProfileArgument;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(GameProfileArgument.class)
public abstract class GameProfileArgumentMixin {
    @Redirect(
            method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/commands/arguments/GameProfileArgument$Result;",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;peek()C",
                    ordinal = 0,
                    remap = false
            )
    )
    private char evraTo$recognizeSelector(StringReader reader) {
        // Only the first peek in parse is redirected, so later peeks still see the actual
        // characters.
        return ChineseSelectorSyntax.isChineseSelectorAt(reader.getString(), reader.getCursor()) ? '@' : reader.peek();
    }
}
