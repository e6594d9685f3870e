/*
 * Loads comments page by page. The registered helper's onLoad builds a request for the next ten
 * items after those already in the adapter, using the current sorting value. When data arrives,
 * onDataLoaded reports completion back to the helper. setSorting changes the order used by later
 * requests.
 */
package com.tencent.wegame.comment;

import common.framework.ui.list.loader.SearchPresenterCallback;

public class CommentListFragment extends BaseCommentFragment {

    private int sorting = 1;
    protected SearchPresenterCallback refreshHelper = new SearchPresenterCallback() {
        @Override
        protected void onLoad() {
            loadComments();
        }
    };

    @Override
    protected int getSorting() {
        return sorting;
    }

    public void loadComments() {
        final GetCommentListRequest request = new GetCommentListRequest();
        // The range starts at the current item count, so with 20 items shown the request asks for
        // 20 to 30 and new results follow the existing ones.
        request.rstart = adapter.getItemCount();
        request.rend = adapter.getItemCount() + 10;
        request.sorting = getSorting();
        request.topicid = topicId;
        request.appid = appId > 0 ? appId : 103;
        request.gameid = gameId;
        requestCommentList(request);
    }

    @Override
    protected void onDataLoaded(boolean fromCache, boolean success) {
        // Completion is reported only while the helper has a load in progress.
        if (refreshHelper.isLoading()) {
            refreshHelper.onLoadFinished(fromCache, success);
        }
    }

    protected void setSorting(int sorting) {
        this.sorting = sorting;
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        addLoadHelper(refreshHelper);
    }
}
