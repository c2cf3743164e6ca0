/*
 * Widens the strict path segment check: after the original method decides, a segment it rejected
 * is still accepted if UnicodeResourceNames.isValidStrictPathSegment accepts it. A segment the
 * original already accepts is never turned into false.
 */
package dev.evrato.mixin;

import dev.evrato.util.UnicodeResourceNames;

import net.minecraft.FileUtil;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FileUtil.class)
public abstract class FileUtilMixin {
    @Inject(
            method = "isValidStrictPathSegment",
            at = @At("RETURN"),
            cancellable = true
    )
    private static void evraTo$allowHanSegments(String part, CallbackInfoReturnable<Boolean> callback) {
        if (!callback.getReturnValueZ() && UnicodeResourceNames.isValidStrictPathSegment(part)) {
            callback.setReturnValue(true);
        }
    }
}
