/*
 * Header row contract for HistoryPresenterBase, which makes one holder per header. Since headers
 * come first, it passes the same number as position and groupPosition.
 */
package app.framework.common.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * One header row of a HistoryPresenterBase list, shown above its content rows. position is the
 * row's position in the list, groupPosition the header's index among the headers.
 */
public abstract class HeaderAdapterBase {

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, int groupPosition) {
    }
}
