// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.context;

import com.mojang.brigadier.tree.CommandNode;

/** A node that parsing went through, with the span it took. */
public record ParsedCommandNode<S>(CommandNode<S> getNode, StringRange getRange) {
}
