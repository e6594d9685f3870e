/*
 * Base class of list rows. The adapter inflates getLayoutId, binds through onBindViewHolder, and
 * calls attachAdapter when the item is added. After that the item can read the adapter's shared
 * data and subscribe to or publish events on its event center. Before attachment those calls do
 * nothing or return null.
 */
package app.common.list.adapter.core;

import android.content.Context;

import java.util.List;

import app.feed.core.FeedViewHolder;
import app.list.feed.core.adapter.FeedAdapter;
import app.list.feed.core.event.FeedEventListener;

/**
 * One row of a list: its layout, how it binds its view, and its link to the list's shared data
 * and events once added to an adapter.
 */
public abstract class FeedItem implements FeedEventListener {
    protected final Context context;
    private FeedAdapter adapter;

    public FeedItem(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    /**
     * Does nothing by default; subclasses bind the row's views here, and position is the row's
     * place in the whole list, headers included.
     */
    public void onBindViewHolder(FeedViewHolder viewHolder, int position) {
    }

    /**
     * Partial rebind; without payloads it binds the whole view.
     */
    public void onBindViewHolder(FeedViewHolder viewHolder, int position, List<Object> payloads) {
        onBindViewHolder(viewHolder, position);
    }

    /**
     * Called by the adapter when the item is added to it.
     */
    public void attachAdapter(FeedAdapter adapter) {
        // The adapter is stored before init runs, so init may already call registerEvent and
        // getContextData.
        this.adapter = adapter;
        init();
    }

    public FeedAdapter getAdapter() {
        return adapter;
    }

    /**
     * Set-up once the item belongs to a list (its shared data and events are reachable).
     */
    protected void init() {
    }

    public <T> T getContextData(String key) {
        return adapter == null ? null : adapter.<T>getContextData(key);
    }

    /**
     * Subscribes this item to the list event with the name; events arrive in {@link #onEvent}.
     */
    protected void registerEvent(String evtType) {
        // With no adapter there is no event center, so the subscription is dropped, not queued for
        // later.
        if (adapter != null) {
            adapter.getEventCenter().subscribe(evtType, this);
        }
    }

    /**
     * Publishes an event on the list's event center, with this item as the sender.
     */
    public void postEvent(String evtType, Object evtData) {
        if (adapter != null) {
            adapter.getEventCenter().publish(this, evtType, evtData);
        }
    }

    @Override
    public void onEvent(Object sender, String evtType, Object evtData) {
    }
}
