/*
 * A FeedAdapter whose rows report taps. setItems clears the body items, adds the beans with a null
 * second argument and redraws the whole list. onBindViewHolder lets FeedAdapter bind the row
 * first, then sets a click listener. That listener passes the row's current item and position to
 * the ItemClickListener, if one is set.
 */
package lib.core.list.adapter.bean;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import app.common.list.adapter.core.FeedItem;
import app.feed.core.FeedViewHolder;
import app.list.feed.core.adapter.FeedAdapter;

/**
 * An adapter of option beans (each shown by the item registered for its class) whose rows can be
 * tapped.
 */
public class OptionAdapter extends FeedAdapter {

    /**
     * Told the tapped row's item and position.
     */
    public interface ItemClickListener {
        boolean onItemClick(FeedItem item, int position);
    }

    private ItemClickListener itemClickListener;

    public OptionAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the option beans and redraws the list.
     */
    public void setItems(List<?> beans) {
        clearBodyItems();
        addBodyItems(beans, null);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Set again on every bind, replacing the previous listener, because a recycled view may
        // now show another row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so a row that moved
                // since its bind reports where it is now. NO_POSITION, as during a removal, is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(getItem(pos), pos);
                }
            }
        });
    }
}
