// Stand-in for Forge's MinecraftForge: the event bus, which hands each posted event to the registered
// @SubscribeEvent methods whose parameter takes it.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final EventBus EVENT_BUS = new EventBus();

    public static class EventBus {
        private final List<Object> listeners = new CopyOnWriteArrayList<>();

        public void register(Object listener) {
            listeners.add(listener);
        }

        public void post(Event event) {
            for (Object listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    // An annotated method without exactly one parameter is skipped here, while
                    // Forge's register throws for such a method.
                    if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                        try {
                            method.setAccessible(true);
                            method.invoke(listener, event);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            throw new IllegalStateException("Listener failed: " + method, e);
                        }
                    }
                }
            }
        }
    }
}
