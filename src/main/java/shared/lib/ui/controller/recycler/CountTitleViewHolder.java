/*
 * Adds no fields or methods to RecyclerView.ViewHolder, so binding code reaches the title and the
 * count through itemView.
 */
package shared.lib.ui.controller.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds a title row that shows a title with a count beside it.
 */
public class CountTitleViewHolder extends RecyclerView.ViewHolder {

    public CountTitleViewHolder(View itemView) {
        super(itemView);
    }
}
