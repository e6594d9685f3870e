/*
 * Callback type registered with FeedEventCenter, which hands it the publisher, event name and data
 * as given.
 */
package app.list.feed.core.event;

/**
 * Receives the events published on a list's event center.
 */
public interface FeedEventListener {
    void onEvent(Object sender, String evtType, Object evtData);
}
