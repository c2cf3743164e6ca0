/*
 * Lets Han characters pass ResourceLocation's character checks for paths, namespaces and allowed
 * characters. Each check finishes normally, then a Han character has its result forced to true;
 * any other character keeps the original answer.
 */
package dev.evrato.mixin;

import dev.evrato.util.UnicodeResourceNames;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ResourceLocation.class)
public abstract class ResourceLocationMixin {
    @Inject(
            method = {"validPathChar", "validNamespaceChar", "isAllowedInResourceLocation"},
            at = @At("RETURN"),
            cancellable = true
    )
    private static void evraTo$allowHan(char character, CallbackInfoReturnable<Boolean> callback) {
        if (UnicodeResourceNames.isHan(character)) {
            callback.setReturnValue(true);
        }
    }
}
