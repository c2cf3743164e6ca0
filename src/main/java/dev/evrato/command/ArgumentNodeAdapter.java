/*
 * Replaces the argument type or custom suggestion provider of an existing Brigadier
 * ArgumentCommandNode in place by writing its declared fields through reflection. Both fields are
 * looked up once during class initialization, so a node class without them makes initialization
 * fail, and a rejected write is rethrown as IllegalStateException.
 */
package dev.evrato.command;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;

import java.lang.reflect.Field;

public final class ArgumentNodeAdapter {
    private static final Field TYPE = field("type");
    private static final Field SUGGESTIONS = field("customSuggestions");

    private ArgumentNodeAdapter() {
    }

    private static Field field(String name) {
        try {
            Field field = ArgumentCommandNode.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Unsupported Brigadier argument node layout", exception);
        }
    }

    public static void setType(ArgumentCommandNode<?, ?> node, ArgumentType<?> type) {
        set(TYPE, node, type);
    }

    public static <S> void setSuggestions(ArgumentCommandNode<S, ?> node, SuggestionProvider<S> provider) {
        set(SUGGESTIONS, node, provider);
    }

    /**
     * No type check happens here; a value that does not fit the field's declared type makes
     * Field.set throw IllegalArgumentException.
     */
    private static void set(Field field, ArgumentCommandNode<?, ?> node, Object value) {
        try {
            field.set(node, value);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException("Cannot extend Brigadier argument node", exception);
        }
    }
}
