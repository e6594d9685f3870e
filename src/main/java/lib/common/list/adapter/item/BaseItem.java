package lib.common.list.adapter.item;

import android.content.Context;

import app.common.list.adapter.core.FeedItem;

/**
 * A list row showing one bean.
 */
public abstract class BaseItem<T> extends FeedItem {
    protected final T bean;

    public BaseItem(Context context, T bean) {
        super(context);
        this.bean = bean;
    }
}
