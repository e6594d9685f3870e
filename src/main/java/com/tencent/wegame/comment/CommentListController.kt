/*
 * Hosts a comment screen as one RecyclerView presenter: an optional hot-comment section with its
 * own count title, a sortable header, and the full comment list, with paging driven by a load-more
 * sponsor. Callers are expected to call setCounts and setArgument before initView, because
 * initView reads hotCommentCount and the event handlers use the input controller. Comment changes
 * arrive as EventBus CommentEvent posts. They are filtered by targetId and then applied to both
 * child lists, the shared commentCount, the header and the input controller. The empty view
 * doubles as the loading spinner and the no-comments placeholder.
 */
package com.tencent.wegame.comment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.gpframework.viewcontroller.views.NestedLinearLayout
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.service.business.CommentNumberInfo
import com.tencent.wegame.service.business.ReportTypes
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.lib.ui.controller.loadmore.LoadMoreSponsor
import shared.lib.ui.controller.loadmore.SearchPresenterCallback
import shared.lib.ui.controller.recycler.CountTitleViewHolder
import shared.lib.ui.controller.recycler.HeaderCallbacks
import framework.app.core.view.list.HistoryPresenterBase

class CommentListController : HistoryPresenterBase() {

    /**
     * The mode only affects drawing: DIALOG hides the divider line under the hot-comment count
     * title.
     */
    enum class CommentMode(value: Int) {
        ACTIVITY(1),
        DIALOG(2)
    }

    private var displayMode = CommentMode.ACTIVITY
    private var targetId: String? = null
    private var parsedGameId: Int = 0

    private val commentListManager: CommentListFragment = CommentListFragment()
    private val hotCommentController = HotCommentController()
    /**
     * A sort change from the header triggers a full reload of the comment list under the new sort
     * order.
     */
    private val commentTitleController = object : CommentHeader() {
        override fun onSortChanged(sort: Int) {
            refreshComments(sort)
        }
    }

    private lateinit var inputMethodController: CommentRequester
    private var hotCommentCount: Int = 0
    private var commentCount: Int = 0

    /**
     * The adapter is cleared before loading so the first page for the new sort does not append to
     * the old results. loadMoreSponsor is lateinit and only exists after initView, so a sort
     * change before then throws.
     */
    private fun refreshComments(sort: Int) {
        commentListManager.adapter.clear()
        commentListManager.setSorting(sort)
        showLoadingState()
        loadMoreSponsor.load()
    }

    override fun initView() {
        super.initView()

        // The hot-comment header and child are attached only for a positive hot count, so
        // setCounts must run before this. A later count change does not add or remove the section.
        if (hotCommentCount > 0) {
            adapter.setHeaderCallbacks(object : HeaderCallbacks() {
                override fun createViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
                    return createCountTitleHolder()
                }

                override fun bindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, viewType: Int) {
                    holder!!.itemView.tag = position
                    // Only the first header row gets the hot-review title and count.
                    if (position == 0) {
                        val text = AppInfo.getString(R.string.hot_review)
                        bindCountTitle(holder!!, text, CountFormatter.format(hotCommentCount.toLong()), 0)
                    }
                }
            })
            addChild(hotCommentController)
        }
        setHeader(commentTitleController)
        addChild(commentListManager)
        val commentTitle = AppInfo.getString(R.string.all_comment_view_controller_1)
        commentTitleController.bindHeader(commentTitle, CountFormatter.format(commentCount.toLong()), 1)
        recyclerView.setBackgroundColor(context.resources.getColor(R.color.C3))
        // The registration is paired with the unregister in onDestroy, so onEvent only receives
        // events while the view is alive.
        EventBus.getDefault().register(this)

        // Load results are routed back through updateLoadMore so the load-more footer and the
        // empty view stay in step.
        loadMoreSponsor = object : LoadMoreSponsor(this) {
            override fun updateLoadMore(noMore: Boolean, success: Boolean) {
                this@CommentListController.updateLoadMore(noMore, success)
            }
        }
        addChild(loadMoreCallback)
    }

    override fun configureRecyclerView(recyclerView: RecyclerView) {
        super.configureRecyclerView(recyclerView)

        recyclerView.isHorizontalScrollBarEnabled = false
        recyclerView.isVerticalScrollBarEnabled = false
        // Turning off nested scrolling lets the enclosing NestedLinearLayout container handle
        // scrolling for the list.
        recyclerView.isNestedScrollingEnabled = false
    }

    override fun createContainer(): ViewGroup {
        val linearLayout = NestedLinearLayout(context)
        linearLayout.orientation = LinearLayout.VERTICAL
        return linearLayout
    }

    override fun createEmptyView(): View {
        val emptyMsg = LayoutInflater.from(context).inflate(R.layout.item_empty_comment, null)
        return emptyMsg
    }

    private fun createCountTitleHolder(): RecyclerView.ViewHolder {
        val countTitleView = LayoutInflater.from(context).inflate(R.layout.comment_count_title, null)
        return CountTitleViewHolder(countTitleView)
    }

    /**
     * The comment_count_layout children are read by index: child 0 is the title, child 1 the count
     * and child 2, which is always hidden. The count parameter is not read.
     */
    private fun bindCountTitle(holder: RecyclerView.ViewHolder, titleText: CharSequence, countText: CharSequence, count: Int) {
        val countText1 = holder.itemView.findViewById<ViewGroup>(R.id.comment_count_layout).getChildAt(0) as TextView
        val countText2 = holder.itemView.findViewById<ViewGroup>(R.id.comment_count_layout).getChildAt(1) as TextView
        val countText3 = holder.itemView.findViewById<ViewGroup>(R.id.comment_count_layout).getChildAt(2) as TextView
        countText2.text = countText
        holder.itemView.findViewById<View>(R.id.dividerLine).visibility = View.VISIBLE
        if (displayMode == CommentMode.DIALOG) {
            holder.itemView.findViewById<View>(R.id.dividerLine).visibility = View.GONE
        } else {
            holder.itemView.findViewById<View>(R.id.dividerLine).visibility = View.VISIBLE
        }
        // An empty count text is made INVISIBLE rather than GONE, so the title row keeps its
        // layout.
        if (TextUtils.isEmpty(countText)) {
            countText2.visibility = View.INVISIBLE
        } else {
            countText2.visibility = View.VISIBLE
        }
        countText1.text = titleText
        countText3.visibility = View.INVISIBLE
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager? {
        return LinearLayoutManager(context).apply {
            // Auto-measure lets the list size itself to its content inside the nested container.
            isAutoMeasureEnabled = true
        }
    }

    lateinit var loadMoreSponsor: LoadMoreSponsor
    /**
     * Forwards scroll-to-end requests to the sponsor. It is added as a child in initView, after
     * the sponsor is created.
     */
    private var loadMoreCallback: SearchPresenterCallback = object : SearchPresenterCallback() {
        override fun onLoadMore() {
            loadMoreSponsor.load()
        }
    }

    /**
     * Hot comments are refreshed only for a nonzero hot count, which mirrors the hot section only
     * being attached when there are hot comments.
     */
    fun refreshAll() {
        if (hotCommentCount != 0) {
            hotCommentController.refresh()
        }
        commentListManager.refresh()
    }

    fun showLoadingState() {
        emptyView.visibility = View.VISIBLE
        // The spinner is started only when it was hidden, so repeated calls do not restart an
        // animation that is already running.
        if (emptyView.findViewById<WGRefreshWidget>(R.id.refreshWidget).visibility == View.GONE) {
            emptyView.findViewById<WGRefreshWidget>(R.id.refreshWidget).visibility = View.VISIBLE
            emptyView.findViewById<WGRefreshWidget>(R.id.refreshWidget).startRefresh()
        }
        emptyView.findViewById<LinearLayout>(R.id.nullLayout).visibility = View.GONE
    }

    /**
     * The spinner is always stopped. The placeholder is shown only for an empty list, and a null
     * adapter counts as non-empty, so the empty view is hidden in that case.
     */
    fun updateEmptyState() {
        emptyView.findViewById<WGRefreshWidget>(R.id.refreshWidget).stopRefresh()
        emptyView.findViewById<WGRefreshWidget>(R.id.refreshWidget).visibility = View.GONE
        if (commentListManager.adapter?.itemCount == 0) {
            emptyView.visibility = View.VISIBLE
            emptyView.findViewById<LinearLayout>(R.id.nullLayout).visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.GONE
        }
    }

    /**
     * The same position is passed to both child lists.
     */
    fun removeCommentAt(position: Int) {
        hotCommentController.refreshComments(position)
        commentListManager.refreshComments(position)
    }

    /**
     * The same content identifiers are fanned out to the hot list, the full list and the header.
     * gameId defaults to "0" and is parsed to an Int.
     */
    fun setArgument(type: ReportTypes.ContentType, existId: String?, targetId: String?, baseInputMethodViewController: CommentRequester, modeType: CommentMode = CommentMode.ACTIVITY, gameId: String = "0") {
        this.targetId = targetId
        try {
            this.parsedGameId = gameId.toInt()
        } catch (e: Exception) {
            // a non-numeric game id keeps the previous value
        }

        this.displayMode = modeType
        hotCommentController.setArgument(existId, targetId, baseInputMethodViewController, type, parsedGameId)
        commentListManager.setArgument(existId, targetId, baseInputMethodViewController, type, parsedGameId)
        commentTitleController.setContentInfo(targetId, displayMode, type, parsedGameId)
        // The input controller must be set before any add or remove event arrives, since
        // handleCommentEvent uses it and it is lateinit.
        this.inputMethodController = baseInputMethodViewController
    }

    fun setCounts(hotCommentCount: Int, normalCommentCount: Int) {
        this.hotCommentCount = hotCommentCount
        this.commentCount = normalCommentCount
        // The hot count also serves as the hot list's limit.
        hotCommentController.setHotLimit(hotCommentCount)
    }

    fun updateLoadMore(noMore: Boolean, success: Boolean) {
        // The footer is updated only while the load-more callback is enabled. The empty state is
        // recomputed either way.
        if (loadMoreCallback.isEnabled) {
            loadMoreCallback.updateLoadMore(noMore, success)
        }
        updateEmptyState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commentEvent: CommentEvent) {

        // Events for other targets are ignored, and so are all events while targetId is null or
        // empty. Position 1 or 3 goes to the counter and list update, 2 goes to deletion, and any
        // other value is dropped.
        if (!TextUtils.isEmpty(targetId) && targetId == commentEvent.iid) {
            when (commentEvent.position) {
                1 -> {
                    handleCommentEvent(commentEvent)
                }

                2 -> {
                    deleteComment(commentEvent)
                }

                3 -> {
                    handleCommentEvent(commentEvent)
                }
            }
        }
    }

    /**
     * Removal is delegated to both child lists together with the event's action. The shared count
     * is not changed on this path.
     */
    private fun deleteComment(commentEvent: CommentEvent) {
        hotCommentController.removeComment(commentEvent.commentInfo, commentEvent.action)
        commentListManager.removeComment(commentEvent.commentInfo, commentEvent.action)
    }

    private fun handleCommentEvent(commentEvent: CommentEvent) {
        // 1: comment added, 2: comment removed, 3 and 4: counters of an existing comment changed
        when (commentEvent.action) {
            1 -> {
                // An id already present in the list means the add was seen before. Returning here
                // leaves the count and the empty state untouched.
                for (item in commentListManager.adapter.items) {
                    if (item.id == commentEvent.commentInfo.id) {
                        return
                    }
                }
                // For example, a count of 5 becomes 6, and that 6 is posted app-wide and pushed to
                // the input controller and the header before the comment is inserted at the top.
                commentCount++
                com.tencent.wegame.eventbus.EventBus.getInstance().post("comment_number_update", CommentNumberInfo(commentCount, targetId.toString()))
                inputMethodController.setCommentCount(commentCount)
                commentTitleController.setCommentCount(commentCount)
                commentListManager.addComment(0, commentEvent.commentInfo)
                recyclerView.smoothScrollToPosition(0)
            }
            2 -> {
                // The counters are only decremented here; no item is removed from either list on
                // this path.
                commentCount--
                com.tencent.wegame.eventbus.EventBus.getInstance().post("comment_number_update", CommentNumberInfo(commentCount, targetId.toString()))
                inputMethodController.setCommentCount(commentCount)
                commentTitleController.setCommentCount(commentCount)
            }
            3, 4 -> {
                // position is advanced for every item, so it tracks the adapter index. The loop
                // does not stop at the first match, so every item with that id gets the new like
                // count and state.
                var position: Int = 0
                for (item in commentListManager.adapter.items) {
                    if (item.id == commentEvent.commentInfo.id) {
                        item.likeCount = commentEvent.commentInfo.likeCount
                        item.liked = commentEvent.commentInfo.liked
                        commentListManager.adapter.notifyItemChanged(position)
                    }
                    position++
                }
                position = 0
                for (item in hotCommentController.adapter.items) {
                    if (item.id == commentEvent.commentInfo.id) {
                        item.likeCount = commentEvent.commentInfo.likeCount
                        item.liked = commentEvent.commentInfo.liked
                        hotCommentController.adapter.notifyItemChanged(position)
                    }
                    position++
                }
            }
        }
        updateEmptyState()
    }

    /**
     * A whole-list redraw is forced after each hot-comment load completes.
     */
    class HotCommentController : HotCommentListFragment() {
        override fun onLoadComplete() {
            super.onLoadComplete()
            adapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * position selects the handling path in onEvent, action the change kind, and iid the target
     * the event belongs to.
     */
    class CommentEvent(val position: Int, val action: Int, val iid: String, val commentInfo: CommentBean.CommentItem)
}
