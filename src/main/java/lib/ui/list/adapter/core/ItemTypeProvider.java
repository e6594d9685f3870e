/*
 * Adds nothing to FeedAdapter but a constructor that takes the Context, so every item type comes
 * from FeedAdapter itself.
 */
package lib.ui.list.adapter.core;

import android.content.Context;

import app.list.feed.core.adapter.FeedAdapter;

/**
 * A list adapter that gives each bean the item type registered for it
 * (lib.base.item.registry.EventBus), in the scene the bean is shown in.
 */
public class ItemTypeProvider extends FeedAdapter {

    public ItemTypeProvider(Context context) {
        super(context);
    }
}
