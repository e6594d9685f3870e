/*
 * Shows the comment and like counters under a feed item and turns taps on them into a host event,
 * a like toggle and trace reports. bind stores the FeedBean and draws both counters. bindPayload
 * later redraws one of them from that stored bean when a like or comment event arrives.
 * updateGreatView writes the like status into the like TextView's tag. onClick reads that tag to
 * decide which way a tap toggles, and sendPraise then hands the request to PraiseManager.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.util.StringUtils
import com.tencent.wegame.framework.moment.model.CommentDisplay
import com.tencent.wegame.framework.moment.praise.PraiseAnimator
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.LikeEventCallback
import com.tencent.wegame.moment.fmmoment.helper.LikeAnimationHelper
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter

class AttachSimpleView(context: Context, attr: AttributeSet?) : SectionView<FeedVideoController, FeedBean>(context, attr), View.OnClickListener {
    var mCanGreat = 0  //点赞状态
    var mGreatNum = 0
    lateinit var mFeedBean :FeedBean

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.section_attach_simple_view, this, true)

        view.findViewById<TextView>(R.id.feed_attach_comm).setOnClickListener(this)
        view.findViewById<TextView>(R.id.feed_attach_great).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.feed_attach_simple).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // The section callback fires for every click, including taps on the outer layout that
        // match neither id.
        FeedHelper.getSectionCallback(this)?.onSectionChanged()

        if (mFeedBean == null) return

        if (v?.id == R.id.feed_attach_comm) {
            // Passes the bound bean to the host under "MomentCommentClickEvent". The adapter
            // position is reported as the scene.
            momentContext.host.putExtra("MomentCommentClickEvent", mapOf("feedBean" to mFeedBean))
            FeedExposeReporter.reportEvent("02002027", mFeedBean.game_id.toString(),
                    mFeedBean.iid.toString(), momentContext.position.toString())
        } else if (v?.id == R.id.feed_attach_great) {
            val tv = findViewById<TextView>(R.id.feed_attach_great)

            // The tag holds the status last drawn by updateGreatView. Tag 1 gives currentPraise 0,
            // which sendPraise turns into currentPraised = true, and it is sent with the Lottie
            // animator. Tag 0 gives currentPraise 1, which is sent without an animator.
            val tag = tv.tag as Int
            val currentPraise = if (tag == 1) 0 else 1

            if (currentPraise == 1) {
                sendPraise(currentPraise, null)
            } else {
                sendPraise(currentPraise, LikeAnimationHelper(findViewById(R.id.feed_attach_lottie), findViewById(R.id.feed_attach_great)))
            }

            FeedExposeReporter.reportEvent("02002026", mFeedBean.game_id.toString(),
                    mFeedBean.iid.toString(), momentContext.position.toString())
        }

    }

    fun setCommentView(num: Int) {
        findViewById<TextView>(R.id.feed_attach_comm).text = StringUtils.format(num, AppInfo.getString(
                R.string.comment_txt))
    }

    override fun bind(bean: FeedBean) {
        mFeedBean = bean
        // mCanGreat and mGreatNum are set only here. bindPayload reads the bean directly.
        mCanGreat = mFeedBean.can_great    //  点赞状态
        mGreatNum = mFeedBean.great_num
        updateGreatView(mCanGreat, mGreatNum)
        setCommentView(bean.comm_num)

        //reset lottie view
        findViewById<LottieAnimationView>(R.id.feed_attach_lottie).visibility = View.GONE
    }

    override fun bindPayload(bean: FeedBean, feedPayload: CommentDisplay) {
        if (TextUtils.equals(feedPayload.eventName, "MomentLikeEventEx")) {
            // The counts come from the bean stored by bind, not from the payload, so they change
            // only if that same bean object was updated.
            updateGreatView(mFeedBean.can_great, mFeedBean.great_num)
        } else if (TextUtils.equals(feedPayload.eventName, "MomentCommentEventEx")) {
            setCommentView(mFeedBean.comm_num)
        }
    }

    fun updateGreatView(status: Int, num: Int) {
        findViewById<TextView>(R.id.feed_attach_great).text = StringUtils.format(num, AppInfo.getString(
                R.string.share_base_view_controller))

        val lottie_view = findViewById<LottieAnimationView>(R.id.feed_attach_lottie)
        // The icon is left alone while the Lottie animation is running. The text and the tag are
        // always updated.
        if (!lottie_view.isAnimating) {
            findViewById<TextView>(R.id.feed_attach_great).setCompoundDrawablesWithIntrinsicBounds(
                    if (status == 1) R.drawable.feed_great_icon else R.drawable.feed_greated_icon, 0, 0, 0)
        }


        // onClick reads this value back and casts it to Int.
        findViewById<TextView>(R.id.feed_attach_great).tag = status
    }

    private fun sendPraise(currentPraise: Int, updateView: PraiseAnimator?) {
        PraiseManager.log.info("AttachSimpleView currentPraise = ${currentPraise == 0}, originPraise = ${mFeedBean.can_great == 0}")
        val iid = mFeedBean.iid
        // Both flags are inverted, because 0 here means praised: currentPraise 0 and can_great 0
        // each become true. The current count and the user id are passed along with them.
        val currentPraised = currentPraise == 0
        val originPraise = mFeedBean.can_great == 0
        PraiseManager.getInstance().praise("1", iid, currentPraised, originPraise, mFeedBean.great_num, mapOf("userId" to momentContext.userId),
                LikeEventCallback(), updateView)
    }
}
