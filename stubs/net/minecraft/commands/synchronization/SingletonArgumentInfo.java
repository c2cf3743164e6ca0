// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.synchronization;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.FriendlyByteBuf;

/** The info of an argument type without properties: nothing is written, the one template is read. */
public final class SingletonArgumentInfo<A extends ArgumentType<?>>
        implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
    private final Template template;

    private SingletonArgumentInfo(Supplier<A> constructor) {
        this.template = new Template(constructor);
    }

    public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> contextFree(Supplier<T> constructor) {
        return new SingletonArgumentInfo<>(constructor);
    }

    @Override
    public void m_214155_(Template template, FriendlyByteBuf buffer) {
    }

    @Override
    public Template m_213618_(FriendlyByteBuf buffer) {
        return template;
    }

    @Override
    public void m_213719_(Template template, JsonObject json) {
    }

    @Override
    public Template m_214163_(A argument) {
        return template;
    }

    public final class Template implements ArgumentTypeInfo.Template<A> {
        private final Supplier<A> constructor;

        private Template(Supplier<A> constructor) {
            this.constructor = constructor;
        }

        @Override
        public A m_213879_(CommandBuildContext context) {
            return constructor.get();
        }

        @Override
        public ArgumentTypeInfo<A, ?> m_213709_() {
            return SingletonArgumentInfo.this;
        }
    }
}
