/*
 * Wraps EventBus.register so that every type and listener pair is also recorded, letting release
 * undo all of this owner's registrations in one call.
 */
package app.lib.framework.event;

import com.tencent.wegame.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import lib.base.common.event.EventListener;
import lib.base.common.event.EventType;

/**
 * Keeps the listeners one owner registers on the {@link EventBus}, so that they can all be
 * unregistered at once.
 */
public class EventSubscriber {

    private final List<EventType> types = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();

    public synchronized void subscribe(EventType type, EventListener listener) {
        EventBus.register(type, listener);
        // types and listeners are parallel lists where index i holds one pair; a pair subscribed
        // twice is stored twice.
        types.add(type);
        listeners.add(listener);
    }

    /**
     * Unregisters every listener subscribed through this object.
     */
    public synchronized void release() {
        for (int i = 0; i < types.size(); i++) {
            EventBus.unregister(types.get(i), listeners.get(i));
        }
        // Emptied after unregistering, so a second release does nothing.
        types.clear();
        listeners.clear();
    }
}
