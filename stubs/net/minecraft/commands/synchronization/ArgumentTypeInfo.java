// Stand-in of Minecraft 1.20.1 (stubs/): plain behaviour for the mod's own code; no game logic.
package net.minecraft.commands.synchronization;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.FriendlyByteBuf;

/** How an argument type is sent to clients: as a template of its properties. */
public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    /** serializeToNetwork. */
    void m_214155_(T template, FriendlyByteBuf buffer);

    /** deserializeFromNetwork. */
    T m_213618_(FriendlyByteBuf buffer);

    /** serializeToJson. */
    void m_213719_(T template, JsonObject json);

    /** unpack. */
    T m_214163_(A argument);

    interface Template<A extends ArgumentType<?>> {
        /** instantiate. */
        A m_213879_(CommandBuildContext context);

        /** type. */
        ArgumentTypeInfo<A, ?> m_213709_();
    }
}
