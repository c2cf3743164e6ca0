// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.context;

/** A span of the input, start inclusive, end exclusive. */
public record StringRange(int getStart, int getEnd) {
    public static StringRange at(int position) {
        return new StringRange(position, position);
    }

    public static StringRange between(int start, int end) {
        return new StringRange(start, end);
    }

    public static StringRange encompassing(StringRange a, StringRange b) {
        return new StringRange(Math.min(a.getStart, b.getStart), Math.max(a.getEnd, b.getEnd));
    }

    public String get(String input) {
        return input.substring(getStart, getEnd);
    }

    public boolean isEmpty() {
        return getStart == getEnd;
    }
}
