/*
 * A FeedAdapter with a small API over its base. getItems returns the body items, setParams merges
 * into the context data, and updateItems rebuilds all rows from beans with one scene string.
 * eventBus wraps the adapter's event center. Rows and outside listeners meet on that event center:
 * dispatch publishes to it, and on subscribes an ItemEventListener by event name.
 */
package lib.recycler.list.item.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

import app.common.list.adapter.core.FeedItem;
import lib.common.feed.core.adapter.FeedAdapter;
import ext.recycler.list.adapter.event.ItemEventListener;

/**
 * A list adapter whose rows are all built from one list of beans in one scene (through the item
 * registry); its params are the context data the rows read, and listeners on its event bus hear
 * the events the rows send.
 */
public class ItemAdapter extends FeedAdapter {

    /**
     * One bus for each adapter. It is an inner class, so it always works on this adapter's event
     * center.
     */
    private final ItemEventBus eventBus = new ItemEventBus();

    public ItemAdapter(Context context) {
        super(context);
    }

    /**
     * The rows, in list order.
     */
    public List<FeedItem> getItems() {
        return getBodyItems();
    }

    /**
     * Adds the params to the context data the rows read (a key given again is replaced).
     */
    public void setParams(Map<String, ?> params) {
        putAllContextData(params);
    }

    /**
     * Replaces the rows with those built from the beans, all in the scene.
     */
    public void updateItems(List<?> beans, final String scene) {
        clearBodyItems();
        // The TextProvider ignores its item and returns the scene for every bean, so all rows get
        // the same scene.
        addBodyItems(beans, new TextProvider() {
            @Override
            public String getText(Object item) {
                return scene;
            }
        });
        // Redraws the whole list at once instead of reporting row-by-row changes.
        notifyDataSetChanged();
    }

    public ItemEventBus eventBus() {
        return eventBus;
    }

    /**
     * The events of the adapter's rows, by name.
     */
    public class ItemEventBus {
        /**
         * The listener hears every event of that name a row sends, with the row as its item data.
         */
        public void on(String eventId, final ItemEventListener listener) {
            // The lambda passes sender, event type and data to the ItemEventListener unchanged.
            getEventCenter().subscribe(eventId, (sender, evtType, evtData) -> listener.onEvent(sender, evtType, evtData));
        }

        /**
         * Sends the event as if the row (sender) had sent it: every listener of that name hears it.
         */
        public void dispatch(Object sender, String eventId, Object eventData) {
            getEventCenter().publish(sender, eventId, eventData);
        }
    }
}
