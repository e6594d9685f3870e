package com.tencent.wegame.comment;

import android.support.v7.widget.RecyclerView;

import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreParticipant;
import com.tencent.wegame.comment.CommentBean.CommentItem;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.service.business.ReportTypes;

import java.util.ArrayList;
import java.util.List;

import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;
import common.framework.ui.list.adapter.CommentAdapter;
import common.framework.ui.list.loader.SearchPresenterCallback;
import framework.app.core.view.list.HistoryPresenterBase;
import lib.common.base.viewcontroller.ViewController;
import retrofit2.Call;

/**
 * One comment list of a topic inside a list presenter: its rows are a part of the presenter's
 * list. Subclasses choose the sort order and the range to ask for (through their load helpers);
 * each page that comes is appended. The list takes part in its page's load-more while the
 * server reports more pages.
 */
public abstract class BaseCommentFragment extends ViewController
        implements HistoryPresenterBase.ListSection, LoadMoreParticipant.Owner {

    public final CommentAdapter<CommentItem> adapter = new CommentAdapter<>();
    protected String topicId;
    protected int appId;
    protected int gameId;

    private final List<SearchPresenterCallback> loadHelpers = new ArrayList<>();
    private boolean helpersReady;
    private RecyclerView.Adapter shownAdapter;
    private boolean hasMorePages = true;
    private boolean requested;

    private final Participant participant = new Participant();

    /**
     * The list's part in its page's load-more.
     */
    private class Participant extends LoadMoreParticipant {
        @Override
        protected void onStart() {
            startLoad();
        }

        @Override
        public boolean hasMore() {
            return hasMorePages || adapter.getItemCount() == 0;
        }

        void report(boolean success) {
            finish(success, hasMorePages);
        }
    }

    protected abstract int getSorting();

    /**
     * Told after each answer to a request, before the load is reported to the page.
     */
    protected void onDataLoaded(boolean fromCache, boolean success) {
    }

    /**
     * Subclasses add their load helpers here.
     */
    protected void initHelpers() {
    }

    protected void addLoadHelper(SearchPresenterCallback helper) {
        if (!loadHelpers.contains(helper)) {
            loadHelpers.add(helper);
        }
    }

    private void ensureHelpers() {
        if (!helpersReady) {
            helpersReady = true;
            initHelpers();
        }
    }

    /**
     * The adapter that shows the rows; by default the comments adapter itself.
     */
    protected RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView.Adapter getSectionAdapter() {
        if (shownAdapter == null) {
            shownAdapter = createAdapter();
        }
        return shownAdapter;
    }

    @Override
    public LoadMoreParticipant getLoadMoreParticipant() {
        return participant;
    }

    @Override
    protected void initView() {
        super.initView();
        ensureHelpers();
    }

    /**
     * The topic whose comments are listed (targetId) and its game. The author's id, the input
     * beside the list and the content type are not needed to list comments.
     */
    public void setArgument(String existId, String targetId, CommentRequester requester, ReportTypes.ContentType type, int gameId) {
        this.topicId = targetId;
        this.gameId = gameId;
    }

    /**
     * Starts a load through the helpers (unless one is loading); when none of them sent a
     * request, the load is over at once and there is nothing more to load.
     */
    private void startLoad() {
        ensureHelpers();
        for (SearchPresenterCallback helper : loadHelpers) {
            if (helper.isLoading()) {
                // A load is on its way; its result is reported.
                return;
            }
        }
        requested = false;
        for (SearchPresenterCallback helper : new ArrayList<>(loadHelpers)) {
            helper.load();
        }
        if (!requested) {
            for (SearchPresenterCallback helper : loadHelpers) {
                if (helper.isLoading()) {
                    helper.onLoadFinished(false, true);
                }
            }
            hasMorePages = false;
            participant.report(true);
        }
    }

    /**
     * Loads the list again from its first page.
     */
    public void refresh() {
        adapter.clear();
        hasMorePages = true;
        startLoad();
    }

    /**
     * Takes the row at the position away.
     */
    public void refreshComments(int position) {
        if (position >= 0 && position < adapter.getItemCount()) {
            adapter.remove(position);
        }
    }

    /**
     * Takes the rows of the comment away (whatever the event's action).
     */
    public void removeComment(CommentItem comment, int action) {
        if (comment == null) {
            return;
        }
        List<CommentItem> items = adapter.getItems();
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id != null && items.get(i).id.equals(comment.id)) {
                adapter.remove(i);
            }
        }
    }

    public void addComment(int index, CommentItem comment) {
        adapter.add(Math.max(0, Math.min(index, adapter.getItemCount())), comment);
    }

    protected void showComments(List<CommentItem> gameCommentInfoList) {
        adapter.addAll(gameCommentInfoList);
    }

    protected void requestCommentList(GetCommentListRequest request) {
        requested = true;
        Call<GetCommentListResponse> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST)
                .create(GetCommentListProtocol.class).getCommentList(request);
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, new ResponseCallback<GetCommentListResponse>() {
            @Override
            public void onSuccess(Call<GetCommentListResponse> call, GetCommentListResponse data) {
                hasMorePages = data.lastpage == 0 && data.data != null && !data.data.isEmpty();
                List<CommentItem> items = new ArrayList<>();
                if (data.data != null) {
                    for (GetCommentListResponse.Comment comment : data.data) {
                        items.add(toItem(comment));
                    }
                }
                showComments(items);
                onDataLoaded(false, true);
                participant.report(true);
            }

            @Override
            public void onFailure(Call<GetCommentListResponse> call, int code, String msg, Throwable t) {
                onDataLoaded(false, false);
                participant.report(false);
            }
        });
    }

    private static CommentItem toItem(GetCommentListResponse.Comment comment) {
        CommentItem item = new CommentItem();
        item.id = comment.id;
        item.content = comment.content_;
        item.nick = comment.nick_name;
        item.faceUrl = comment.header_url;
        item.time = comment.lasttime;
        item.likeCount = comment.totalup;
        // remark_recode_action holds the viewer's mark on the comment: 1 is a like.
        item.liked = comment.remark_recode_action == 1;
        item.replyCount = comment.totalreply;
        return item;
    }
}
