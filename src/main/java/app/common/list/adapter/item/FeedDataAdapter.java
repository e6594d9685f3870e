/*
 * An implementing adapter keeps one OnItemClickListener, set through setOnItemClickListener, and
 * passes it the tapped FeedItem and its position.
 */
package app.common.list.adapter.item;

import app.common.list.adapter.core.FeedItem;

/**
 * A list adapter fed with data beans, whose rows report taps to one listener.
 */
public interface FeedDataAdapter {

    /**
     * Told of a tap on a row; returns whether the tap was handled.
     */
    interface OnItemClickListener {
        boolean onItemClick(FeedItem item, int position);
    }

    void setOnItemClickListener(OnItemClickListener listener);
}
