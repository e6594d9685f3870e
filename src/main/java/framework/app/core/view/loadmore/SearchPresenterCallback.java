/*
 * A load-more participant holding one hasMore flag that starts true. onStart runs
 * onLoadMoreRequested, and finishLoadMore records the flag and then reports through finish.
 */
package framework.app.core.view.loadmore;

import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreParticipant;

/**
 * A part of a screen that loads its next page when the screen's LoadMoreSponsor loads more:
 * onLoadMoreRequested starts it, finishLoadMore reports how it went. It is asked again only while
 * its last successful load said there is more.
 */
public abstract class SearchPresenterCallback extends LoadMoreParticipant {

    private boolean more = true;

    /**
     * Starts loading the next page; finishLoadMore tells when it is done.
     */
    protected abstract void onLoadMoreRequested();

    @Override
    protected void onStart() {
        onLoadMoreRequested();
    }

    @Override
    public boolean hasMore() {
        return more;
    }

    public void finishLoadMore(boolean success, boolean hasMore) {
        // A failed load leaves the flag as it was, so a failure never stops further paging.
        if (success) {
            more = hasMore;
        }
        finish(success, hasMore);
    }
}
