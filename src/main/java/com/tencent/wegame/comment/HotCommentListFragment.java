/*
 * Loads one small batch of hot comments. The batch holds at most three items and never more than
 * hotLimit, with sorting fixed at 0. Loading is skipped unless hotLimit is positive and the
 * adapter is empty. showComments replaces any existing items instead of appending to them. Each
 * data delivery ends the helper's pending load and then calls the onLoadComplete hook.
 */
package com.tencent.wegame.comment;

import android.support.v7.widget.RecyclerView;

import com.tencent.wegame.comment.CommentBean.CommentItem;
import common.framework.ui.list.loader.SearchPresenterCallback;
import common.framework.ui.list.adapter.CommentAdapter;

import java.util.List;

public class HotCommentListFragment extends BaseCommentFragment {

    protected SearchPresenterCallback refreshHelper = new SearchPresenterCallback() {
        @Override
        protected void onLoad() {
            loadComments();
        }
    };
    protected int hotLimit;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new CommentAdapter<>(adapter, true, false);
    }

    public void loadComments() {
        // A hotLimit of zero or less disables loading, and any existing items mean the batch is
        // already present.
        if (hotLimit <= 0 || adapter.getItemCount() > 0) {
            return;
        }

        final GetCommentListRequest request = new GetCommentListRequest();
        request.rstart = 0;
        // A hotLimit of 5 gives an end of 3, and a hotLimit of 2 gives an end of 2.
        request.rend = (hotLimit > 3) ? 3 : hotLimit;
        request.sorting = getSorting();
        request.topicid = topicId;
        request.appid = appId > 0 ? appId : 103;
        request.gameid = gameId;
        requestCommentList(request);
    }

    @Override
    protected int getSorting() {
        return 0;
    }

    @Override
    protected void showComments(List<CommentItem> gameCommentInfoList) {
        // Clearing first means a repeated delivery replaces the shown list rather than adding to
        // it.
        if (adapter.getItemCount() != 0) {
            adapter.clear();
        }
        super.showComments(gameCommentInfoList);
    }

    protected void setHotLimit(int hotLimit) {
        this.hotLimit = hotLimit;
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();
        addLoadHelper(refreshHelper);
    }

    @Override
    protected void onDataLoaded(boolean fromCache, boolean success) {
        if (refreshHelper.isLoading()) {
            refreshHelper.onLoadFinished(fromCache, success);
        }

        // This runs after every delivery, cached or not and successful or not, even when no helper
        // load was pending.
        onLoadComplete();
    }

    public void onLoadComplete() {

    }
}
