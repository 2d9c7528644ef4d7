// Stand-in of Forge (1.20.1 API): an event bus.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.util.function.Consumer;

public interface IEventBus {
    /** A listener whose event type is read from the method it refers to (hence serializable). */
    interface Listener<T extends Event> extends Consumer<T>, Serializable {
    }

    <T extends Event> void addListener(Listener<T> listener);

    /** Adds every static {@link SubscribeEvent} method of the class. */
    void register(Object target);

    boolean post(Event event);
}
