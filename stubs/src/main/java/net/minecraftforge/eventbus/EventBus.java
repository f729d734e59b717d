// Stand-in for Forge's EventBus: listeners matched by event type, called HIGHEST first, stopping at a cancel.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(EventPriority priority, Class<?> eventType, Consumer<Event> call) { }

    private final List<Listener> listeners = new ArrayList<>();

    /** Registers the static @SubscribeEvent methods of a class. */
    @Override
    public void register(Object target) {
        // Treats the target as a Class and takes only its static methods, unlike Forge, which also
        // registers an object's instance methods.
        for (Method method : ((Class<?>) target).getDeclaredMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            method.setAccessible(true);
            add(new Listener(subscribe.priority(), method.getParameterTypes()[0], event -> invoke(method, event)));
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException runtime) {
                throw runtime;
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> listener) {
        add(new Listener(priority, eventType, event -> listener.accept(eventType.cast(event))));
    }

    private void add(Listener listener) {
        listeners.add(listener);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override
    public boolean post(Event event) {
        // Stops at the first cancel and ignores receiveCancelled, unlike Forge, which still calls
        // listeners that asked for cancelled events.
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.eventType().isInstance(event)) {
                listener.call().accept(event);
                if (event.isCanceled()) {
                    return true;
                }
            }
        }
        return false;
    }
}
