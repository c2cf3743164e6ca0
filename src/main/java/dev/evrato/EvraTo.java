/*
 * Boots the mod by registering the config, the wrapping argument type and the game-test hooks,
 * then listens on the Forge bus for command registration and command execution. On each command
 * registration it builds a translation registry from the bundled JSON, an optional file in the
 * config folder and any listeners of RegisterChineseTranslationsEvent. It then hands that registry
 * to ChineseCommandTree with decorateArgument as the callback for argument nodes. decorateArgument
 * swaps eligible argument types for a LocalizedArgumentType wrapper and merges suggestions. The
 * English-command setting is read once per registration and shared by the wrappers and
 * EnglishCommandPolicy, whose check cancels blocked input before it runs.
 */
package dev.evrato;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.logging.LogUtils;

import dev.evrato.api.ChineseTranslationRegistry;
import dev.evrato.api.RegisterChineseTranslationsEvent;
import dev.evrato.argument.LocalizedArgumentInfo;
import dev.evrato.argument.LocalizedArgumentType;
import dev.evrato.command.ArgumentNodeAdapter;
import dev.evrato.command.ChineseCommandTree;
import dev.evrato.command.EnglishCommandPolicy;
import dev.evrato.command.ProfileSelectorSuggestions;
import dev.evrato.config.ChineseCommandsConfig;
import dev.evrato.gametest.ChineseCommandsGameTests;
import dev.evrato.gametest.ChineseSelectorGameTests;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.DeferredRegister;

import org.slf4j.Logger;

/**
 * Forge mod entry point. Holds a single {@code DeferredRegister} entry for the
 * delegating argument type and a {@link RegisterCommandsEvent}
 * subscriber that injects Chinese keyword aliases into the vanilla command
 * tree.
 */
@Mod(EvraTo.MOD_ID)
public final class EvraTo {
    /**
     * Also names the resource folder of the bundled catalog and the config subfolder that holds
     * custom translations.
     */
    public static final String MOD_ID = "evrato";
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Deferred register for argument type infos under this mod's namespace; it only takes effect
     * once it is attached to the mod event bus in the constructor.
     */
    private static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPES =
        DeferredRegister.create(Registries.f_256982_, MOD_ID);

    static {
        // The entry is named "localized"; its supplier binds LocalizedArgumentType's class to a
        // new LocalizedArgumentInfo through registerByClass and returns that info as the registry
        // value.
        ARGUMENT_TYPES.register("localized", () -> ArgumentTypeInfos.registerByClass(
            LocalizedArgumentType.argumentClass(), new LocalizedArgumentInfo()));
    }

    public EvraTo() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ChineseCommandsConfig.SPEC,
            ChineseCommandsConfig.FILE_NAME);
        ARGUMENT_TYPES.register(FMLJavaModLoadingContext.get().getModEventBus());
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ChineseCommandsGameTests::register);
        FMLJavaModLoadingContext.get().getModEventBus().addListener(ChineseSelectorGameTests::register);
        // LOWEST priority lets listeners at higher priorities add their commands first, so their
        // nodes receive Chinese aliases too.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, this::registerCommands);
        // HIGHEST priority runs the English check before lower-priority CommandEvent listeners see
        // the command.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, this::checkEnglishCommand);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        // A fresh registry is built for each event, so aliases never carry over between
        // registrations, while later loads add to earlier ones because the registry merges and
        // deduplicates.
        ChineseTranslationRegistry translations = new ChineseTranslationRegistry();
        String resource = "/assets/" + MOD_ID + "/command_translations.json";
        try (InputStream stream = EvraTo.class.getResourceAsStream(resource)) {
            // The bundled catalog is required: a missing resource or a parse error aborts command
            // registration with an IllegalStateException.
            if (stream == null) {
                throw new IllegalStateException("Missing built-in translation catalog");
            }
            translations.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (Exception exception) {
            throw new IllegalStateException("Could not load Chinese command translations", exception);
        }
        // The optional file is config/evrato/translations.json. If it fails to parse, the error is
        // only logged and registration goes on, keeping any entries read before the failure.
        Path extra = FMLPaths.CONFIGDIR.get().resolve(MOD_ID).resolve("translations.json");
        if (Files.isRegularFile(extra)) {
            try (var reader = Files.newBufferedReader(extra, StandardCharsets.UTF_8)) {
                translations.load(reader);
            } catch (Exception exception) {
                LOGGER.error("Could not load custom Chinese command translations from {}", extra, exception);
            }
        }
        // Listeners add their aliases here, after both files are loaded and before the tree is
        // extended, so their entries merge with the catalog ones.
        MinecraftForge.EVENT_BUS.post(new RegisterChineseTranslationsEvent(translations));
        // Read once, so every wrapper and the policy built for this registration see the same
        // value even if the config changes later.
        boolean allowEnglish = ChineseCommandsConfig.allowEnglishCommands();
        ChineseCommandTree.install(event.getDispatcher(), translations,
            node -> decorateArgument(node, translations, allowEnglish), LOGGER::warn);
        EnglishCommandPolicy.install(event.getDispatcher(), () -> allowEnglish);
        LOGGER.info("中文指令已注册，共 {} 个顶层指令节点", event.getDispatcher().getRoot().getChildren().size());
    }

    /**
     * A blocked input is cancelled, and the restriction message is wrapped as a Component and
     * passed to the command's source.
     */
    private void checkEnglishCommand(CommandEvent event) {
        if (EnglishCommandPolicy.blockedInput(event.getParseResults())) {
            event.setCanceled(true);
            event.getParseResults().getContext().getSource().m_81352_(Component.m_237113_(
                ChineseCommandsConfig.RESTRICTION_MESSAGE));
        }
    }

    /**
     * Called for argument nodes of the tree. Example: a non-greedy StringArgumentType with no
     * registered aliases is still wrapped, while a greedy phrase with no aliases is left
     * unchanged.
     */
    private static <S> void decorateArgument(ArgumentCommandNode<S, ?> node,
                                             ChineseTranslationRegistry translations, boolean allowEnglish) {
        // Runs before the checks below, so every visited node gets profile selector suggestions,
        // including nodes that are skipped afterwards.
        ProfileSelectorSuggestions.install(node);
        // Nodes that are already wrapped are left alone, so a type is never wrapped twice.
        if (node.getType() instanceof LocalizedArgumentType<?>) {
            return;
        }
        // The info lookup below is keyed by class, so types whose class ArgumentTypeInfos does not
        // recognize are skipped.
        if (!ArgumentTypeInfos.m_235391_(node.getType().getClass())) {
            return;
        }
        ArgumentTypeInfo<?, ? extends ArgumentTypeInfo.Template<?>> type =
            ArgumentTypeInfos.m_235393_(node.getType()).m_213709_();
        ResourceLocation id = BuiltInRegistries.f_256979_.m_7981_(type);
        if (id == null) {
            // Leave argument types without a registry id untouched.
            return;
        }
        // Aliases are looked up by the type's full registry id as a string, so catalog keys under
        // "arguments" must use that id.
        Map<String, List<String>> aliases = translations.argumentAliases(id.toString());
        // Non-greedy string arguments are localized even when no aliases are registered.
        boolean chineseWords = node.getType() instanceof StringArgumentType string
            && string.getType() != StringArgumentType.StringType.GREEDY_PHRASE;
        if (aliases.isEmpty() && !chineseWords) {
            return;
        }
        // The wrapper holds the original type as its delegate and takes its place on the node.
        var localized = new LocalizedArgumentType<>(node.getType(), aliases, allowEnglish);
        ArgumentNodeAdapter.setType(node, localized);
        // Merge the node's own suggestions with the localized ones and filter the result.
        SuggestionProvider<S> originalProvider = node.getCustomSuggestions();
        // Merging only happens for nodes that have their own provider; the merged provider
        // replaces that provider.
        if (originalProvider != null) {
            // Each side gets its own builder over the same input and start offset, so both suggest
            // for the same range; thenCombine waits for both futures, and the merged list is then
            // filtered against the input.
            SuggestionProvider<S> provider = (context, builder) ->
                originalProvider.getSuggestions(context, builder).thenCombine(
                    localized.listSuggestions(context,
                        new SuggestionsBuilder(builder.getInput(), builder.getStart())),
                    (original, translated) -> localized.filterSuggestions(Suggestions.merge(
                        builder.getInput(), List.of(original, translated)), builder.getInput()));
            ArgumentNodeAdapter.setSuggestions(node, provider);
        }
    }
}
