package lib.base.item.adapter.factory;

import android.content.Context;

/**
 * Builds the list item that shows one bean. Registered per bean class on
 * {@link lib.base.item.registry.EventBus}.
 */
public interface ItemFactory<T> {

    /**
     * Returns the item for the bean, or null when this factory makes none for it.
     */
    Object create(Context context, T bean);
}
