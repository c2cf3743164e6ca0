// Stand-in of DataFixerUpper's DataResult (stubs/): declared for the in-game tests only.
package com.mojang.serialization;

import java.util.Optional;

/** A value or an error. */
public interface DataResult<R> {
    Optional<R> result();

    Optional<?> error();
}
