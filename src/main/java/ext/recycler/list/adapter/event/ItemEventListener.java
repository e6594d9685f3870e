/*
 * Lets list items report events through one callback, with loosely typed data.
 */
package ext.recycler.list.adapter.event;

/**
 * Receives an event a list item sends: the item that sent it, the event's name and its data.
 */
public abstract class ItemEventListener {
    public abstract void onEvent(Object itemData, String eventId, Object eventData);
}
