// Stand-in of Mixin (stubs/): the annotations are declarations only; nothing weaves mixins here.
package org.spongepowered.asm.mixin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a mixin member; read by the Mixin weaver on a real server. */
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Unique {
}
