// Stand-in for Forge 43's IEventBus: a small reflective bus.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private record Listener(Method method, Object target, Class<?> eventType) { }

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A Class registers its static @SubscribeEvent methods; any other object its instance ones.
     * Each listens to the events that are instances of its one parameter's type.
     */
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                throw new IllegalArgumentException("Bad listener " + m);
            }
            listeners.add(new Listener(m, isClass ? null : target, m.getParameterTypes()[0]));
        }
    }

    /** Calls every listener of the event in turn; true if one of them cancelled it. */
    public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (!l.eventType.isInstance(event)) continue;
            try {
                l.method.invoke(l.target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new IllegalStateException(e.getCause());
            }
        }
        return event.isCanceled();
    }
}
