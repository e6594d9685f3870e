/*
 * Feeds a list of beans into the inherited row-building adapter and adds a row-tap callback.
 * setDataAdapter replaces every body row and redraws the list. While a listener is set,
 * onBindViewHolder gives each bound row a click handler that reports the bean at the row's current
 * position.
 */
package lib.common.feed.core.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.common.list.adapter.item.FeedDataAdapter;
import app.feed.core.FeedViewHolder;

/**
 * A list adapter whose rows are built from one list of beans (through the item registry) and
 * whose row taps go to one {@link FeedDataAdapter.OnItemClickListener}.
 */
public class FeedAdapter extends app.list.feed.core.adapter.FeedAdapter implements FeedDataAdapter {
    private List<?> dataAdapter = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public FeedAdapter(Context context) {
        super(context);
    }

    public List<?> getDataAdapter() {
        return dataAdapter;
    }

    /**
     * Replaces the rows with those built from the beans and redraws the list.
     */
    public void setDataAdapter(List<?> beans) {
        // Null becomes an empty list; otherwise the caller's list itself is kept and returned by
        // getDataAdapter.
        dataAdapter = beans == null ? new ArrayList<>() : beans;
        clearBodyItems();
        addBodyItems(dataAdapter, null);
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than bind time, so changes made
                    // after binding are accounted for. A row no longer in the adapter gives -1,
                    // which the range check drops.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < getItemCount() && onItemClickListener != null) {
                        onItemClickListener.onItemClick(getItem(pos), pos);
                    }
                }
            });
        }
    }
}
