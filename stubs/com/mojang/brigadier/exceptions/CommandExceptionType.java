// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.exceptions;

/** Identifies the kind of a syntax error, so callers can compare two errors by kind. */
public interface CommandExceptionType {
}
