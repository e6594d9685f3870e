/*
 * Wraps one FeedEventCenter. Each register call subscribes a new listener under the given name,
 * and that listener passes sender, event name and data to the BridgeCallback in that order.
 */
package lib.ui.list.adapter.bridge;

import app.list.feed.core.event.FeedEventCenter;
import app.list.feed.core.event.FeedEventListener;

/**
 * Hangs callbacks of the list screen on the named events that the list's items publish.
 */
public class Bridges {
    private final FeedEventCenter eventCenter;

    public Bridges(FeedEventCenter eventCenter) {
        this.eventCenter = eventCenter;
    }

    public void register(final String name, final BridgeCallback callback) {
        eventCenter.subscribe(name, new FeedEventListener() {
            @Override
            public void onEvent(Object sender, String evtType, Object evtData) {
                callback.onBridge(sender, evtType, evtData);
            }
        });
    }
}
