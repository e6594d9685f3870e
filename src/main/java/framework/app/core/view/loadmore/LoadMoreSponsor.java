/*
 * Thin adapter over the base load-more sponsor. triggerLoadMore exposes loadMore publicly, and the
 * base's onLoadMoreFinished result is passed unchanged to onLoadFinished, so subclasses implement
 * only that method.
 */
package framework.app.core.view.loadmore;

import lib.common.base.viewcontroller.ViewController;

/**
 * Loads the next page of every load-more callback in the tree under the given controller (see
 * RootViewController.addLoadMoreCallback) and reports the result as onLoadFinished.
 */
public abstract class LoadMoreSponsor extends com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor {

    public LoadMoreSponsor(ViewController target) {
        super(target);
    }

    public void triggerLoadMore() {
        loadMore();
    }

    @Override
    protected void onLoadMoreFinished(boolean success, boolean hasMore) {
        onLoadFinished(success, hasMore);
    }

    /**
     * The load is over: success when every callback succeeded, hasMore when any has another page.
     */
    protected abstract void onLoadFinished(boolean success, boolean hasMore);
}
