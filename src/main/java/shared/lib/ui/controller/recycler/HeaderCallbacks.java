/*
 * Subclasses create the header's holder for the parent and fill it. bindViewHolder also gets the
 * position and view type that the list is binding.
 */
package shared.lib.ui.controller.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Makes and binds the header row at the top of a list presenter's list.
 */
public abstract class HeaderCallbacks {

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType);
}
