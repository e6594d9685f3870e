/*
 * Adapts the framework's load-more sponsor, whose simple name is the same and so is written in
 * full. load starts loadMore. onLoadMoreFinished turns hasMore into noMore and swaps the order of
 * the arguments. Example: a success with hasMore false arrives as updateLoadMore(true, true).
 */
package shared.lib.ui.controller.loadmore;

import lib.common.base.viewcontroller.ViewController;

/**
 * Loads the next page of every list under a controller (the page's LoadMoreSponsor) and reports
 * the result as updateLoadMore(noMore, success).
 */
public abstract class LoadMoreSponsor extends com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor {

    public LoadMoreSponsor(ViewController target) {
        super(target);
    }

    public void load() {
        loadMore();
    }

    @Override
    protected void onLoadMoreFinished(boolean success, boolean hasMore) {
        updateLoadMore(!hasMore, success);
    }

    /**
     * The load is over: noMore when no list has a next page.
     */
    protected abstract void updateLoadMore(boolean noMore, boolean success);
}
