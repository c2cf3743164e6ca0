// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.RedirectModifier;

import java.util.List;
import java.util.Map;

/** A finished parse of one command level, as the command sees it. */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;
    private final List<ParsedCommandNode<S>> nodes;
    private final CommandContext<S> child;
    private final RedirectModifier<S> modifier;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command,
                          List<ParsedCommandNode<S>> nodes, CommandContext<S> child, RedirectModifier<S> modifier) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
        this.nodes = nodes;
        this.child = child;
        this.modifier = modifier;
    }

    /** The same parse for another source, as a redirect hands it on. */
    public CommandContext<S> copyFor(S source) {
        return new CommandContext<>(source, input, arguments, command, nodes, child, modifier);
    }

    public S getSource() { return source; }
    public String getInput() { return input; }
    public Command<S> getCommand() { return command; }
    public List<ParsedCommandNode<S>> getNodes() { return nodes; }
    public CommandContext<S> getChild() { return child; }
    public RedirectModifier<S> getRedirectModifier() { return modifier; }

    public <V> V getArgument(String name, Class<V> type) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        Object result = argument.getResult();
        // Brigadier first maps a primitive class such as int.class to its wrapper. Here isInstance
        // is false for primitives, so asking for one always throws.
        if (!type.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName()
                + ", not " + type);
        }
        return type.cast(result);
    }
}
