/*
 * Network and JSON codec for LocalizedArgumentType. Unpacking a wrapper yields a Template that
 * holds the delegate's own template, the alias map and the English flag. The network form writes
 * the delegate's registry id and data, then the alias map and the flag, and reading parses them in
 * exactly that order, so the two methods must change together. Reading bounds every count and
 * rejects unknown delegate ids and duplicate tokens. Template rebuilds the wrapper around a
 * freshly built delegate.
 */
package dev.evrato.argument;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Serializes the delegating custom argument as the delegate's type descriptor
 * ({@code parser id + properties}) followed by this mod's alias map and the
 * English flag.
 */
public final class LocalizedArgumentInfo implements ArgumentTypeInfo<LocalizedArgumentType<?>, LocalizedArgumentInfo.Template> {
    /**
     * Layout: delegate id, delegate data, token count, then for each token its string, alias count
     * and aliases, then the flag; each string is written with MAX_TOKEN_LENGTH as its length
     * limit.
     */
    @Override
    public void m_214155_(Template template, FriendlyByteBuf buffer) {
        writeDelegate(buffer, template.delegate);
        buffer.m_130130_(template.aliases.size());
        template.aliases.forEach((canonical, aliases) -> {
            buffer.m_130072_(canonical, LocalizedArgumentType.MAX_TOKEN_LENGTH);
            buffer.m_130130_(aliases.size());
            aliases.forEach(alias -> buffer.m_130072_(alias, LocalizedArgumentType.MAX_TOKEN_LENGTH));
        });
        buffer.writeBoolean(template.allowEnglish);
    }

    @Override
    public Template m_213618_(FriendlyByteBuf buffer) {
        // The delegate's numeric id in the argument type registry selects the info that parses the
        // delegate bytes that follow.
        int typeId = buffer.m_130242_();
        ArgumentTypeInfo<?, ?> delegateInfo = BuiltInRegistries.f_256979_.m_7942_(typeId);
        if (delegateInfo == null) throw new IllegalArgumentException("Unknown delegate argument type ID: " + typeId);
        ArgumentTypeInfo.Template<?> delegate = delegateInfo.m_213618_(buffer);
        // Token counts outside 0..MAX_TOKENS, and per-token alias counts outside
        // 0..MAX_ALIASES_PER_TOKEN, are rejected before any list is sized from them.
        int size = readCount(buffer, LocalizedArgumentType.MAX_TOKENS);
        Map<String, List<String>> aliases = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            String canonical = buffer.m_130136_(LocalizedArgumentType.MAX_TOKEN_LENGTH);
            int aliasCount = readCount(buffer, LocalizedArgumentType.MAX_ALIASES_PER_TOKEN);
            List<String> values = new ArrayList<>(aliasCount);
            for (int j = 0; j < aliasCount; j++) values.add(buffer.m_130136_(LocalizedArgumentType.MAX_TOKEN_LENGTH));
            // A canonical token sent twice throws instead of letting one list replace the other.
            if (aliases.putIfAbsent(canonical, values) != null) {
                throw new IllegalArgumentException("Duplicate canonical argument token: " + canonical);
            }
        }
        // The flag is read last, matching its position in the written layout.
        return new Template(delegate, aliases, buffer.readBoolean());
    }
    private static int readCount(FriendlyByteBuf buffer, int maximum) {
        int size = buffer.m_130242_();
        // Example: with a maximum of 8, a count of 9 or a negative count throws, while 0 is
        // accepted and yields an empty map or list.
        if (size < 0 || size > maximum) throw new IllegalArgumentException("Argument alias count outside 0.." + maximum + ": " + size);
        return size;
    }

    @Override
    public void m_213719_(Template template, JsonObject json) {
        // The JSON takes the shape delegate {parser, properties}, aliases {token: [aliases]},
        // allowEnglish; a delegate type missing from the registry cannot be named, so it throws.
        ResourceLocation id = BuiltInRegistries.f_256979_.m_7981_(template.delegate.m_213709_());
        if (id == null) throw new IllegalArgumentException("Delegate argument type is not registered");
        JsonObject delegateJson = new JsonObject();
        delegateJson.addProperty("parser", id.toString());
        JsonObject properties = new JsonObject();
        writeDelegateJson(template.delegate, properties);
        delegateJson.add("properties", properties);
        json.add("delegate", delegateJson);
        JsonObject aliasesJson = new JsonObject();
        template.aliases.forEach((canonical, aliases) -> {
            JsonArray values = new JsonArray();
            aliases.forEach(values::add);
            aliasesJson.add(canonical, values);
        });
        json.add("aliases", aliasesJson);
        json.addProperty("allowEnglish", template.allowEnglish);
    }

    @Override
    public Template m_214163_(LocalizedArgumentType<?> argument) {
        // The delegate is unpacked by its own info, so it can later be serialized through that
        // same info.
        return new Template(ArgumentTypeInfos.m_235393_(argument.getDelegate()),
            argument.getAliases(), argument.isEnglishAllowed());
    }

    /**
     * Takes the info from the template so that the type parameters line up for the typed overload.
     */
    private static <A extends ArgumentType<?>> void writeDelegate(FriendlyByteBuf buffer, ArgumentTypeInfo.Template<A> template) {
        // Writes the delegate's registry id followed by its own serialized data.
        writeDelegate(buffer, template.m_213709_(), template);
    }
    @SuppressWarnings("unchecked")
    private static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> void writeDelegate(
        FriendlyByteBuf buffer, ArgumentTypeInfo<A, T> info, ArgumentTypeInfo.Template<A> template) {
        // A negative id means the info is not in the registry; it throws rather than write an id
        // the reader could not resolve.
        int typeId = BuiltInRegistries.f_256979_.m_7447_(info);
        if (typeId < 0) throw new IllegalArgumentException("Delegate argument type is not registered: " + info);
        buffer.m_130130_(typeId);
        // The cast holds because the template was taken from this same info.
        info.m_214155_((T) template, buffer);
    }
    private static <A extends ArgumentType<?>> void writeDelegateJson(ArgumentTypeInfo.Template<A> template, JsonObject json) {
        writeDelegateJson(template.m_213709_(), template, json);
    }
    @SuppressWarnings("unchecked")
    private static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> void writeDelegateJson(
        ArgumentTypeInfo<A, T> info, ArgumentTypeInfo.Template<A> template, JsonObject json) {
        // Fills the properties object with whatever the delegate's info writes for its own
        // template.
        info.m_213719_((T) template, json);
    }

    /**
     * An inner class, so its type() returns the enclosing info instance.
     */
    public final class Template implements ArgumentTypeInfo.Template<LocalizedArgumentType<?>> {
        private final ArgumentTypeInfo.Template<?> delegate;
        private final Map<String, List<String>> aliases;
        private final boolean allowEnglish;

        public Template(ArgumentTypeInfo.Template<?> delegate, Map<String, List<String>> aliases) {
            // Allows English input by default.
            this(delegate, aliases, true);
        }
        public Template(ArgumentTypeInfo.Template<?> delegate, Map<String, List<String>> aliases, boolean allowEnglish) {
            this.delegate = Objects.requireNonNull(delegate, "delegate");
            this.aliases = LocalizedArgumentType.copyAliases(aliases);
            this.allowEnglish = allowEnglish;
        }

        public ArgumentTypeInfo.Template<?> getDelegate() { return delegate; }
        public Map<String, List<String>> getAliases() { return aliases; }
        public boolean isEnglishAllowed() { return allowEnglish; }

        @Override
        public LocalizedArgumentType<?> m_213879_(CommandBuildContext context) {
            // Builds the delegate for the given context first, then wraps it with the same aliases
            // and flag.
            return new LocalizedArgumentType<>(delegate.m_213879_(context), aliases, allowEnglish);
        }

        @Override
        public LocalizedArgumentInfo m_213709_() { return LocalizedArgumentInfo.this; }
    }
}
