/*
 * Walks a dispatcher's command tree once, adding translated literal aliases from a
 * ChineseTranslationRegistry and passing each argument node reached through child links to a
 * caller-supplied decorator. Top-level commands get aliases under the root from commandAliases;
 * nested literals get aliases under their own parent from literalAliases, keyed by the top-level
 * command name. Child lists are copied before iteration because aliases are added to the very
 * parents being walked, and name collisions are reported through the warning callback and skipped.
 */
package dev.evrato.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import dev.evrato.api.ChineseTranslationRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Consumer;

public final class ChineseCommandTree {
    private ChineseCommandTree() {
    }

    public static <S> void install(
            CommandDispatcher<S> dispatcher,
            ChineseTranslationRegistry translations,
            Consumer<ArgumentCommandNode<S, ?>> argumentDecorator,
            Consumer<String> warning) {
        Set<CommandNode<S>> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        // Snapshot of the root's children, so alias nodes added during the loop are not walked
        // themselves.
        for (CommandNode<S> command : new ArrayList<>(dispatcher.getRoot().getChildren())) {
            decorate(command, command.getName(), translations, argumentDecorator, warning, visited);
            if (command instanceof LiteralCommandNode<S> literal) {
                for (String alias : translations.commandAliases(command.getName())) {
                    addAlias(dispatcher.getRoot(), literal, alias, warning);
                }
            }
        }
    }

    private static <S> void decorate(
            CommandNode<S> parent,
            String command,
            ChineseTranslationRegistry translations,
            Consumer<ArgumentCommandNode<S, ?>> argumentDecorator,
            Consumer<String> warning,
            Set<CommandNode<S>> visited) {
        // Identity-based, so a node shared by several parents, such as one reached through alias
        // nodes, is decorated only once.
        if (!visited.add(parent)) return;

        if (parent instanceof ArgumentCommandNode<S, ?> argument) {
            argumentDecorator.accept(argument);
        }
        for (CommandNode<S> child : new ArrayList<>(parent.getChildren())) {
            decorate(child, command, translations, argumentDecorator, warning, visited);
            if (child instanceof LiteralCommandNode<S> literal) {
                for (String alias : translations.literalAliases(command, child.getName())) {
                    addAlias(parent, literal, alias, warning);
                }
            }
        }
    }

    private static <S> void addAlias(
            CommandNode<S> parent,
            LiteralCommandNode<S> original,
            String alias,
            Consumer<String> warning) {
        // An existing child with that name wins, whether it is another command or an earlier
        // alias.
        if (parent.getChild(alias) != null) {
            warning.accept("Alias collision under " + parent.getName() + ": " + alias);
            return;
        }

        // The requirement reference is copied, so a later replacement of the original's
        // requirement field does not reach the alias.
        LiteralCommandNode<S> translated = new LiteralCommandNode<>(
                alias,
                original.getCommand(),
                original.getRequirement(),
                original.getRedirect(),
                original.getRedirectModifier(),
                original.isFork());
        // The alias node shares the original node's children.
        for (CommandNode<S> child : original.getChildren()) {
            // Only children present now are linked; children added to the original later are not.
            translated.addChild(child);
        }
        parent.addChild(translated);
    }
}
