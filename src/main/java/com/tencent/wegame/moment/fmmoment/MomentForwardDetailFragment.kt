/*
 * Shows the detail screen of a forwarded feed. It binds the forwarding feed's title, text and
 * votes, then loads the original feed by its tiid and shows it in the forward content container.
 * bindFeed stores the forwarding FeedBean and the time, then starts queryFeedDetail. Its callback
 * either calls renderForward, which picks a view controller by feed type, or shows a warning text
 * instead. initView must run before bindFeed, because the vote list and the layout views are
 * created there.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView
import com.tencent.wegame.moment.fmmoment.models.ArticleForm
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.proto.FeedData
import com.tencent.wegame.moment.fmmoment.proto.FeedDetailProtocol
import com.tencent.wegame.moment.fmmoment.proto.FeedInfoParam
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.createVoteListView
import com.tencent.wegame.moment.util.JsonHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import org.jetbrains.anko.find
import org.jetbrains.anko.runOnUiThread
import retrofit2.Call
import e.r.a0.log.AppLog
import lib.common.base.viewcontroller.ViewController
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy

class MomentForwardDetailFragment : MomentBaseFragment() {
    private var ownerUid: String? = null
    /**
     * Time passed to bindFeed; only the video branch of renderForward reads it, as the seek
     * position.
     */
    private var forwardTime = 0L
    private var recyclerView: RecyclerView? = null
    private var viewController: ViewController? = null
    /**
     * The forwarding feed, not the original; its ids and counts are passed to the post view
     * controller.
     */
    private var feedBean: FeedBean? = null

    /**
     * Pairs with the registration in onResume, so the title view only handles events while the
     * fragment is in the foreground.
     */
    override fun onPause() {
        contentView.find<DetailTitleView>(MomentViewIds.detail_title_view).unregisterEvents()
        super.onPause()
    }
    override fun initView() {
        super.initView()
        setContentLayout(LayoutResourceIds.item_moment_forward_detail)
        // Needs contentView, so it has to follow setContentLayout.
        recyclerView = createVoteListView(context!!, contentView)
    }

    override fun onResume() {
        super.onResume()
        contentView.find<DetailTitleView>(MomentViewIds.detail_title_view).registerEvents()
    }

    /**
     * The view binding runs inside a runOnUiThread block. The field writes and the query below run
     * on the calling thread, without waiting for that block. If context is null the views are not
     * bound, but the query still starts.
     */
    fun bindFeed(feedBean: FeedBean, time: Long) {
        if (null != context) {
            context!!.runOnUiThread {
                bindVotes(recyclerView, feedBean, "lego_scene_detail")
                this@MomentForwardDetailFragment.ownerUid = feedBean.owner_info?.uid
                val form = JsonHelper.fromJson(feedBean.data, BaseForm::class.java)

                contentView.find<DetailTitleView>(MomentViewIds.detail_title_view).bindFeed(feedBean)
                // An empty or null content hides the description. Otherwise the parsed spans are
                // stored on the form and then shown with emoji support.
                if (form.content.isNullOrEmpty()) {
                    contentView.find<TextView>(MomentViewIds.tv_forward_desc).visibility = View.GONE
                } else {
                    form?.contentChar = FeedSpanBuilder.parseForm(form.content, form, feedBean)
                    contentView.find<TextView>(MomentViewIds.tv_forward_desc).apply {
                        EmojiHelper.setEmojiText(this@MomentForwardDetailFragment.context!!, this, form?.contentChar!!)
                        visibility = View.VISIBLE
                        // Lets clickable spans built by FeedSpanBuilder react to touches.
                        setOnTouchListener(SpanTouchListeners.create())
                    }
                }
            }
        }
        this.forwardTime = time
        this.feedBean = feedBean
        var sess = ServiceManager.getService(SessionServiceProtocol::class.java)
        val uid = sess?.userId()
        // The original feed is only queried for a logged-in user and a forward that carries a
        // non-empty tiid. Otherwise the forward content area is left as it is.
        if (!uid.isNullOrEmpty() && this.feedBean?.tiid.isNullOrEmpty().not()) {
            // 查询被转发的原feed详情
            val tiid = this.feedBean?.tiid ?: "0"
            queryFeedDetail(tiid, uid!!)
        }
    }


    /**
     * Builds the request for the original feed by tiid and uid and runs it network-only. The cache
     * key is built from the request.
     */
    private fun queryFeedDetail(tiid: String, uid: String) {
        val requestParams = FeedInfoParam(tiid,uid)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(
                FeedDetailProtocol::class.java).query(requestParams)
        NetworkRequestHelper.execute(
                call, CachePolicy.NetworkOnly,
                object : ResponseCallback<FeedData> {
                    override fun onSuccess(call: Call<FeedData>, response: FeedData) {
                        // The response can arrive after the fragment is gone, and touching its
                        // views then would fail.
                        if (alreadyDestroyed()) return
                        val data = response.data
                        data?.let {
                            // Only show_flag 1 renders the original feed. Any other value hides
                            // the forward content and the vote list and shows a warning built from
                            // MomentConfig.emptyText and the server's prompt.
                            if (data?.show_flag == 1) {
                                renderForward(response, tiid)
                            } else {
                                contentView.find<View>(MomentViewIds.view_forward_content).visibility = View.GONE
                                recyclerView?.visibility = View.GONE
                                contentView.find<TextView>(MomentViewIds.tv_forward_empty).visibility = View.VISIBLE
                                context!!.apply {
                                    contentView.find<TextView>(MomentViewIds.tv_forward_empty).text = FeedSpanBuilder(this).buildWarningText(MomentConfig.emptyText, it?.prompt)
                                }
                            }
                            // Runs for both branches, but only when response.data is non-null.
                            activity.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
                        }
                    }

                    // A failure only logs and stops the refresh; the views keep their current
                    // state.
                    override fun onFailure(call: Call<FeedData>, errorCode: Int, msg: String, t: Throwable) {
                        if (alreadyDestroyed()) return
                        logger.error("basic moment info onFailure  >> failure ")
                        activity.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()

                    }
                },
                FeedData::class.java,
                NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    /**
     * Each known type creates a controller, attaches it to view_forward_content and binds the
     * original feed. An unmatched type attaches nothing and does not stop the refresh here.
     */
    private fun renderForward(data: FeedData, tiid: String) {
        when(data.data?.type) {
            FeedType.ARTICLE.value -> {
                viewController = MomentForwardArticleViewController()
                attachController(viewController, MomentViewIds.view_forward_content)
                // A null data string is parsed as an empty one.
                var json = JsonHelper.fromJson(data.data?.data ?: "", ArticleForm::class.java)
                (viewController as MomentForwardArticleViewController).bindInfo(tiid, data.owner_info?.nick, json.title, json.cover)
                activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)?.stopRefresh()
            }
            FeedType.TEXT.value,
            FeedType.IMAGE_GALLERY.value,
            FeedType.IMAGE.value -> {
                // Text, gallery and image posts share one controller. It gets the original's tiid
                // plus the forwarding feed's iid, game id, owner and counts, which default to "0",
                // 0 or false when missing.
                val uid = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
                viewController = MomentForwardPostViewController()
                attachController(viewController, MomentViewIds.view_forward_content)

                (viewController as MomentForwardPostViewController).bindInfo(tiid, feedBean?.iid ?: "0"
                        , uid, (feedBean?.game_id ?: 0L).toString()
                        , feedBean?.owner_info?.uid ?: "0", feedBean?.great_num ?: 0
                        , feedBean?.comm_num ?: 0, feedBean?.hot_comm_num ?: 0
                        , feedBean?.can_great == 1)
                (viewController as MomentForwardPostViewController).bindFeed(data)
                activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(
                        MomentViewIds.refreshWidget)?.stopRefresh()
            }
            FeedType.VIDEO.value, FeedType.UGC.value -> {
                // The seek position is set before attaching, so the section has it when it starts.
                // This branch does not stop the refresh here.
                viewController = FeedVideoSection()
                (viewController as FeedVideoSection).setSeekPosition(forwardTime)
                attachController(viewController, MomentViewIds.view_forward_content)
                (viewController as FeedVideoSection).bindFeed(data)
            }
            FeedType.EVALUATION.value-> {
                viewController = MomentForwardEvaluationViewController()
                attachController(viewController, MomentViewIds.view_forward_content)
                (viewController as MomentForwardEvaluationViewController).bindFeed(data)
                activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)?.findViewById<WGRefreshWidget>(
                        MomentViewIds.refreshWidget)?.stopRefresh()
            }
        }

    }

    companion object {
        /**
         * Used by the failure callback of queryFeedDetail.
         */
        val logger = AppLog.TaggedLogger("MomentDetailActivity", "MomentDetailForwardViewController")
    }
}
