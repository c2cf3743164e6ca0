// Stand-in of Forge 47 (stubs/): declared for the in-game tests only, which need a Minecraft server.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Posted on a game-test server so mods can add their test classes. */
public class RegisterGameTestsEvent extends Event {
    public void register(Class<?> testClass) {
        throw new UnsupportedOperationException("needs a Minecraft server");
    }
}
