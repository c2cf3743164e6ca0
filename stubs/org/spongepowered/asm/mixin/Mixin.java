// Stand-in of Mixin (stubs/): the annotations are declarations only; nothing weaves mixins here.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Names the class a mixin is woven into. */
@Target(ElementType.TYPE)
public @interface Mixin {
    Class<?>[] value();
}
