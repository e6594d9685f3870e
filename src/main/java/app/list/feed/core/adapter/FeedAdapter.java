/*
 * Joins three lists of FeedItem rows, headers then body then footers, into one RecyclerView
 * position space. createItem makes body items from beans, and bodyBeans stays index-aligned with
 * bodyItems so getBean and removeBean can map between them. Each item is attached to the adapter
 * before it is listed, giving it the shared contextData map and the event center that Bridges is
 * built on. View types are layout ids, so rows with one layout share holders and
 * onCreateViewHolder inflates the type itself.
 */
package app.list.feed.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.list.adapter.core.FeedItem;
import app.feed.core.FeedContext;
import app.feed.core.FeedViewHolder;
import app.list.feed.core.event.FeedEventCenter;
import lib.base.item.registry.EventBus;
import lib.common.list.adapter.item.BaseItem;
import lib.ui.list.adapter.bridge.Bridges;

/**
 * Adapter of a list made of header items, body items built from beans, and footer items. A bean
 * becomes an item through the factory registered for its class (and the scene the text provider
 * gives it); a bean that is already an item is shown as it is. The adapter also holds the data
 * and the event center its items share.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedViewHolder> implements FeedContext {
    private static final String TAG = "FeedAdapter";

    /**
     * Gives the scene a bean is shown in.
     */
    public interface TextProvider {
        String getText(Object item);
    }

    protected final Context context;
    private final List<FeedItem> headerItems = new ArrayList<>();
    private final List<FeedItem> bodyItems = new ArrayList<>();
    // The bean each body item was built from, at the same index (the item itself when it was
    // given as an item).
    private final List<Object> bodyBeans = new ArrayList<>();
    private final List<FeedItem> footerItems = new ArrayList<>();
    private final Map<String, Object> contextData = new HashMap<>();
    private final FeedEventCenter eventCenter = new FeedEventCenter();
    /**
     * Field initializers run in textual order, so eventCenter is already set when Bridges is
     * constructed with it.
     */
    private final Bridges bridges = new Bridges(eventCenter);

    public FeedAdapter(Context context) {
        this.context = context;
    }

    public void addHeaderItem(FeedItem item) {
        // Attached before it is listed, so the item's init can already register events; adding a
        // header or footer this way does not notify the list.
        item.attachAdapter(this);
        headerItems.add(item);
    }

    public void addFooterItem(FeedItem item) {
        item.attachAdapter(this);
        footerItems.add(item);
    }

    /**
     * Adds the items built from the beans at the end of the body; beans no item is registered for
     * are left out.
     */
    public void addBodyItems(List<?> beans, TextProvider sceneProvider) {
        if (beans == null) {
            return;
        }
        for (Object bean : beans) {
            // The scene is asked for per bean, and a null provider passes a null scene. Example:
            // beans A, B and C with nothing registered for B give two body items and bodyBeans [A,
            // C].
            FeedItem item = createItem(bean, sceneProvider == null ? null : sceneProvider.getText(bean));
            if (item != null) {
                item.attachAdapter(this);
                bodyItems.add(item);
                bodyBeans.add(bean);
            }
        }
    }

    /**
     * Both lists are cleared together to keep their indexes aligned; unlike reset, this does not
     * tell the list.
     */
    public void clearBodyItems() {
        bodyItems.clear();
        bodyBeans.clear();
    }

    /**
     * Empties the body, so the list repopulates from the next load.
     */
    public void reset() {
        clearBodyItems();
        notifyDataSetChanged();
    }

    /**
     * The bean shown at the list position: for a body item the bean it was built from, for a
     * header or footer the item itself; null outside the list.
     */
    public Object getBean(int position) {
        // Example: with 1 header, 3 body items and 1 footer, position 2 gives the second body
        // bean, position 4 the footer item, and position 5 null.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        int bodyIndex = position - headerItems.size();
        if (bodyIndex >= 0 && bodyIndex < bodyBeans.size()) {
            return bodyBeans.get(bodyIndex);
        }
        return getItem(position);
    }

    /**
     * Removes the body item at the body index (0 is the first body item) and tells the list.
     */
    public void removeItem(int bodyIndex) {
        // With 2 headers, removing body index 0 notifies list position 2; an index out of range
        // does nothing.
        if (bodyIndex < 0 || bodyIndex >= bodyItems.size()) {
            return;
        }
        bodyItems.remove(bodyIndex);
        bodyBeans.remove(bodyIndex);
        notifyItemRemoved(headerItems.size() + bodyIndex);
    }

    /**
     * Removes the body item built from the bean; true when there was one.
     */
    public boolean removeBean(Object bean) {
        // indexOf matches by equals, so the first equal bean is taken; both lists drop the same
        // index, and the list is not told.
        int index = bodyBeans.indexOf(bean);
        if (index < 0) {
            return false;
        }
        bodyBeans.remove(index);
        bodyItems.remove(index);
        return true;
    }

    /**
     * Inserts the item for the bean (built for the scene) at the list position, kept within the
     * body (a position among the headers inserts at the body's start); false when no item is
     * registered for it.
     */
    public boolean addBean(int position, Object bean, String scene) {
        FeedItem item = createItem(bean, scene);
        if (item == null) {
            return false;
        }
        item.attachAdapter(this);
        // Clamped into 0 to the body size. With 2 headers and 3 body items, position 0 gives 0,
        // position 4 gives 2, and position 9 gives 3, which appends.
        int at = Math.max(0, Math.min(position - headerItems.size(), bodyItems.size()));
        bodyItems.add(at, item);
        bodyBeans.add(at, bean);
        return true;
    }

    /**
     * Adds the item for the bean at the end of the body and tells the list; false when no item is
     * registered for it.
     */
    public boolean addBean(Object bean) {
        // Taken before inserting, so this is where the new item lands: the first footer position,
        // or the list's end when there are no footers.
        int position = headerItems.size() + bodyItems.size();
        if (!addBean(position, bean, null)) {
            return false;
        }
        notifyItemInserted(position);
        return true;
    }

    /**
     * Callbacks that the list screen hangs on the events its items publish.
     */
    public Bridges bridges() {
        return bridges;
    }

    protected FeedItem createItem(Object bean, String scene) {
        // An item given directly is used as it is, with no factory lookup and no use of the scene.
        if (bean instanceof FeedItem) {
            return (FeedItem) bean;
        }
        // A null result, or one that is not a FeedItem, counts as no item: it is logged here and
        // the caller skips the bean.
        Object item = EventBus.getInstance().create(context, bean, scene);
        if (item instanceof FeedItem) {
            return (FeedItem) item;
        }
        Log.w(TAG, "no item for bean " + bean.getClass().getName() + " in scene " + scene);
        return null;
    }

    public List<FeedItem> getHeaderItems() {
        // These are read-only views over the live lists and reflect later changes, while
        // getAllItems returns a fresh copy.
        return Collections.unmodifiableList(headerItems);
    }

    public List<FeedItem> getBodyItems() {
        return Collections.unmodifiableList(bodyItems);
    }

    public List<FeedItem> getFooterItems() {
        return Collections.unmodifiableList(footerItems);
    }

    /**
     * Headers, body and footers in list order.
     */
    public List<FeedItem> getAllItems() {
        List<FeedItem> all = new ArrayList<>(headerItems.size() + bodyItems.size() + footerItems.size());
        all.addAll(headerItems);
        all.addAll(bodyItems);
        all.addAll(footerItems);
        return all;
    }

    /**
     * Walks headers, then body, then footers; position must be below getItemCount, or the footer
     * lookup throws IndexOutOfBoundsException.
     */
    public FeedItem getItem(int position) {
        if (position < headerItems.size()) {
            return headerItems.get(position);
        }
        position -= headerItems.size();
        if (position < bodyItems.size()) {
            return bodyItems.get(position);
        }
        return footerItems.get(position - bodyItems.size());
    }

    public void putContextData(String key, Object value) {
        // Every attached item reads this map through FeedItem.getContextData; a later put with the
        // same key replaces the value.
        contextData.put(key, value);
    }

    public void putAllContextData(Map<String, ?> data) {
        if (data != null) {
            contextData.putAll(data);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T getContextData(String key) {
        // The cast is unchecked, so a value read as the wrong type fails where the caller uses it;
        // a missing key gives null.
        return (T) contextData.get(key);
    }

    public FeedEventCenter getEventCenter() {
        return eventCenter;
    }

    @Override
    public int getItemCount() {
        return headerItems.size() + bodyItems.size() + footerItems.size();
    }

    /**
     * Items with the same layout share view holders.
     */
    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, which onCreateViewHolder inflates directly.
        return getItem(position).getLayoutId();
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType; attachToRoot false leaves adding the
        // view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new FeedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position) {
        FeedItem item = getItem(position);
        if (item instanceof BaseItem) {
            // A row that shows a bean hands a tap on it to its item.
            final BaseItem<?> row = (BaseItem<?>) item;
            holder.itemView.setOnClickListener(v -> row.onItemClick());
        }
        item.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull FeedViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise the item gets the payloads, and
        // FeedItem's default still rebinds fully unless the item overrides it.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            getItem(position).onBindViewHolder(holder, position, payloads);
        }
    }
}
