/*
 * Keeps only whether the last-page footer should show; it starts false and subclasses draw from
 * isVisible.
 */
package com.tencent.wegame.dslist;

import android.content.Context;

import app.common.list.adapter.core.FeedItem;

/**
 * The footer of a DS list that says the last page has been reached.
 */
public abstract class HitBottomItem extends FeedItem {
    private boolean visible;

    public HitBottomItem(Context context) {
        super(context);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }
}
