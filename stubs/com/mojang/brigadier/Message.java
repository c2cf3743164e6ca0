// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier;

/** Text of an error or a tooltip. */
public interface Message {
    String getString();
}
