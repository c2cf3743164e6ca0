// Stand-in of Mixin (stubs/): the annotations are declarations only; nothing weaves mixins here.
package org.spongepowered.asm.mixin.injection;

/** Where in the target method an injector applies. */
public @interface At {
    String value();

    String target() default "";

    int ordinal() default -1;

    boolean remap() default true;
}
