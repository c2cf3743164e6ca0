package dev.evrato;

import dev.evrato.example.ExampleServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * The mod started once for the whole test run, through the start example, in a temporary game
 * directory: the mod registers its listeners on Forge's static buses, so it cannot start twice.
 */
public final class TestServer {
    /**
     * All console output lands in this buffer and run() clears it first, so lines must not run
     * concurrently.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    /**
     * Static initialisation starts the server once per JVM, on first use of this class; autoflush
     * makes output readable right after each line.
     */
    public static final ExampleServer SERVER = new ExampleServer(tempDir(),
        new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
    public static final CommandSourceStack CONSOLE = SERVER.console();

    private TestServer() {
    }

    private static Path tempDir() {
        try {
            // A new directory each run, so config files from an earlier run never leak in.
            return Files.createTempDirectory("evrato-game");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** Runs a console line and returns everything it printed, messages to the source included. */
    public static String run(String line) {
        OUTPUT.reset();
        SERVER.run(line, CONSOLE);
        // Decoded as UTF-8 to match the PrintStream, so Chinese output compares correctly.
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }

    public static List<String> complete(String text) {
        return SERVER.complete(text, CONSOLE);
    }

    /** Writes the setting into config/evrato-common.toml, then reloads as /reload does. */
    public static void allowEnglish(boolean allow) {
        // Overwrites the whole file, so any other setting in it is dropped.
        write("evrato-common.toml", "allowEnglishCommands = " + allow + "\n");
        run("重载");
    }

    /** Writes a file under config/, or deletes it when the text is null. */
    public static void write(String configFile, String text) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(configFile);
        try {
            // Parents are made first so nested paths such as evrato/translations.json can be
            // written; this also runs for a delete.
            Files.createDirectories(file.getParent());
            // Deleting a file that does not exist is not an error.
            if (text == null) Files.deleteIfExists(file);
            else Files.writeString(file, text);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
