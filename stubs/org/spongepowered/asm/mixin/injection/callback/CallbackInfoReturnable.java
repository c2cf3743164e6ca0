// Stand-in of Mixin (stubs/): the annotations are declarations only; nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection.callback;

/** Carries the return value an injector may read or set in place of the target's. */
public class CallbackInfoReturnable<R> {
    private R returnValue;

    public CallbackInfoReturnable(R returnValue) {
        this.returnValue = returnValue;
    }

    public R getReturnValue() { return returnValue; }
    public boolean getReturnValueZ() { return (Boolean) returnValue; }
    /**
     * Mixin's setReturnValue also cancels the target, and throws if the injector is not
     * cancellable; here it only stores the value.
     */
    public void setReturnValue(R returnValue) { this.returnValue = returnValue; }
}
