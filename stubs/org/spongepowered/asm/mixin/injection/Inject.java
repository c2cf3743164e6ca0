// Stand-in of Mixin (stubs/): the annotations are declarations only; nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Calls the annotated method at a point of the target methods. */
@Target(ElementType.METHOD)
public @interface Inject {
    String[] method();

    At[] at();

    boolean cancellable() default false;
}
