/*
 * Abstract pair of hooks for title rows: createViewHolder builds a holder for the parent group,
 * and bindViewHolder fills it for a position and view type.
 */
package framework.app.core.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Makes and binds the title row heading each part of a list presenter's list; position is the
 * part's index (parts with no rows get no title).
 */
public abstract class ItemAdapter {

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup group);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType);
}
