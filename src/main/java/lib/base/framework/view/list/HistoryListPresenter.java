/*
 * Creates the list's adapter lazily and keeps it. obtainAdapter records the context it is given
 * and calls createAdapter only on the first call, so every later call returns the same adapter
 * instance.
 */
package lib.base.framework.view.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * The rows of a HistoryPresenterBase's list: a subclass makes the adapter, once, when the holder
 * is attached to the list (its context is then the list's).
 */
public abstract class HistoryListPresenter {

    private Context context;
    private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter;

    protected abstract RecyclerView.Adapter<? extends RecyclerView.ViewHolder> createAdapter();

    public Context getContext() {
        return context;
    }

    RecyclerView.Adapter<? extends RecyclerView.ViewHolder> obtainAdapter(Context context) {
        // The context is overwritten on every call, so getContext returns the one from the latest
        // attach, and null before any attach.
        this.context = context;
        if (adapter == null) {
            adapter = createAdapter();
        }
        return adapter;
    }
}
