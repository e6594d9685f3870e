/*
 * Renders a published vote card in a feed list or detail page, lets the user pick one option and
 * submit it, and reports the taps. Binding maps the bean's options onto up to five fixed option
 * rows, whose view ids sit in parallel arrays in the companion object. In the feeds scene, a card
 * with more than two options starts collapsed to two rows plus an expand button. Tapping a row
 * toggles a temporary pick on the bean and rebinds. The join button then applies the vote locally,
 * posts a VoteStateChanged event, reports it and commits it to the server, rolling it back on one
 * server result code.
 */
package com.tencent.wegame.moment.fmmoment.feeditem

import android.content.Context
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.dslist.notifyItemChanged
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.app.AppInfo
import lib.base.framework.util.NetworkUtil
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.service.business.bean.VoteCardPublishedBean
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.feed.core.FeedViewHolder
import lib.common.list.adapter.item.BaseItem
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import app.request.guard.DestroyCheck
import retrofit2.Call

/**
 * scene defaults to the feeds scene. It sets the starting collapse state, decides whether the
 * two-row limit applies and picks the event sent by reportVoteByScene.
 */
class VoteCardPublishedItem(
    context: Context,
    bean: VoteCardPublishedBean,
    val scene:String = "lego_scene_feeds"
): BaseItem<VoteCardPublishedBean>(context, bean) {

    /**
     * Any scene other than feeds starts true, and limited also requires the feeds scene, so this
     * flag only matters there. It lives on the item object, so it survives rebinds of that object.
     */
    private var expanded = "lego_scene_feeds" != scene //列表页默认折叠
    
    override fun getLayoutId() = LayoutResourceIds.layout_vote_card_published

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        // Set on the bean before any of its expiry values are read in this bind; it is 0 when the
        // context holds no server time.
        bean.serverNowTimestampInSec = serverNowTimeStampInSec

        viewHolder.findViewById<TextView>(MomentViewIds.title_view).text = bean.title.replace("\n", "")
        val expired = bean.expired

        viewHolder.findViewById<TextView>(MomentViewIds.expire_desc).apply {
            text = bean.expireDurationText
            // An expiry timestamp of 0 hides the expiry text.
            visibility = if (bean.expiredTimestampInSec == 0) GONE else VISIBLE
        }

        // Example: feeds scene, 4 options, not expanded gives limited = true, so rows 0 and 1
        // show, rows 2 and 3 hide, and the join button is swapped for the expand button. With 2
        // options, or in any other scene, limited is false.
        val limited = "lego_scene_feeds" == scene && bean.options.size > 2 && !expanded
        // Throughout this bind, supportedOptionIndex below 0 is treated as not yet voted, and
        // supportedOptionIndexTemp at 0 or above as a pending pick.
        val supportedOptionIndex = bean.supportedOptionIndex
        val supportedOptionIndexTemp = bean.supportedOptionIndexTemp
        val totalSupportedCount = bean.totalSupportedCount

        // Walks all five row slots rather than the options, so slots past bean.options.size get
        // hidden; options past the fifth get no row.
        progressViewIds.indices.forEach { index ->

            val showOptionBar = !limited || index < 2

            val progressView = viewHolder.findViewById<ProgressBar>(progressViewIds[index])
            val progressBorderView = viewHolder.findViewById<View>(progressBorderViewIds[index])
            val supportPercentageView = viewHolder.findViewById<TextView>(supportPercentageViewIds[index])
            val supportCountView = viewHolder.findViewById<TextView>(supportCountViewIds[index])
            val optionTextView = viewHolder.findViewById<TextView>(optionTextViewIds[index])
            val radioView = viewHolder.findViewById<ImageView>(radioViewIds[index])

            if (index < bean.options.size) {

                val option = bean.options[index]
                // Integer division truncates: 3 of 7 votes gives 300 / 7 = 42. A total of 0 or
                // below yields 0 instead of dividing by zero.
                val percentage = if (totalSupportedCount <= 0) 0 else option.supportedCount * 100 / totalSupportedCount

                progressView.visibility = if (showOptionBar) VISIBLE else GONE
                // Results (bar fill, percentage, count) appear only once the card has expired or
                // the user has voted; before that the bar stays empty.
                progressView.progress = if (expired || supportedOptionIndex>=0) percentage else 0

                // Only rows of an open, unvoted card are clickable. The second loop below attaches
                // listeners only where this is true, so it must run after this loop.
                progressView.isClickable = !expired && supportedOptionIndex < 0

                progressBorderView.visibility = if (showOptionBar) VISIBLE else GONE
                // The border and the radio follow the pending pick, not the submitted vote.
                progressBorderView.isSelected = option.supportedByMeTemp

                supportPercentageView.apply {
                    visibility = if (showOptionBar && (expired || supportedOptionIndex>=0)) VISIBLE else GONE
                    text = "$percentage%"
                }

                supportCountView.apply {
                    visibility = if (showOptionBar && (expired || supportedOptionIndex>=0)) VISIBLE else GONE
                    text = AppInfo.getFormattedString(
                        MomentResourceIds.vote_card_num_ticket,
                        option.supportedCount
                    )
                }

                optionTextView.apply {
                    visibility = if (showOptionBar) VISIBLE else GONE
                    // The prefix is the 1-based row number, e.g. "2.Yes". The selected-by-me
                    // suffix marks the submitted vote, and newlines are removed from the whole
                    // text.
                    text = ("${index + 1}.${option.text}" +
                            if (option.supportedByMe) AppInfo.getString(MomentResourceIds.vote_card_selected_by_me) else "").replace("\n","")
                }

                radioView.apply {
                    // Radios show on every visible row, but only after some option has been picked
                    // temporarily on an open, unvoted card.
                    visibility = if (showOptionBar && !expired && supportedOptionIndex < 0 && supportedOptionIndexTemp >= 0) VISIBLE else GONE
                    isSelected = option.supportedByMeTemp
                }

            } else {

                // Unused slots are hidden entirely.
                progressView.visibility = GONE
                progressBorderView.visibility = GONE
                supportPercentageView.visibility = GONE
                supportCountView.visibility = GONE
                optionTextView.visibility = GONE
                radioView.visibility = GONE

            }

        }

        viewHolder.findViewById<TextView>(MomentViewIds.join_btn_view).apply {
            visibility = if (limited) GONE else VISIBLE
            // Before voting, the button shows the join label; after voting or expiry, it shows the
            // total vote count.
            text = if (!expired && supportedOptionIndex < 0) {
                AppInfo.getString(MomentResourceIds.layout_vote_card_published_4)
            } else {
                AppInfo.getFormattedString(
                    MomentResourceIds.vote_card_vote_num,
                    totalSupportedCount
                )
            }
            // Enabled only when a pending pick exists on an open, unvoted card, so the click
            // handler below normally has a valid temp index.
            isEnabled = !expired && supportedOptionIndex < 0 && supportedOptionIndexTemp >= 0
        }

        viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view).apply {
            visibility = if (limited) VISIBLE else GONE
        }

        progressViewIds.indices.forEach { index ->
            val progressView = viewHolder.findViewById<ProgressBar>(progressViewIds[index])
            if (progressView.isClickable)
                progressView.setOnClickListener {
                    val expand = viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view)
                    // While the card is collapsed, tapping a row expands it instead of picking.
                    if (expand.visibility == VISIBLE) {
                        expand.performClick()
                    } else {
                        if (!bean.expired) {
                            // Keeps the pick single-choice: the tapped option toggles and every
                            // other option is cleared. Tapping the picked row again leaves no
                            // pick.
                            bean.options.forEachIndexed { i, it ->
                                it.supportedByMeTemp = i == index && !it.supportedByMeTemp
                            }
                        }
                        // Rebinding recomputes the radios and the join button's enabled state from
                        // the new temp flags.
                        notifyItemChanged()
                    }
                }
        }

        viewHolder.findViewById<TextView>(MomentViewIds.join_btn_view).apply {
            setOnClickListener {
                if (bean.expired) {
                    // If the card has expired by the time of the tap, the pending pick is dropped
                    // instead of submitted.
                    bean.options[bean.supportedOptionIndexTemp].supportedByMeTemp = false
                    notifyItemChanged()
                } else {
                    // The network check runs before any local change, so an offline tap leaves the
                    // bean untouched.
                    if (!NetworkUtil.isNetworkAvailable(this@VoteCardPublishedItem.context)) {
                        NetErrorToast.show()
                        return@setOnClickListener
                    }
                    // Optimistic update: the pick becomes the submitted vote and its count rises
                    // by one before the server replies.
                    bean.options[bean.supportedOptionIndexTemp].apply {
                        supportedByMe = true
                        supportedCount += 1
                        supportedByMeTemp = false
                    }
                    // The event's vote_idx is this item's list position.
                    sendVoteStateChanged(position)
                    notifyItemChanged()
                    //上报
                    reportVoteByScene(feedId,  gameId, momentScene, bean.id, scene)
                    //提交
                    commitVote {
                        // Undoes the optimistic change on the option located through
                        // supportedOptionIndex, then re-posts the state event.
                        bean.options[bean.supportedOptionIndex].apply {
                            supportedByMe = false
                            supportedCount -= 1
                        }
                        sendVoteStateChanged(position)
                    }
                }
            }
        }

        viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view).apply {
            setOnClickListener {
                // The button is visible only while limited, so in practice this turns expanded
                // from false to true, which removes the limit on rebind.
                expanded = !expanded
                notifyItemChanged()
                //上报
                reportVoteClick(feedId,  gameId, momentScene, bean.id, scene)
            }
        }

        viewHolder.itemView.setOnClickListener {
            //当投票栏没完全展开时，点击整个区域也能展开
            val expand = viewHolder.findViewById<TextView>(MomentViewIds.expand_btn_view)
            if (expand.visibility == VISIBLE) {
                expand.performClick()
            }
        }

    }

    /**
     * Posts the current bean with the feed id under VoteStateChanged. It is called after the
     * optimistic update and again after a revert.
     */
    private fun sendVoteStateChanged(index:Int){
        EventBus.getInstance().post("VoteStateChanged", mapOf("iid" to feedId,"vote" to bean,"vote_idx" to index))
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int, payloads: List<Any>) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Sends this vote's submitted option ids for the current user to the profile protocol. It runs
     * after the optimistic update, and revert runs only for one server result code.
     */
    private fun commitVote(revert: ()->Unit) {

        val logger = AppLog.TaggedLogger("vote", "VoteCardPublishedItem")

        val req = CommitVoteReq().apply {
            feedId = this@VoteCardPublishedItem.feedId
            items = listOf(
                CommitVoteItem().apply {
                    id = bean.id
                    // Collects every option flagged supportedByMe, which by now includes the
                    // option just chosen.
                    optionIdList = bean.options.filter { it.supportedByMe }.map { it.id }
                }
            )
            userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
        }

        logger.info("[commitVote] req=${CoreContext.buildGson().toJson(req)}")

        val call = CoreContext
            .getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            .create(CommitVoteProtocol::class.java)
            .req(req)
        val helper = NetworkRequestHelper
        helper.execute(
                call, CachePolicy.NetworkOnly,
                object : ResponseCallback<ResultResponse> {
                    override fun onSuccess(call: Call<ResultResponse>, response: ResultResponse) {
                        // When the context is a DestroyCheck that is already destroyed, the reply
                        // is ignored, so no toast or rebind happens.
                        if ((context as? DestroyCheck)?.alreadyDestroyed() == true) return
                        if (response.result ==  0) {
                            logger.info("[commitVote] [onResponse] errorCode=${response.result}, errorMsg=${response.errmsg}")
                        } else {
                            logger.error("[commitVote] [onResponse] errorCode=${response.result}, errorMsg=${response.errmsg}")
                            // Only this result code shows a toast and rolls the vote back. Other
                            // non-zero codes are only logged, and the optimistic state stays.
                            if (response.result == 10000) {
                                NetErrorToast.show(AppInfo.getString(MomentResourceIds.vote_card_published_item))
                                revert.invoke()
                                notifyItemChanged()
                            }
                        }
                    }

                    override fun onFailure(call: Call<ResultResponse>, code: Int, msg: String, e: Throwable) {
                        if ((context as? DestroyCheck)?.alreadyDestroyed() == true) return
                        // Request failures are only logged; the optimistic vote remains on the
                        // card.
                        logger.error("[commitVote] [onFailure] $code($msg)")
                    }

                },
                ResultResponse::class.java,
                helper.buildCacheKey(call.request(), ""))
    }

    companion object {
        /**
         * Five parallel id arrays indexed by option row. They must keep equal lengths, because
         * progressViewIds.indices drives the loops over all of them.
         */
        private val progressViewIds = arrayOf(
            MomentViewIds.option_bar_0_progress_view,
            MomentViewIds.option_bar_1_progress_view,
            MomentViewIds.option_bar_2_progress_view,
            MomentViewIds.option_bar_3_progress_view,
            MomentViewIds.option_bar_4_progress_view
        )
        private val progressBorderViewIds = arrayOf(
            MomentViewIds.option_bar_0_progress_border_view,
            MomentViewIds.option_bar_1_progress_border_view,
            MomentViewIds.option_bar_2_progress_border_view,
            MomentViewIds.option_bar_3_progress_border_view,
            MomentViewIds.option_bar_4_progress_border_view
        )
        private val supportPercentageViewIds = arrayOf(
            MomentViewIds.option_bar_0_support_percentage_view,
            MomentViewIds.option_bar_1_support_percentage_view,
            MomentViewIds.option_bar_2_support_percentage_view,
            MomentViewIds.option_bar_3_support_percentage_view,
            MomentViewIds.option_bar_4_support_percentage_view
        )
        private val supportCountViewIds = arrayOf(
            MomentViewIds.option_bar_0_support_count_view,
            MomentViewIds.option_bar_1_support_count_view,
            MomentViewIds.option_bar_2_support_count_view,
            MomentViewIds.option_bar_3_support_count_view,
            MomentViewIds.option_bar_4_support_count_view
        )
        private val optionTextViewIds = arrayOf(
            MomentViewIds.option_bar_0_text_view,
            MomentViewIds.option_bar_1_text_view,
            MomentViewIds.option_bar_2_text_view,
            MomentViewIds.option_bar_3_text_view,
            MomentViewIds.option_bar_4_text_view
        )
        private val radioViewIds = arrayOf(
            MomentViewIds.option_bar_0_radio_view,
            MomentViewIds.option_bar_1_radio_view,
            MomentViewIds.option_bar_2_radio_view,
            MomentViewIds.option_bar_3_radio_view,
            MomentViewIds.option_bar_4_radio_view
        )
    }
    

    //基台参数
    val feedId:String get() = getContextData<String>("ctx_feed_id") ?: ""
    /**
     * Read from the item's context data on every access; missing values fall back to 0, or to an
     * empty feed id.
     */
    val gameId: Long get() = getContextData<Long>("ctx_game_id") ?: 0
    val momentScene:Int get() = getContextData<Int>("ctx_moment_scene") ?: 0
    val serverNowTimeStampInSec: Int get() = getContextData<Int>("ctx_server_now_time_stamp_in_sec") ?: 0
}
