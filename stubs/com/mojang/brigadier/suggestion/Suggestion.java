// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.context.StringRange;

/** Text that replaces a span of the input, with an optional tooltip. */
public record Suggestion(StringRange getRange, String getText, Message getTooltip) {
    public Suggestion(StringRange range, String text) {
        this(range, text, null);
    }

    public String apply(String input) {
        return input.substring(0, getRange.getStart()) + getText + input.substring(getRange.getEnd());
    }

    /** The same replacement over a wider span, taking in the input text around it. */
    public Suggestion expand(String command, StringRange range) {
        if (range.equals(getRange)) return this;
        // A narrower range throws here; Brigadier adds nothing on that side instead.
        return new Suggestion(range, command.substring(range.getStart(), getRange.getStart()) + getText
            + command.substring(getRange.getEnd(), range.getEnd()), getTooltip);
    }

    @Override
    public String toString() {
        return "Suggestion{range=" + getRange + ", text='" + getText + "'}";
    }
}
