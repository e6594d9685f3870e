/*
 * Wraps FeedAdapter's body-item calls into a replace-all: setData clears the body items and adds
 * the new beans, and updateData adds the notifyDataSetChanged call that setData leaves out.
 */
package com.tencent.lego.adapter.bean;

import android.content.Context;

import java.util.List;

import app.list.feed.core.adapter.FeedAdapter;

/**
 * A list adapter fed with beans: each bean is shown by the item that the factory registered for
 * its class (lib.base.item.registry.EventBus) builds.
 */
public class BaseBeanAdapter extends FeedAdapter {

    public BaseBeanAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the beans without telling the list; the caller notifies it.
     */
    public void setData(List<? extends Object> beans) {
        clearBodyItems();
        addBodyItems(beans, null);
    }

    /**
     * Replaces the beans and redraws the list.
     */
    public void updateData(List<? extends Object> beans) {
        setData(beans);
        notifyDataSetChanged();
    }
}
