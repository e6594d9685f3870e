/*
 * A row item holding one bean, readable through the public field or getBean; onItemClick does
 * nothing unless a subclass overrides it.
 */
package lib.common.list.adapter.item;

import android.content.Context;

import app.common.list.adapter.core.FeedItem;

/**
 * A list row showing one bean.
 */
public abstract class BaseItem<T> extends FeedItem {
    public final T bean;

    public BaseItem(Context context, T bean) {
        super(context);
        this.bean = bean;
    }

    public T getBean() {
        return bean;
    }

    /**
     * A tap on the row; the list calls it (FeedAdapter), rows that do nothing on a tap keep this.
     */
    public void onItemClick() {
    }
}
