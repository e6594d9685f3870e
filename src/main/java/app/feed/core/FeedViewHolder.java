/*
 * A RecyclerView holder for FeedAdapter rows that adds lookups into the row's view tree.
 */
package app.feed.core;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds the view of one list item.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {

    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view type comes from the call site and is not checked here, so a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }

    /**
     * Sets the visibility of the child view with the id, if there is one.
     */
    public void setVisibility(int id, int visibility) {
        View view = itemView.findViewById(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
