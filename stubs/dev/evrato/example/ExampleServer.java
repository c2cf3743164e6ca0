// Start example (stubs/): plays Forge's and the server's part around the real mod, through the
// stand-ins in stubs/. It is not part of the mod's jar.
package dev.evrato.example;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import dev.evrato.EvraTo;
import dev.evrato.command.EnglishCommandPolicy;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.GameModeArgument;
import net.minecraft.commands.arguments.GameProfileArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;

/**
 * A console server with a few commands shaped like vanilla's. Lines from standard input run as
 * commands; a line that ends with a tab prints the completions of the text before it.
 */
public final class ExampleServer {
    private static final List<String> PLAYERS = List.of("Steve", "Alex");
    private static final SimpleCommandExceptionType TEAM_EXISTS =
        new SimpleCommandExceptionType(new LiteralMessage("A team already exists by that name"));

    private final PrintStream out;
    private final Set<String> teams = new LinkedHashSet<>();
    private CommandDispatcher<CommandSourceStack> dispatcher;
    private GameType gameMode = GameType.SURVIVAL;
    private boolean daylightCycle = true;

    /**
     * Does what Forge does for the mod in this order: constructs the @Mod class, loads its configs
     * and fires registration; then builds the commands as the server does when it starts. The mod
     * registers on static buses, so a JVM starts one example.
     */
    public ExampleServer(Path gameDir, PrintStream out) {
        this.out = out;
        FMLPaths.loadAbsolutePaths(gameDir);
        new EvraTo();
        loadConfigs();
        FMLJavaModLoadingContext.get().getModEventBus().post(
            new RegisterEvent(Registries.f_256982_, BuiltInRegistries.f_256979_));
        registerCommands();
    }

    /** Reads each registered config from config/; a missing file is written with defaults and comments. */
    public void loadConfigs() {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            Path file = FMLPaths.CONFIGDIR.get().resolve(config.getFileName());
            try {
                Files.createDirectories(file.getParent());
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
            CommentedFileConfig data = CommentedFileConfig.builder(file).preserveInsertionOrder().build();
            data.load();
            if (config.getSpec().correct(data) > 0) data.save();
            config.getSpec().acceptConfig(data);
        }
    }

    /** A new dispatcher with the example's commands, handed to the mods through RegisterCommandsEvent. */
    public void registerCommands() {
        Predicate<CommandSourceStack> gameMaster = source -> source.m_6761_(2);
        CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
        commands.register(literal("gamemode").requires(gameMaster)
            .then(argument("gamemode", GameModeArgument.gameMode()).executes(context -> {
                gameMode = context.getArgument("gamemode", GameType.class);
                out.println("Set own game mode to " + gameMode.name().toLowerCase(Locale.ROOT));
                return 1;
            })));
        commands.register(literal("gamerule").requires(gameMaster)
            .then(literal("doDaylightCycle").executes(context -> {
                out.println("Gamerule doDaylightCycle is currently set to: " + daylightCycle);
                return daylightCycle ? 1 : 0;
            }).then(argument("value", BoolArgumentType.bool()).executes(context -> {
                daylightCycle = BoolArgumentType.getBool(context, "value");
                out.println("Gamerule doDaylightCycle is now set to: " + daylightCycle);
                return daylightCycle ? 1 : 0;
            }))));
        commands.register(literal("execute").requires(gameMaster).then(literal("run").redirect(commands.getRoot())));
        commands.register(literal("team").requires(gameMaster).then(literal("add")
            .then(argument("team", StringArgumentType.word()).executes(context -> {
                String team = StringArgumentType.getString(context, "team");
                if (!teams.add(team)) throw TEAM_EXISTS.create();
                out.println("Created team " + team);
                return teams.size();
            }))));
        commands.register(literal("op").requires(source -> source.m_6761_(3))
            .then(argument("targets", GameProfileArgument.m_94584_()).suggests((context, builder) -> {
                PLAYERS.stream().filter(name -> name.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase()))
                    .forEach(builder::suggest);
                return builder.buildFuture();
            }).executes(context -> {
                out.println("Made " + typed(context) + " a server operator");
                return 1;
            })));
        // As /reload together with Forge's config watcher: the files are read again and the
        // commands rebuilt.
        commands.register(literal("reload").requires(gameMaster).executes(context -> {
            out.println("Reloading!");
            loadConfigs();
            registerCommands();
            return 1;
        }));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        dispatcher = commands;
    }

    public CommandDispatcher<CommandSourceStack> dispatcher() {
        return dispatcher;
    }

    /** As the server runs a typed command: a CommandEvent first, and no run once it is cancelled. */
    public void run(String line, CommandSourceStack source) {
        CommandEvent event = new CommandEvent(dispatcher.parse(line, source));
        // Forge, on a cancelled event, first throws any exception set on it; here that exception
        // is ignored.
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        // The server also reports any other exception as a failure and sends the raw message
        // without the position; here other exceptions escape.
        try {
            dispatcher.execute(event.getParseResults());
        } catch (CommandSyntaxException exception) {
            source.m_81352_(Component.m_237113_(exception.getMessage()));
        }
    }

    /** As TAB: the completions of the text, after the mod's own filter. */
    public List<String> complete(String text, CommandSourceStack source) {
        ParseResults<CommandSourceStack> parse = dispatcher.parse(text, source);
        Suggestions suggestions = dispatcher.getCompletionSuggestions(parse).join();
        return EnglishCommandPolicy.filterSuggestions(parse, suggestions, text.length()).getList().stream()
            .map(Suggestion::getText).toList();
    }

    /** The server console: permission level 4, every message printed. */
    public CommandSourceStack console() {
        return new CommandSourceStack(new CommandSource() {
            @Override public void m_213846_(Component message) {
                out.println(message.getString());
            }
            @Override public boolean m_6999_() {
                return true;
            }
            @Override public boolean m_7028_() {
                return true;
            }
            @Override public boolean m_6102_() {
                return false;
            }
        }, 4);
    }

    /** As vanilla's Commands.literal and Commands.argument, typed for the server's source. */
    private static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    private static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    private static String typed(CommandContext<CommandSourceStack> context) {
        ParsedCommandNode<CommandSourceStack> last = context.getNodes().get(context.getNodes().size() - 1);
        return last.getRange().get(context.getInput());
    }

    /** Takes the game directory as its one argument; the working directory when none is given. */
    public static void main(String[] args) throws IOException {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        ExampleServer server = new ExampleServer(Path.of(args.length > 0 ? args[0] : ""), out);
        CommandSourceStack console = server.console();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (line.endsWith("\t")) {
                out.println(String.join(" ", server.complete(line.substring(0, line.length() - 1), console)));
            } else if (!line.isBlank()) {
                server.run(line, console);
            }
        }
    }
}
