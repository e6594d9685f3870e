/*
 * A pager page built in code: a vertical column with a RecyclerView over a footer TextView. load
 * sends one PC game rank request per page and tags it with a generation number, so only the answer
 * to the latest request changes the adapter, the paging state and the footer. nextPage, hasMore
 * and loading carry the paging between the callbacks and loadMore. loadMore is triggered by
 * scrolling to the end or by tapping the footer.
 */
package com.tencent.wegame.gamestore

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.list.feed.core.adapter.FeedAdapter
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import retrofit2.Call

/**
 * One page of the game store's game list (a tab of GameListViewController's pager), at its pager
 * position; its list comes with the store page. Also holds the release states a game card shows.
 * The page loads the games of its tab (rank type = its position, label type = [labelType]) page by
 * page through the PC game rank request, and asks for the next page when the list is scrolled to
 * its end; the footer under the list tells whether more is loading, the list is complete or the
 * load failed.
 */
class GameItemViewController(context: Context, private val position: Int) : FrameLayout(context) {

    /**
     * How far a game's release is, from its release config: on sale, on presale, or coming.
     */
    enum class ReleaseConfigType {
        GameReleaseConfigTypeNormal,
        GameReleaseConfigTypePresell,
        GameReleaseConfigTypeComing
    }

    companion object {
        val logger = AppLog.TaggedLogger("GameStoreFragment", "GameItemViewController")
    }

    /**
     * Label type sent with each request: 0 hot new games, 1 this week's hot games, 2 the newest,
     * 3 discounts.
     */
    var labelType: Int = 0

    /**
     * The adapter holds the shown games: a page 0 answer clears them, and later pages append to
     * them.
     */
    private val adapter = FeedAdapter(context)
    private val recyclerView = RecyclerView(context)
    private val footerText = TextView(context)

    /**
     * The page cursor to send next, as the server gave it; the server's -1 means no more pages,
     * which hasMore records.
     */
    private var nextPage = 0
    /**
     * It starts false, so loadMore does nothing until a first answer arrives after restartLoading
     * or reloadWithClear.
     */
    private var hasMore = false
    private var loading = false
    /**
     * Every load increments this; a callback whose captured value differs from it is ignored.
     */
    private var generation = 0

    /**
     * Whether the footer under the list shows; only the pager's shown page has it.
     */
    var footerContainerVisible: Boolean
        get() = footerText.visibility == VISIBLE
        set(value) {
            footerText.visibility = if (value) VISIBLE else GONE
        }

    init {
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down; the
                // guards in loadMore keep repeated scroll events from sending duplicate requests.
                if (!view.canScrollVertically(1)) {
                    loadMore()
                }
            }
        })
        column.addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        footerText.gravity = Gravity.CENTER
        // Tapping the footer asks for the next page, or for the failed page again; it does nothing
        // while a page is loading or after the last page.
        footerText.setOnClickListener { loadMore() }
        column.addView(footerText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(column, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun getRecyclerView(): RecyclerView = recyclerView

    /**
     * Loads the first page again; the shown games are replaced when it arrives.
     */
    fun restartLoading() {
        // Unlike loadMore, this ignores loading and hasMore, so it sends a request even while one
        // is in flight; the generation check then drops the older answer.
        load(0)
    }

    /**
     * Empties the list at once, then loads the first page again.
     */
    fun reloadWithClear() {
        // reset runs before the request, so the old games are gone even if the reload fails.
        adapter.reset()
        restartLoading()
    }

    private fun loadMore() {
        // Together the guards allow at most one load from here at a time, and none before an
        // answer has set hasMore.
        if (hasMore && !loading) {
            load(nextPage)
        }
    }

    private fun load(page: Int) {
        loading = true
        // Every call takes a new number. For example, if page 1 was sent as generation 4, a
        // restart makes generation 5 and the page 1 answer is dropped.
        val requestGeneration = ++generation
        footerText.text = AppInfo.getString(R.string.w_g_loading_footer)
        val param = GetPCGameRankParam().apply {
            tgpid = ServiceManager.getService(SessionServiceProtocol::class.java).userIdByLong()
            // The pager position is sent as the rank type, and labelType is read when the request
            // is built.
            rank_type = position
            label_type = labelType
            // page is the server's cursor: 0 for the first page, otherwise the next_page value
            // from the previous answer.
            start_page = page
        }
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetPCGameRankProtocol::class.java).request(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<PCGameResponse> {
            override fun onSuccess(call: Call<PCGameResponse>, data: PCGameResponse) {
                // A restart while this page was on its way makes its answer stale.
                if (requestGeneration != generation) return
                // loading is cleared only for the current answer, so a stale answer cannot reopen
                // loadMore while the newer request is pending.
                loading = false
                // A non-zero result is handled as a failure through onFailure with the server's
                // message; its generation check passes, so the paging is set up to retry this
                // page.
                if (data.result != 0) {
                    onFailure(call, data.result, data.errmsg, IllegalStateException("result ${data.result}"))
                    return
                }
                // A page 0 answer replaces the list, which is how restartLoading swaps in fresh
                // games without emptying the list first.
                if (page == 0) {
                    adapter.clearBodyItems()
                }
                // labelType is read here, when the answer arrives, so the presenters get its
                // current value rather than the one sent with the request.
                adapter.addBodyItems(data.game_info_list.map { GameStoreItemPresenter(context, it, position, labelType) }, null)
                adapter.notifyDataSetChanged()
                // next_page -1 marks the end; nextPage still stores it, but loadMore never sends
                // it because hasMore is false.
                hasMore = data.next_page != -1
                nextPage = data.next_page
                // The footer is blank while more pages exist; at the end it shows the no-data text
                // for an empty list, and the no-more text otherwise.
                footerText.text = if (hasMore) "" else AppInfo.getString(
                        if (adapter.bodyItems.isEmpty()) R.string.no_data_info else R.string.game_list_no_more)
            }

            override fun onFailure(call: Call<PCGameResponse>, code: Int, msg: String, t: Throwable) {
                if (requestGeneration != generation) return
                loading = false
                logger.error("load page $page of list $position failed: $code $msg")
                // The footer (tap) or the next scroll to the end asks for the same page again.
                hasMore = true
                nextPage = page
                // The failure message stays in the footer until the next load replaces it with the
                // loading text; for example, a failed page 3 leaves nextPage at 3.
                footerText.text = msg
            }
        }, PCGameResponse::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }
}
