/*
 * Puts one RecyclerView in a view controller and fills it through an inner ListAdapter that joins
 * the header list and a content adapter into one position space. With n headers, headers take
 * positions 0 to n-1 and content row i sits at n+i. The content adapter comes from a
 * ContentAdapterProvider, and an observer on it turns any content change into a full redraw of the
 * joined list. initView hands the lazily made RecyclerView to setContentView.
 */
package app.framework.common.view.list;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.viewcontroller.ViewController;

/**
 * A view controller showing one vertical list: the header rows of itemCallbacks (one row each, in
 * order), then the content rows of the adapter its ContentAdapterProvider makes. The list view is
 * made on first use, so it can be set up before the controller is created.
 */
public class HistoryPresenterBase extends ViewController {

    private final List<HeaderAdapterBase> itemCallbacks = new ArrayList<>();
    private final ListAdapter listAdapter = new ListAdapter();
    private ContentAdapterProvider adapterProvider;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> contentAdapter;
    private RecyclerView recyclerView;

    /**
     * Any content change redraws the whole joined list, because content positions are offset by
     * the header count, and this also picks up header changes.
     */
    private final RecyclerView.AdapterDataObserver contentObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            listAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            listAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void initView() {
        super.initView();
        setContentView(getRecyclerView());
    }

    public RecyclerView getRecyclerView() {
        // Made once and reused, so initView, getRootView and callers before creation all share one
        // view wired to listAdapter.
        if (recyclerView == null) {
            recyclerView = new RecyclerView(getContext());
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(listAdapter);
        }
        return recyclerView;
    }

    /**
     * The controller's view: the list.
     */
    public View getRootView() {
        return getRecyclerView();
    }

    /**
     * The header rows; after changing them, the list is redrawn on the next content change.
     */
    public List<HeaderAdapterBase> getItemCallbacks() {
        return itemCallbacks;
    }

    public ContentAdapterProvider getAdapter() {
        return adapterProvider;
    }

    /**
     * Sets where the content rows come from: the provider's adapter replaces the current one.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(ContentAdapterProvider provider) {
        // The old adapter's observer is removed first, so its later changes no longer redraw this
        // list.
        if (contentAdapter != null) {
            contentAdapter.unregisterAdapterDataObserver(contentObserver);
        }
        adapterProvider = provider;
        // A null provider leaves only the headers. createAdapter runs on every call, so setting
        // the same provider again makes a new adapter.
        contentAdapter = provider == null ? null : (RecyclerView.Adapter<RecyclerView.ViewHolder>) provider.createAdapter();
        if (contentAdapter != null) {
            contentAdapter.registerAdapterDataObserver(contentObserver);
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Header i gets view type Integer.MIN_VALUE / 2 + i, that is -1073741824 + i, while content
     * view types are passed on unchanged.
     */
    private class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // View types below this are headers (by index); content types are shifted past them.
        private static final int HEADER_TYPE_BASE = Integer.MIN_VALUE / 2;

        @Override
        public int getItemCount() {
            // Example: 2 headers and 5 content rows give 7 positions; without a content adapter
            // there are only the 2 header rows.
            return itemCallbacks.size() + (contentAdapter == null ? 0 : contentAdapter.getItemCount());
        }

        @Override
        public int getItemViewType(int position) {
            if (position < itemCallbacks.size()) {
                return HEADER_TYPE_BASE + position;
            }
            // Content positions are shifted back by the header count: with 2 headers, position 2
            // is content row 0.
            return contentAdapter.getItemViewType(position - itemCallbacks.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Reverses the header encoding: type -1073741823 gives header 1. A content type such
            // as 0 gives 1073741824, outside the header range, and goes to the content adapter.
            int header = viewType - HEADER_TYPE_BASE;
            if (header >= 0 && header < itemCallbacks.size()) {
                return itemCallbacks.get(header).onCreateViewHolder(parent);
            }
            return contentAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (position < itemCallbacks.size()) {
                // Headers come first, so the list position also serves as the header index.
                itemCallbacks.get(position).onBindViewHolder(holder, position, position);
                return;
            }
            contentAdapter.onBindViewHolder(holder, position - itemCallbacks.size());
        }
    }
}
