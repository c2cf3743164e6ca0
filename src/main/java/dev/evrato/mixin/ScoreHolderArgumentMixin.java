/*
 * Lets score holder arguments recognise a Chinese selector. The first peek in parse is replaced:
 * when a Chinese selector starts at the cursor it reports '@', so parse takes its selector branch;
 * otherwise the real character is returned and the cursor is not moved.
 */
package dev.evrato.mixin;

import com.mojang.brigadier.StringReader;

import dev.evrato.selector.ChineseSelectorSyntax;

import net.minecraft.commands.arguments.ScoreHolderArgument;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ScoreHolderArgument.class)
public abstract class ScoreHolderArgumentMixin {
    @Redirect(
            method = "parse(Lcom/mojang/brigadier/StringReader;)Lnet/minecraft/commands/arguments/ScoreHolderArgument$Result;",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/mojang/brigadier/StringReader;peek()C",
                    ordinal = 0,
                    remap = false
            )
    )
    private char evraTo$recognizeSelector(StringReader reader) {
        // Later peeks in parse are left alone and read the actual input.
        return ChineseSelectorSyntax.isChineseSelectorAt(reader.getString(), reader.getCursor()) ? '@' : reader.peek();
    }
}
