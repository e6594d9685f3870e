/*
 * Feeds a list presenter one section of topic comments and drives its paging. The page's load-more
 * calls the Participant, whose onStart runs startLoad. startLoad lets the subclass's load helpers,
 * added once through initHelpers, each try to load. A helper that asks for a page goes through
 * requestCommentList, which appends the converted rows, calls onDataLoaded and reports to the
 * participant; if no helper sent a request, startLoad ends the load itself and marks the list
 * finished. Likes go through the PraiseManager singleton, registered in initView and left in
 * onDestroy, and return through onPraiseChanged, while replies go through the CommentRequester
 * from setArgument.
 */
package com.tencent.wegame.comment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreParticipant;
import com.tencent.wegame.comment.CommentBean.CommentItem;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.core.toast.NetErrorToast;
import com.tencent.wegame.framework.moment.praise.PraiseListener;
import com.tencent.wegame.framework.moment.praise.PraiseManager;
import com.tencent.wegame.service.business.ReportTypes;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;
import common.framework.ui.list.adapter.CommentAdapter;
import common.framework.ui.list.loader.SearchPresenterCallback;
import framework.app.core.view.list.HistoryPresenterBase;
import lib.base.service.core.ServiceManager;
import lib.common.base.viewcontroller.ViewController;
import retrofit2.Call;

/**
 * One comment list of a topic inside a list presenter: its rows are a part of the presenter's
 * list. Subclasses choose the sort order and the range to ask for (through their load helpers);
 * each page that comes is appended. The list takes part in its page's load-more while the
 * server reports more pages. A row's like button likes the comment (PraiseManager's comment
 * category "2"), a tap on it or on a reply makes the input beside the list reply to it, a long
 * press offers copying its text or replying.
 */
public abstract class BaseCommentFragment extends ViewController
        implements HistoryPresenterBase.ListSection, LoadMoreParticipant.Owner, CommentAdapter.RowListener, PraiseListener {

    /**
     * Holds the rows even when createAdapter returns another adapter to display them, so every row
     * edit in this class acts on this adapter.
     */
    public final CommentAdapter<CommentItem> adapter = new CommentAdapter<>();
    protected String topicId;
    protected int appId;
    protected int gameId;
    /**
     * Null until setArgument; while it is null, taps that would start a reply do nothing.
     */
    private CommentRequester requester;

    private final List<SearchPresenterCallback> loadHelpers = new ArrayList<>();
    /**
     * Set before initHelpers runs, so helpers are added once whether initView or startLoad comes
     * first.
     */
    private boolean helpersReady;
    /**
     * Built lazily on first request and then reused, so the presenter always gets the same
     * adapter.
     */
    private RecyclerView.Adapter shownAdapter;
    /**
     * Starts true so the first load-more is allowed; every page's answer overwrites it in
     * requestCommentList.
     */
    private boolean hasMorePages = true;
    /**
     * Reset by startLoad and set by requestCommentList, so it tells whether any helper reached a
     * request during that same round of load() calls.
     */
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
            // An empty list always asks for a load, so the first page is fetched even after an
            // answer ended paging; once rows exist, only hasMorePages decides.
            return hasMorePages || adapter.getItemCount() == 0;
        }

        void report(boolean success) {
            // Reports the current hasMorePages, so requestCommentList sets it before reporting.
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
        // A helper added twice is kept once, so it is not loaded twice per load.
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
            // Only a CommentAdapter gets this controller as row listener; any other adapter from
            // createAdapter gets no listener here.
            if (shownAdapter instanceof CommentAdapter) {
                ((CommentAdapter<?>) shownAdapter).setRowListener(this);
            }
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
        // Registers only for category "2", so onPraiseChanged sees comment likes; the unregister
        // in onDestroy pairs with this.
        PraiseManager.getInstance().register(this, Collections.singletonList("2"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PraiseManager.getInstance().unregister(this);
    }

    /**
     * The topic whose comments are listed (targetId), its game and the input beside the list, which
     * writes the replies. The author's id and the content type are not needed to list comments.
     */
    public void setArgument(String existId, String targetId, CommentRequester requester, ReportTypes.ContentType type, int gameId) {
        this.topicId = targetId;
        this.gameId = gameId;
        this.requester = requester;
    }

    /**
     * Starts a load through the helpers (unless one is loading); when none of them sent a
     * request, the load is over at once and there is nothing more to load.
     */
    private void startLoad() {
        ensureHelpers();
        // One busy helper stops the whole load, so two loads never overlap; the running load
        // reports when its answer comes.
        for (SearchPresenterCallback helper : loadHelpers) {
            if (helper.isLoading()) {
                // A load is on its way; its result is reported.
                return;
            }
        }
        requested = false;
        // Iterates a copy, so a helper that adds helpers from inside load() does not disturb the
        // loop.
        for (SearchPresenterCallback helper : new ArrayList<>(loadHelpers)) {
            helper.load();
        }
        // No helper reached requestCommentList: helpers that marked themselves loading are
        // finished at once, paging ends, and success is reported so the page's load-more stops.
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
        // Rows are cleared before the load so the first page lands on an empty list; if a load is
        // already running, startLoad returns and no new request is sent.
        adapter.clear();
        hasMorePages = true;
        startLoad();
    }

    /**
     * Takes the row at the position away.
     */
    public void refreshComments(int position) {
        // Out-of-range positions, such as -1, are ignored.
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
        // Walks backward so removing row i does not shift rows still to be checked; every row with
        // the id goes, not only the first.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).id != null && items.get(i).id.equals(comment.id)) {
                adapter.remove(i);
            }
        }
    }

    public void addComment(int index, CommentItem comment) {
        // The index is clamped to 0 through the row count: with 5 rows, -3 inserts at 0 and 9
        // appends at 5.
        adapter.add(Math.max(0, Math.min(index, adapter.getItemCount())), comment);
    }

    protected void showComments(List<CommentItem> gameCommentInfoList) {
        adapter.addAll(gameCommentInfoList);
    }

    protected void requestCommentList(GetCommentListRequest request) {
        // startLoad checks this right after the helpers' load() calls return, so only a request
        // made during load() counts.
        requested = true;
        Call<GetCommentListResponse> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST)
                .create(GetCommentListProtocol.class).getCommentList(request);
        // NetworkOnly means every page comes from the server, which is why onDataLoaded always
        // gets fromCache false here.
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, new ResponseCallback<GetCommentListResponse>() {
            @Override
            public void onSuccess(Call<GetCommentListResponse> call, GetCommentListResponse data) {
                // Paging continues only when the answer is not the last page and has rows:
                // lastpage 0 with 20 rows keeps paging, lastpage 0 with no rows stops.
                hasMorePages = data.lastpage == 0 && data.data != null && !data.data.isEmpty();
                List<CommentItem> items = new ArrayList<>();
                if (data.data != null) {
                    for (GetCommentListResponse.Comment comment : data.data) {
                        items.add(toItem(comment));
                    }
                }
                // Rows are appended, never replaced; a fresh list depends on refresh having
                // cleared the adapter.
                showComments(items);
                onDataLoaded(false, true);
                participant.report(true);
            }

            @Override
            public void onFailure(Call<GetCommentListResponse> call, int code, String msg, Throwable t) {
                // A failure leaves hasMorePages as it was, so the page can try the same load
                // again.
                onDataLoaded(false, false);
                participant.report(false);
            }
        });
    }

    @Override
    public void onLikeClick(CommentItem item, ImageView likeIcon, LottieAnimationView likeAnimation, TextView likeCount) {
        // Without a signed-in user the login page opens and nothing is liked.
        if (!LoginHelper.INSTANCE.isLoggedIn()) {
            LoginHelper.INSTANCE.openLoginPage(getActivity());
            return;
        }
        String me = ServiceManager.getService(SessionServiceProtocol.class).userId();
        Map<String, Object> extra = new HashMap<>();
        extra.put("commentId", item.id);
        // topicOwner is 1 when the comment's writer is the signed-in viewer.
        extra.put("topicOwner", TextUtils.equals(item.ownerId, me) ? 1 : 0);
        extra.put("gameId", gameId);
        // Toggles the like: a liked comment is unliked. The result comes back through
        // onPraiseChanged, which finds rows by the commentId in extra. The appId falls back to 103
        // when not positive, as in loadReplies, and the like animation runs only when liking.
        PraiseManager.getInstance().praise("2", topicId, !item.liked, item.liked, item.likeCount, extra,
                new PraiseEvent(appId > 0 ? appId : 103),
                item.liked ? null : new LikeAnimationController(likeAnimation, likeIcon, likeCount));
    }

    /**
     * A comment's like changed (or was rolled back): its rows show the new state and count.
     */
    @Override
    public void onPraiseChanged(boolean isSuccess, String category, String targetId, boolean isPraise, int count, Map<String, Object> extra) {
        // All comment likes in the topic share topicId as targetId, and the commentId in extra
        // picks the rows; other topics and events without extra are ignored.
        if (!TextUtils.equals(targetId, topicId) || extra == null) {
            return;
        }
        List<CommentItem> items = adapter.getItems();
        for (int i = 0; i < items.size(); i++) {
            // Every matching row is edited in place and then redrawn.
            if (TextUtils.equals(items.get(i).id, (String) extra.get("commentId"))) {
                items.get(i).liked = isPraise;
                items.get(i).likeCount = count;
                adapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public void onReplyClick(final CommentItem item, CommentItem reply) {
        if (requester != null) {
            // Once the reply is posted, the comment's replies are fetched again so the new one
            // shows under it.
            requester.replyTo(item, reply, () -> loadReplies(item));
        }
    }

    @Override
    public void onLongPress(View view, final CommentItem item) {
        final Context context = view.getContext();
        new AlertDialog.Builder(context)
                .setItems(new String[]{context.getString(R.string.comment_copy), context.getString(R.string.comment_reply)},
                        (dialog, which) -> {
                            // The first entry copies the comment text to the clipboard; the second
                            // replies to the comment itself.
                            if (which == 0) {
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText("comment", item.content));
                                NetErrorToast.show(context.getString(R.string.comment_copied));
                            } else {
                                onReplyClick(item, null);
                            }
                        })
                .show();
    }

    @Override
    public void onMoreRepliesClick(CommentItem item) {
        loadReplies(item);
    }

    /**
     * Asks for the comment's replies and shows them all under it.
     */
    private void loadReplies(final CommentItem item) {
        GetReplyCommentListProtocol.Request request = new GetReplyCommentListProtocol.Request();
        // Same appId fallback as onLikeClick.
        request.appid = appId > 0 ? appId : 103;
        request.topicid = topicId;
        request.cmt_id = item.id;
        request.rstart = 0;
        // Asks from 0 for every known reply plus 10 spare: replyCount 4 with 2 shown asks for 0 to
        // 14, so a reply just posted still fits.
        request.rend = Math.max(item.replyCount, item.replies.size()) + 10;
        Call<GetReplyCommentListData> call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST)
                .create(GetReplyCommentListProtocol.class).getReplyList(request);
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, new ResponseCallback<GetReplyCommentListData>() {
            @Override
            public void onSuccess(Call<GetReplyCommentListData> call, GetReplyCommentListData data) {
                // A non-zero result leaves the shown replies untouched and shows no message.
                if (data.result != 0) {
                    return;
                }
                // The shown replies are replaced wholesale by the fetched ones.
                item.replies.clear();
                for (GetReplyCommentListData.ReplyComment reply : data.data) {
                    CommentItem shown = new CommentItem();
                    shown.id = reply.id;
                    shown.content = reply.content_;
                    shown.nick = reply.nick_name;
                    shown.ownerId = reply.tgpid;
                    shown.replyToNick = reply.reply_to_nick;
                    item.replies.add(shown);
                }
                // The count never drops below the rows shown: totalreply 3 with 5 fetched gives 5.
                item.replyCount = Math.max(data.comment_info.totalreply, item.replies.size());
                // The row may have been removed while the request ran; then nothing is redrawn.
                int index = adapter.getItems().indexOf(item);
                if (index >= 0) {
                    adapter.notifyItemChanged(index);
                }
            }

            @Override
            public void onFailure(Call<GetReplyCommentListData> call, int code, String msg, Throwable t) {
                // A failed reply load shows the message and leaves the list unchanged.
                NetErrorToast.show(msg);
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
        // The owner id prefers owner_info.uid and falls back to tgpid as text.
        item.ownerId = comment.owner_info != null && comment.owner_info.uid != null ? comment.owner_info.uid : String.valueOf(comment.tgpid);
        if (comment.reply_data != null) {
            // Only the replies the list answer carries inline; loadReplies fetches the full set
            // later.
            for (GetCommentListResponse.ReplyData reply : comment.reply_data.replies) {
                CommentItem shown = new CommentItem();
                shown.id = reply.id;
                shown.content = reply.content;
                shown.nick = reply.nick;
                shown.ownerId = reply.tgpid;
                shown.replyToNick = reply.reply_to_nick;
                item.replies.add(shown);
            }
        }
        return item;
    }
}
