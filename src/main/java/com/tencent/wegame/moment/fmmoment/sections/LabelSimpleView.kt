/*
 * Feed section that shows up to three developer avatars and a post count for a feed, and hides
 * itself when the feed has no developers. bind stores the bean for the click handler, fills each
 * avatar slot, writes the count label and reports an exposure event. A tap on the section posts a
 * jump event on the EventBus and reports a click event with the same game, item and position
 * values.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter

class LabelSimpleView(context: Context, attrs: AttributeSet?) : SectionView<FeedVideoController, FeedBean>(context, attrs) {
    /**
     * Set by bind and read by the click listener, so a tap before the first bind would hit an
     * uninitialized lateinit.
     */
    lateinit var mFeedBean:FeedBean
    companion object {
        /**
         * Number of avatar slots filled or hidden on each bind; the layout container is expected
         * to hold this many ImageView children.
         */
        private var maxAvatarCount = 3
    }
    init {
        LayoutInflater.from(context)
                .inflate(LayoutResourceIds.section_label_simple_view, this, true)
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                EventBus.getInstance().post("MomentJumpDevMoment")
                FeedExposeReporter.reportEvent("02002017", mFeedBean.game_id.toString()
                        , mFeedBean.iid.toString(), this@LabelSimpleView.momentContext.position.toString())
            }
        })
    }

    override fun bind(bean: FeedBean) {
        mFeedBean = bean
        // A null or empty developer list hides the whole section.
        if(mFeedBean.developer_list != null && !mFeedBean.developer_list!!.isEmpty()) {
            visibility = View.VISIBLE

            var devepList = mFeedBean.developer_list!!

            for (index in 0 until maxAvatarCount) {
                // The slot index is the container's child position. With two developers, slots 0
                // and 1 load faces and slot 2 is cleared and hidden.
                var imageView = findViewById<LinearLayout>(MomentViewIds.feed_label_container).getChildAt(index) as ImageView
                if(index < devepList.size) {
                    imageView.visibility = View.VISIBLE
                    ImageLoader.with(context).load(devepList.get(index).faceurl)
                            .placeholder(MomentDrawableIds.default_head_icon)
                            .error(MomentDrawableIds.default_head_icon)
                            .circleCrop(MomentConfig.labelFacePadding.toFloat(), MomentConfig.forwardColor)
                            .into(imageView)
                } else {
                    // Clearing the image keeps a reused view from showing a previous feed's
                    // avatar.
                    imageView.setImageResource(0)
                    imageView.visibility = View.GONE
                }
            }
            // Counts above 99 are capped in the label: 150 shows as "99+", while 42 shows as "42".
            findViewById<TextView>(MomentViewIds.feed_label_text).text = context.getString(MomentResourceIds.label_devep_text, if(mFeedBean.deve_feeds_count > 99) "99+" else mFeedBean.deve_feeds_count.toString())

            // The exposure event is sent on every bind that shows developers, including rebinds of
            // the same feed.
            FeedExposeReporter.reportEvent("02002016"
                    , mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.position.toString())
        } else {
            visibility = View.GONE
        }
    }
}
