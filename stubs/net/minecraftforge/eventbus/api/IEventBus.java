// Stand-in of Forge 47 (stubs/): plain behaviour for the mod's own code.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

/** Hands each posted event to the listeners of its type. */
public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(EventPriority priority, Consumer<T> listener);

    /** Returns whether a listener cancelled the event. */
    boolean post(Event event);
}
