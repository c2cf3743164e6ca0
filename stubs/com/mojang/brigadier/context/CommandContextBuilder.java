// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.RedirectModifier;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A parse in progress; a redirect opens a child builder rooted at its target. */
public class CommandContextBuilder<S> {
    private final Map<String, ParsedArgument<S, ?>> arguments = new LinkedHashMap<>();
    private final CommandNode<S> rootNode;
    private final List<ParsedCommandNode<S>> nodes = new ArrayList<>();
    private final S source;
    private Command<S> command;
    private CommandContextBuilder<S> child;
    private StringRange range;
    private RedirectModifier<S> modifier;

    public CommandContextBuilder(S source, CommandNode<S> rootNode, int start) {
        this.source = source;
        this.rootNode = rootNode;
        this.range = StringRange.at(start);
    }

    public CommandContextBuilder<S> copy() {
        CommandContextBuilder<S> copy = new CommandContextBuilder<>(source, rootNode, range.getStart());
        copy.arguments.putAll(arguments);
        copy.nodes.addAll(nodes);
        copy.command = command;
        copy.child = child;
        copy.range = range;
        copy.modifier = modifier;
        return copy;
    }

    public S getSource() { return source; }
    public CommandNode<S> getRootNode() { return rootNode; }
    public List<ParsedCommandNode<S>> getNodes() { return nodes; }
    public StringRange getRange() { return range; }
    public CommandContextBuilder<S> getChild() { return child; }

    public CommandContextBuilder<S> getLastChild() {
        CommandContextBuilder<S> result = this;
        while (result.child != null) result = result.child;
        return result;
    }

    /**
     * This method and the other with methods return nothing here, where Brigadier's return the
     * builder for chaining.
     */
    public void withArgument(String name, ParsedArgument<S, ?> argument) {
        arguments.put(name, argument);
    }

    public void withCommand(Command<S> command) {
        this.command = command;
    }

    public void withChild(CommandContextBuilder<S> child) {
        this.child = child;
    }

    /**
     * Only the redirect modifier is taken from the node here, unlike Brigadier, which also records
     * whether the node forks.
     */
    public void withNode(CommandNode<S> node, StringRange nodeRange) {
        nodes.add(new ParsedCommandNode<>(node, nodeRange));
        range = StringRange.encompassing(range, nodeRange);
        modifier = node.getRedirectModifier();
    }

    public CommandContext<S> build(String input) {
        // The nodes go over as an unmodifiable copy, while Brigadier hands the context the
        // builder's own list.
        return new CommandContext<>(source, input, arguments, command, List.copyOf(nodes),
            child == null ? null : child.build(input), modifier);
    }

    /**
     * A cursor past everything parsed here is suggested for in the child level, or after the last
     * node; a cursor inside a node's span is suggested for by that node's parent.
     */
    public SuggestionContext<S> findSuggestionContext(int cursor) {
        if (range.getStart() > cursor) throw new IllegalStateException("Can't find node before cursor");
        if (range.getEnd() < cursor) {
            if (child != null) return child.findSuggestionContext(cursor);
            if (nodes.isEmpty()) return new SuggestionContext<>(rootNode, range.getStart());
            ParsedCommandNode<S> last = nodes.get(nodes.size() - 1);
            return new SuggestionContext<>(last.getNode(), last.getRange().getEnd() + 1);
        }
        CommandNode<S> previous = rootNode;
        for (ParsedCommandNode<S> node : nodes) {
            if (node.getRange().getStart() <= cursor && cursor <= node.getRange().getEnd()) {
                return new SuggestionContext<>(previous, node.getRange().getStart());
            }
            previous = node.getNode();
        }
        return new SuggestionContext<>(previous, range.getStart());
    }
}
