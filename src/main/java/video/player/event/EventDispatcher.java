/*
 * Keeps one process-wide table from each EventType to a list of weakly held listeners, and calls
 * the live ones synchronously when an event of that type is posted. Every method is static and
 * shares the same map, so an instance made with the public constructor has no state of its own.
 * addListener and removeListener edit one type's list, the ForAll variants repeat them for every
 * EventType, and postEvent only reads the lists.
 */
package video.player.event;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.request.log.Logger;

public class EventDispatcher {
    /**
     * Entries are WeakReferences, so registration never keeps a listener alive; once its referent
     * is collected the entry stays in the list and postEvent skips it.
     */
    private static HashMap<EventType, ArrayList<WeakReference<PlayerEventListener>>> listeners = new HashMap();

    public EventDispatcher() {
    }

    /**
     * A listener already in this type's list, compared by identity, is not added twice; a null
     * type or listener only logs a warning.
     */
    public static void addListener(EventType eventType, PlayerEventListener listener) {
        if (eventType != null && listener != null) {
            if (listeners.containsKey(eventType)) {
                ArrayList<WeakReference<PlayerEventListener>> hl = listeners.get(eventType);
                // A key mapped to null gets a fresh list; a duplicate on an existing list matches
                // neither branch, so nothing changes.
                if (hl != null && !containsListener(hl, listener)) {
                    hl.add(new WeakReference(listener));
                } else if (hl == null) {
                    hl = new ArrayList();
                    hl.add(new WeakReference(listener));
                    listeners.put(eventType, hl);
                }
            } else {
                ArrayList hl = new ArrayList();
                hl.add(new WeakReference(listener));
                listeners.put(eventType, hl);
            }
        } else {
            Logger.warn(null, "registerListener , but params are invalid");
        }

    }

    /**
     * Drops every entry whose referent is this exact instance, using the iterator so removal
     * mid-walk does not throw ConcurrentModificationException; an emptied list stays in the map.
     */
    public static void removeListener(EventType eventType, PlayerEventListener listener) {
        if (eventType != null && listener != null) {
            if (listeners.containsKey(eventType)) {
                ArrayList<WeakReference<PlayerEventListener>> list = listeners.get(eventType);
                if (list != null) {
                    Iterator<WeakReference<PlayerEventListener>> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        WeakReference<PlayerEventListener> weakRef = iterator.next();
                        if (weakRef != null && weakRef.get() == listener) {
                            iterator.remove();
                        }
                    }
                }
            }
        } else {
            Logger.warn(null, "unRegisterListener , but params are invalid");
        }

    }

    // Listeners are held weakly, so compare against the referents rather than the references.
    private static boolean containsListener(ArrayList<WeakReference<PlayerEventListener>> list, PlayerEventListener listener) {
        for (WeakReference<PlayerEventListener> weakRef : list) {
            // Identity, not equals, decides membership, so two distinct but equal listeners are
            // both kept.
            if (weakRef != null && weakRef.get() == listener) {
                return true;
            }
        }
        return false;
    }

    public static void removeListenerForAll(PlayerEventListener listener) {
        if (listener == null) {
            Logger.warn(null, "unRegisterListener , but params are invalid");
        } else {
            EventType[] eventTypes = EventType.values();
            for (EventType et : eventTypes) {
                removeListener(et, listener);
            }
        }

    }

    /**
     * Because addListener skips duplicates, calling this twice still delivers each event once per
     * listener.
     */
    public static void addListenerForAll(PlayerEventListener listener) {
        if (listener == null) {
            Logger.warn(null, "registerListener , but params are invalid");
        } else {
            EventType[] eventTypes = EventType.values();
            for (EventType et : eventTypes) {
                addListener(et, listener);
            }
        }

    }

    /**
     * Runs onEvent on the caller's thread in registration order and passes args through unchanged,
     * even when null; an exception from one listener ends that delivery.
     */
    public static void postEvent(EventType eventType, PlayerEvent args) {
        if (eventType == null) {
            Logger.error(null, "postEvent , but params are invalid:" + eventType);
        } else {
            if (!listeners.containsKey(eventType)) {
                return;
            }

            ArrayList<WeakReference<PlayerEventListener>> list = listeners.get(eventType);
            if (list == null) {
                return;
            }

            // Iterate over a snapshot so listeners may unregister themselves while being notified.
            for (WeakReference<PlayerEventListener> weakRef : new ArrayList<>(list)) {
                if (weakRef != null) {
                    PlayerEventListener listener = weakRef.get();
                    // A collected listener is skipped here, but its entry is not removed.
                    if (listener == null) {
                        continue;
                    }
                    listener.onEvent(eventType, args);
                }
            }
        }
    }
}
