/*
 * Gives a list presenter a one-row footer adapter as a ListSection and drives paged loading from
 * it. getSectionAdapter marks the section enabled and returns the adapter. Binding the row
 * schedules requestLoadMore, which calls onLoadMore unless a load is running, nothing is left or
 * the section was never handed out. The subclass ends each load with updateLoadMore, which clears
 * the loading flag, records a failure and inserts or removes the row. updateLoadMore notifies the
 * adapter, so it must run on the main thread like any RecyclerView update.
 */
package shared.lib.ui.controller.loadmore;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import framework.app.core.view.list.HistoryPresenterBase;
import lib.common.base.viewcontroller.ViewController;

/**
 * The load-more row at the end of a list presenter's list: when the row comes into view and more
 * can be loaded, onLoadMore asks for the next page; it shows a spinner while that page loads and
 * goes away once nothing more is left. updateLoadMore reports each load's result.
 */
public abstract class SearchPresenterCallback extends ViewController implements HistoryPresenterBase.ListSection {

    private boolean loading;
    private boolean noMore;
    private boolean failed;
    private boolean enabled;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> footerAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public int getItemCount() {
            // The row exists only while more may be loaded, so the count is 0 or 1 and the row is
            // always at position 0.
            return noMore ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ProgressBar spinner = new ProgressBar(parent.getContext());
            spinner.setIndeterminate(true);
            frame.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Reaching the row loads the next page, unless one is loading or the last one failed
            // (then a tap on the row retries). The load starts after the list's layout pass.
            holder.itemView.setOnClickListener(v -> requestLoadMore());
            if (!failed) {
                holder.itemView.post(() -> requestLoadMore());
            }
        }
    };

    private void requestLoadMore() {
        // Blocks a second request while one is running, after the last page, and before
        // getSectionAdapter has enabled the section.
        if (loading || noMore || !enabled) {
            return;
        }
        loading = true;
        // Cleared before onLoadMore, so after a tap-started retry, later binds load on their own
        // again.
        failed = false;
        onLoadMore();
    }

    @Override
    public RecyclerView.Adapter getSectionAdapter() {
        enabled = true;
        return footerAdapter;
    }

    /**
     * Whether the row is in a list.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Asks for the next page; updateLoadMore tells when it is done.
     */
    protected abstract void onLoadMore();

    public void updateLoadMore(boolean noMore, boolean success) {
        // Whether the row was in the list before this result; compared below with the new noMore
        // to decide the notification.
        boolean wasShown = !this.noMore;
        loading = false;
        failed = !success;
        // noMore counts only when the load succeeded: a failed load keeps the row, so a tap can
        // retry it. Example: updateLoadMore(true, false) leaves noMore false and failed true; a
        // later updateLoadMore(true, true) removes the row.
        this.noMore = success && noMore;
        // Notifies only when the count really changes, from 1 to 0 or from 0 to 1, to match
        // getItemCount.
        if (wasShown && this.noMore) {
            footerAdapter.notifyItemRemoved(0);
        } else if (!wasShown && !this.noMore) {
            footerAdapter.notifyItemInserted(0);
        }
    }
}
