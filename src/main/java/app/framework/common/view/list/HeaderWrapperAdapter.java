/*
 * Wraps another adapter, forwarding its rows unchanged and adding up to one row of its own. That
 * row is a centered no-data text when the wrapped adapter is empty and showEmpty is set, or a
 * spinner footer after non-empty content when showLoadMore is set. Any change the wrapped adapter
 * reports becomes a full redraw here, since the extra row can appear or vanish with it.
 */
package app.framework.common.view.list;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.guide.tips.tracker.free.booster.PUBGLite.R;

/**
 * The content rows of a HistoryPresenterBase: the rows of the wrapped adapter; with showEmpty, one
 * "no data" row while the wrapped adapter has none; with showLoadMore, a footer row with a spinner
 * after the rows, telling that the list goes on.
 */
public class HeaderWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two smallest int values are the wrapper's own view types, checked in onCreateViewHolder
     * before any type is passed on to the wrapped adapter.
     */
    private static final int TYPE_EMPTY = Integer.MIN_VALUE;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final boolean showEmpty;
    private final boolean showLoadMore;

    @SuppressWarnings("unchecked")
    public HeaderWrapperAdapter(RecyclerView.Adapter<?> adapter, boolean showEmpty, boolean showLoadMore) {
        this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        this.showEmpty = showEmpty;
        this.showLoadMore = showLoadMore;
        // Every change reported by the wrapped adapter becomes notifyDataSetChanged. An insert
        // into an empty list or a removal of the last row swaps the empty row for content or back,
        // so ranged notifications would not match.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        int count = adapter.getItemCount();
        // Worked: 0 wrapped rows give 1 row with showEmpty, else 0; 3 wrapped rows give 4 with
        // showLoadMore, the footer at position 3, else 3.
        if (count == 0) {
            return showEmpty ? 1 : 0;
        }
        return showLoadMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        int count = adapter.getItemCount();
        // Reached with an empty wrapped adapter only when showEmpty made the count 1, so the sole
        // row is the empty row.
        if (count == 0) {
            return TYPE_EMPTY;
        }
        // Positions past the wrapped rows can only be the footer.
        if (position >= count) {
            return TYPE_LOAD_MORE;
        }
        return adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(R.string.no_data_info);
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ItemViewHolder(text);
        }
        if (viewType == TYPE_LOAD_MORE) {
            FrameLayout footer = new FrameLayout(parent.getContext());
            footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return new ItemViewHolder(footer);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The empty row and the footer are fully built in onCreateViewHolder and need no binding,
        // so only wrapped positions are forwarded.
        if (position < adapter.getItemCount()) {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
