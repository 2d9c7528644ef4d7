// Stand-in of Forge (1.20.1 API): an event bus; each listener gets the events of its parameter's type.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus {
    /** A listener whose event type is read from the method it refers to (hence serializable). */
    public interface Listener<T extends Event> extends Consumer<T>, Serializable {
    }

    private record Entry(Class<?> type, Consumer<Event> listener) {
    }

    private final List<Entry> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> listener) {
        listeners.add(new Entry(eventType(listener), event -> listener.accept((T) event)));
    }

    /** Adds every static {@link SubscribeEvent} method of the class. */
    public void register(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1
                    || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("bad @SubscribeEvent method " + method);
            method.setAccessible(true);
            listeners.add(new Entry(method.getParameterTypes()[0], event -> {
                try {
                    method.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("listener " + method + " failed", e.getCause() != null ? e.getCause() : e);
                }
            }));
        }
    }

    /**
     * Runs listeners in the order they were added and returns nothing, where Forge orders them by
     * priority and returns whether the event was cancelled.
     */
    public void post(Event event) {
        for (Entry entry : List.copyOf(listeners))
            if (entry.type.isInstance(event)) entry.listener.accept(event);
    }

    private static Class<?> eventType(Serializable lambda) {
        try {
            Method replace = lambda.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            String descriptor = ((SerializedLambda) replace.invoke(lambda)).getInstantiatedMethodType();
            return Class.forName(descriptor.substring(2, descriptor.indexOf(';')).replace('/', '.'), false, lambda.getClass().getClassLoader());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("cannot tell the event type of " + lambda, e);
        }
    }
}
