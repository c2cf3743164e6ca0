// Replacement of Brigadier (stubs/): written from what evrato and its host call, not a copy of Mojang's library.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.SuggestionContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Parses input against a command tree, runs the parsed command and answers completions. */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root;

    public CommandDispatcher(RootCommandNode<S> root) {
        this.root = root;
    }

    public CommandDispatcher() {
        this(new RootCommandNode<>());
    }

    public RootCommandNode<S> getRoot() { return root; }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /** Runs the command at the end of the parse, through every redirect level and its sources. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) throw parse.getExceptions().values().iterator().next();
            throw (parse.getContext().getRange().isEmpty()
                ? CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand()
                : CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()).createWithContext(reader);
        }
        List<CommandContext<S>> contexts = List.of(parse.getContext().build(reader.getString()));
        int result = 0;
        // found is set only when a command runs, and any exception reaches the caller; Brigadier's
        // dispatcher also counts a redirect whose child has nodes as found, and for forked
        // redirects it catches failures and returns the number of successful forks instead of the
        // summed results.
        boolean found = false;
        while (!contexts.isEmpty()) {
            List<CommandContext<S>> next = new ArrayList<>();
            for (CommandContext<S> context : contexts) {
                CommandContext<S> child = context.getChild();
                if (child != null) {
                    if (child.getNodes().isEmpty()) continue;
                    if (context.getRedirectModifier() == null) {
                        next.add(child.copyFor(context.getSource()));
                    } else {
                        context.getRedirectModifier().apply(context).forEach(source -> next.add(child.copyFor(source)));
                    }
                } else if (context.getCommand() != null) {
                    found = true;
                    result += context.getCommand().run(context);
                }
            }
            contexts = next;
        }
        if (!found) throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader);
        return result;
    }

    public ParseResults<S> parse(String command, S source) {
        return parse(new StringReader(command), source);
    }

    public ParseResults<S> parse(StringReader command, S source) {
        return parseNodes(root, command, new CommandContextBuilder<>(source, root, command.getCursor()));
    }

    /**
     * Tries every relevant child the source may use. A redirect goes on in a child context rooted
     * at its target; of several outcomes the one that read all input, then the one without errors,
     * wins.
     */
    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContextBuilder<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) continue;
            CommandContextBuilder<S> context = contextSoFar.copy();
            StringReader reader = new StringReader(original);
            try {
                // A RuntimeException thrown by child.parse escapes here unchanged, unlike
                // Brigadier, which turns it into a dispatcher parse exception and records it as
                // this child's error.
                child.parse(reader, context);
                if (reader.canRead() && reader.peek() != ' ') {
                    throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator()
                        .createWithContext(reader);
                }
            } catch (CommandSyntaxException exception) {
                errors.put(child, exception);
                continue;
            }
            context.withCommand(child.getCommand());
            if (!reader.canRead(child.getRedirect() == null ? 2 : 1)) {
                potentials.add(new ParseResults<>(context, reader, Map.of()));
                continue;
            }
            reader.skip();
            if (child.getRedirect() != null) {
                CommandContextBuilder<S> childContext =
                    new CommandContextBuilder<>(source, child.getRedirect(), reader.getCursor());
                ParseResults<S> parse = parseNodes(child.getRedirect(), reader, childContext);
                context.withChild(parse.getContext());
                return new ParseResults<>(context, parse.getReader(), parse.getExceptions());
            }
            potentials.add(parseNodes(child, reader, context));
        }
        return potentials.stream()
            .min(Comparator.<ParseResults<S>, Boolean>comparing(parse -> parse.getReader().canRead())
                .thenComparing(parse -> !parse.getExceptions().isEmpty()))
            .orElseGet(() -> new ParseResults<>(contextSoFar, original, errors));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getString().length());
    }

    /** Asks every child of the node before the cursor, whatever its requirement, and merges the answers. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContextBuilder<S> context = parse.getContext();
        SuggestionContext<S> nodeBeforeCursor = context.findSuggestionContext(cursor);
        int start = Math.min(nodeBeforeCursor.startPos, cursor);
        String fullInput = parse.getReader().getString();
        String truncated = fullInput.substring(0, cursor);
        CommandContext<S> built = context.build(truncated);
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> node : nodeBeforeCursor.parent.getChildren()) {
            try {
                futures.add(node.listSuggestions(built, new SuggestionsBuilder(truncated, start)));
            } catch (CommandSyntaxException ignored) {
                // A child that cannot suggest here adds nothing.
            }
        }
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
            .thenApply(done -> Suggestions.merge(fullInput, futures.stream().map(CompletableFuture::join).toList()));
    }
}
