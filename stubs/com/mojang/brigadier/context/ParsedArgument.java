// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.context;

/** An argument's parsed value and the span it was read from. */
public record ParsedArgument<S, T>(StringRange getRange, T getResult) {
}
