// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

/** Turns one source into the sources a redirected command goes on with (execute as, at). */
@FunctionalInterface
public interface RedirectModifier<S> {
    Collection<S> apply(CommandContext<S> context) throws CommandSyntaxException;
}
