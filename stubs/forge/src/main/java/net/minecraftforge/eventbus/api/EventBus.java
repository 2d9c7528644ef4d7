// Stand-in of Forge (1.20.1 API): the event bus, listeners picked by event type.
package net.minecraftforge.eventbus.api;

import java.io.Serializable;
import java.lang.invoke.SerializedLambda;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Entry(Class<?> type, Consumer<Event> listener) {
    }

    private final List<Entry> listeners = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Listener<T> listener) {
        listeners.add(new Entry(eventType(listener), event -> listener.accept((T) event)));
    }

    @Override
    public void register(Object target) {
        if (!(target instanceof Class<?> type)) throw new IllegalArgumentException("only static subscribers: " + target);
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

    @Override
    public boolean post(Event event) {
        for (Entry entry : List.copyOf(listeners))
            if (entry.type.isInstance(event)) entry.listener.accept(event);
        return false;
    }

    private static Class<?> eventType(Serializable lambda) {
        try {
            Method replace = lambda.getClass().getDeclaredMethod("writeReplace");
            replace.setAccessible(true);
            SerializedLambda form = (SerializedLambda) replace.invoke(lambda);
            String descriptor = form.getInstantiatedMethodType();
            String name = descriptor.substring(2, descriptor.indexOf(';')).replace('/', '.');
            return Class.forName(name, false, lambda.getClass().getClassLoader());
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("cannot tell the event type of " + lambda, e);
        }
    }
}
