/*
 * Exists as a concrete ViewHolder with no fields, since RecyclerView.ViewHolder is abstract;
 * callers find child views themselves.
 */
package framework.app.core.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The row holder of the list presenter's lists: a row's view, nothing more.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
