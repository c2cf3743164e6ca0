// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.commands.arguments.GameModeArgument;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.commands.synchronization.brigadier.StringArgumentSerializer;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

/** Binds argument type classes to their infos, and registers the argument types a host has. */
public final class ArgumentTypeInfos {
    private static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new HashMap<>();

    private ArgumentTypeInfos() {
    }

    /** Run once by the argument-type registry when it is created. */
    public static void bootstrap(Registry<ArgumentTypeInfo<?, ?>> registry) {
        // Only these four types are registered, unlike Minecraft's full list.
        register(registry, "brigadier", "bool", BoolArgumentType.class, SingletonArgumentInfo.contextFree(BoolArgumentType::bool));
        register(registry, "brigadier", "string", StringArgumentType.class, new StringArgumentSerializer());
        register(registry, "minecraft", "gamemode", GameModeArgument.class, SingletonArgumentInfo.contextFree(GameModeArgument::gameMode));
        register(registry, "minecraft", "game_profile", GameProfileArgument.class,
            SingletonArgumentInfo.contextFree(GameProfileArgument::m_94584_));
    }

    private static <A extends ArgumentType<?>> void register(Registry<ArgumentTypeInfo<?, ?>> registry, String namespace,
                                                             String path, Class<A> type, ArgumentTypeInfo<A, ?> info) {
        BY_CLASS.put(type, info);
        registry.register(new ResourceLocation(namespace, path), info);
    }

    /** Forge's: binds a class to its info, which a registry entry then holds. */
    public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>> I
            registerByClass(Class<A> type, I info) {
        BY_CLASS.put(type, info);
        return info;
    }

    /** isClassRecognized. */
    public static boolean m_235391_(Class<?> type) {
        return BY_CLASS.containsKey(type);
    }

    /** unpack: the template of an argument, through the info bound to its class. */
    @SuppressWarnings("unchecked")
    public static <A extends ArgumentType<?>> ArgumentTypeInfo.Template<A> m_235393_(A argument) {
        // An unbound class gives a NullPointerException here; Minecraft throws
        // IllegalArgumentException.
        return ((ArgumentTypeInfo<A, ?>) BY_CLASS.get(argument.getClass())).m_214163_(argument);
    }
}
