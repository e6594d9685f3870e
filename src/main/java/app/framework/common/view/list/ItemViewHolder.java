/*
 * Adds nothing to RecyclerView.ViewHolder; HeaderWrapperAdapter uses it to hold its empty-row text
 * and its spinner footer.
 */
package app.framework.common.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A list row's holder: the row's view, looked into by the adapter that binds it.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
