/*
 * Every change goes through the items list that this adapter owns, and each mutator sends the
 * matching RecyclerView notification: a full change for set and clear, a range or single insert
 * for adds. getItems hands out that same list, so changing it directly skips those notifications.
 */
package com.tencent.wegame.core.appbase;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: a subclass creates and fills the view holders; the
 * base binds a click on a row to the click callback and tells the item listener each time a row
 * is bound.
 */
public abstract class ItemCallbacks<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface ItemClickCallback<T> {
        void onItemClick(int position, T item);
    }

    public interface ItemListener<T> {
        void onItemEvent(int position, T item);
    }

    private final List<T> items = new ArrayList<>();
    private ItemClickCallback<T> itemClickCallback;
    private ItemListener<T> itemListener;

    /**
     * A null list empties the adapter.
     */
    public void setItems(List<? extends T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    public void addItems(List<? extends T> moreItems) {
        // Null or empty lists send no notification. Example: with 3 items, adding 2 more notifies
        // an insertion at 3 with a count of 2.
        if (moreItems != null && !moreItems.isEmpty()) {
            int start = items.size();
            items.addAll(moreItems);
            notifyItemRangeInserted(start, moreItems.size());
        }
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the items; with notify, the list is redrawn.
     */
    public void setItems(List<? extends T> newItems, boolean notify) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // Without notify, the RecyclerView keeps showing the old rows until the caller notifies
        // it.
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Throws for a position outside 0..size-1, as ArrayList.get does.
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickCallback(ItemClickCallback<T> callback) {
        this.itemClickCallback = callback;
    }

    public void setItemListener(ItemListener<T> listener) {
        this.itemListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final VH holder, int position) {
        final T item = items.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's place in this adapter's own list: inside a merged adapter (headers
                // before it) the holder's adapter position counts the other rows too.
                int pos = items.indexOf(item);
                // indexOf goes by equals, so of two equal items a click reports the first one's
                // position; an item removed since binding gives -1 and no callback.
                if (itemClickCallback != null && pos >= 0) {
                    itemClickCallback.onItemClick(pos, items.get(pos));
                }
            }
        });
        // Called on every bind, so again each time a row scrolls back into view, with the holder's
        // position in this adapter.
        if (itemListener != null) {
            itemListener.onItemEvent(position, item);
        }
    }
}
