package com.tencent.wegame.dslist;

import app.common.list.adapter.core.FeedItem;
import app.feed.core.FeedContext;

/**
 * Makes one header item of a DS list and loads its data when the list loads.
 */
public abstract class HeaderHandler {

    /**
     * The header item; the context gives the header's own arguments first, then the list's data.
     */
    public abstract FeedItem createItem(DSListFragment fragment, FeedContext ctx);

    /**
     * Called whenever the list loads a page.
     */
    public void load(boolean refresh, boolean silentLoading) {
    }

    /**
     * Called with every page the list's source delivers, before the list shows it.
     */
    public void onDataLoaded(boolean refresh, boolean silentLoading, int errorCode, String msg,
                             BeanSource.BeanSourceResult result) {
    }

    /**
     * The list became visible to the user (itemVisible true) or stopped being so; visibilityChanged
     * tells that the visibility did change.
     */
    public void onVisibilityChanged(boolean itemVisible, boolean visibilityChanged) {
    }
}
