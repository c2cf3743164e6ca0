// Stand-in of Minecraft 1.20.1 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraft.server;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

/** The loaded data-pack functions and function tags. */
public abstract class ServerFunctionManager {
    public abstract Optional<CommandFunction> m_136118_(ResourceLocation id);

    public abstract Collection<CommandFunction> m_214331_(ResourceLocation tag);

    public abstract int m_179960_(CommandFunction function, CommandSourceStack source, TraceCallbacks tracer);

    public interface TraceCallbacks {
        void m_142256_(int depth, String command);

        void m_142279_(int depth, String command, int result);

        void m_142255_(int depth, String message);

        void m_142147_(int depth, ResourceLocation function, int size);
    }
}
