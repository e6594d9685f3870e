/*
 * Returns true for the item an item-changed event concerns.
 */
package com.tencent.wegame.dslist;

import app.common.list.adapter.core.FeedItem;

/**
 * Picks the item an item-changed event is about.
 */
public interface SelectedItemMatcher {
    boolean matches(FeedItem item);
}
