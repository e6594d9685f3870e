/*
 * HistoryPresenterBase calls createAdapter once per setAdapter call and observes the adapter it
 * returns.
 */
package app.framework.common.view.list;

import android.support.v7.widget.RecyclerView;

/**
 * Makes the adapter of a HistoryPresenterBase's content rows.
 */
public abstract class ContentAdapterProvider {

    public abstract RecyclerView.Adapter<?> createAdapter();
}
