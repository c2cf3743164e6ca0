// Stand-in of Mixin (stubs/): the annotations are declarations only; nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Replaces a call inside the target methods with a call of the annotated method. */
@Target(ElementType.METHOD)
public @interface Redirect {
    String[] method();

    At at();
}
