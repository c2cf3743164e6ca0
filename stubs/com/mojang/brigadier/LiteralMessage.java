// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier;

/** A message that is its own text. */
public record LiteralMessage(String getString) implements Message {
}
