/*
 * Routes named events from publishers to listeners. Subscribe and unsubscribe keep one listener
 * list per event name in a map. Publish calls every listener of that name in subscription order,
 * passing the sender and data through unchanged. A listener stays held until it is unsubscribed.
 */
package app.list.feed.core.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The events of one list: items and the list screen publish named events, listeners subscribed
 * to a name receive them in the order they subscribed.
 */
public class FeedEventCenter {
    /**
     * A list is created on the first subscribe to a name and stays in the map after its last
     * listener leaves. A name nobody subscribed to has no entry.
     */
    private final Map<String, List<FeedEventListener>> listeners = new HashMap<>();

    public void subscribe(String evtType, FeedEventListener listener) {
        List<FeedEventListener> list = listeners.get(evtType);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(evtType, list);
        }
        // Duplicates are found by equals, so subscribing the same listener twice to one name still
        // delivers each event to it once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unsubscribe(String evtType, FeedEventListener listener) {
        List<FeedEventListener> list = listeners.get(evtType);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(Object sender, String evtType, Object evtData) {
        List<FeedEventListener> list = listeners.get(evtType);
        if (list == null) {
            return;
        }
        // Iterating over a copy lets a listener subscribe or unsubscribe during delivery. A
        // listener removed mid-delivery still gets the current event, and one added mid-delivery
        // gets only later events.
        for (FeedEventListener listener : new ArrayList<>(list)) {
            listener.onEvent(sender, evtType, evtData);
        }
    }
}
