/*
 * One process-wide registry maps each event name to its listeners. Adding and removing lock the
 * registry. dispatch copies the list under the lock, then calls the listeners on the caller's
 * thread without holding it.
 */
package lib.common.kit.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends named events to the listeners added for that name, in the order they were added.
 */
public final class EventDispatcher {

    public interface Listener {
        void onEvent(DispatchEvent event);
    }

    private static final EventDispatcher INSTANCE = new EventDispatcher();

    private final Map<String, List<Listener>> listeners = new HashMap<>();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String eventName, Listener listener) {
        List<Listener> list = listeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(eventName, list);
        }
        // There is no duplicate check: a listener added twice is called twice, and each
        // removeListener takes away one of its entries.
        list.add(listener);
    }

    public synchronized void removeListener(String eventName, Listener listener) {
        List<Listener> list = listeners.get(eventName);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(DispatchEvent event) {
        List<Listener> targets;
        synchronized (this) {
            List<Listener> list = listeners.get(event.getName());
            targets = list != null ? new ArrayList<>(list) : new ArrayList<Listener>();
        }
        // Listeners are called outside the lock, so they may add or remove listeners; one removed
        // during the loop still gets this event.
        for (Listener listener : targets) {
            listener.onEvent(event);
        }
    }
}
