/*
 * Builds a vertical RecyclerView as the controller's content in initView and fills it from the
 * attached HistoryListPresenter. The holder may be attached before or after initView. If it comes
 * before, initView sets its adapter; if it comes after, attachHolder sets the adapter at once,
 * because the list then exists.
 */
package lib.base.framework.view.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import lib.common.base.viewcontroller.ViewController;

/**
 * A view controller whose view is a vertical list: the rows come from the holder attached to it
 * (a HistoryListPresenter, which makes the list's adapter).
 */
public class HistoryPresenterBase extends ViewController {

    private RecyclerView recyclerView;
    private HistoryListPresenter holder;

    @Override
    protected void initView() {
        super.initView();
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setContentView(recyclerView);
        // Without a holder the list stays empty until attachHolder is called.
        if (holder != null) {
            recyclerView.setAdapter(holder.obtainAdapter(getContext()));
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The holder's adapter fills the list; attaching the holder already attached keeps the list
     * as it is.
     */
    public void attachHolder(HistoryListPresenter holder) {
        this.holder = holder;
        if (recyclerView != null) {
            RecyclerView.Adapter<?> adapter = holder.obtainAdapter(getContext());
            // The comparison is by identity. obtainAdapter returns one instance per holder, so
            // reattaching the same holder matches, while attaching a different holder always
            // replaces the adapter.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }
}
