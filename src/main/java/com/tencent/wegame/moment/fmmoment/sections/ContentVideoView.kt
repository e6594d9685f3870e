/*
 * Renders a feed card for a video post. bind takes the feed returned by FeedHelper.resolve (kept
 * as originFeed) and then does one of two things: it shows a prompt when no video can be shown, or
 * it sizes a 16:9 area, fills the title, text and cover, and passes the video to the player.
 * bindContext has to run before bind, because bind uses momentContext and the player that
 * bindContext creates. Tapping the container releases the controller's player and opens the short
 * video list at the current play position.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.FeedVideoBean
import com.tencent.wegame.moment.fmmoment.models.Video
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity

class ContentVideoView : ContentBaseView<FeedVideoBean>, View.OnClickListener, Refreshable {

    /**
     * Set only by bind and lateinit, so refresh, onClick and showVideoState throw if they run
     * before the first bind.
     */
    private lateinit var mFeedBean: FeedVideoBean
    /**
     * Result of FeedHelper.resolve; while it is null the card shows the prompt and clicks do
     * nothing.
     */
    private var originFeed: FeedVideoBean? = null
    private var forward = false

    private var videoForm: VideoForm? = null
    /**
     * Created in bindContext; until then it is null and playPosition reads 0.
     */
    private var player: ContentVideoView2? = null

    /**
     * Passed to ShortVideoListActivity.launch as the start position; 0 when there is no player.
     */
    override val playPosition: Long
        get() = player?.playPosition ?: 0L

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With attachToRoot true the layout's children become children of this view, so the
        // findViewById calls below and in bind find them.
        LayoutInflater.from(context).inflate(LayoutResourceIds.content_video_view, this, true)

        findViewById<View>(MomentViewIds.content_video_container).setOnClickListener(this)
        // Lets spans inside the content text react to their own touches.
        findViewById<TextView>(MomentViewIds.content_video_text).setOnTouchListener(
                SpanTouchListeners.create())
    }

    /**
     * Builds the top icon followed by the form content; showVideoState calls this for top feeds in
     * place of the prompt text.
     */
    override fun refresh() {
        val feedText = SpannableStringBuilder()
        feedText.append(buildTopIcon(mFeedBean))

        feedText.append(mFeedBean.formData?.content.toString())

        FeedHelper.setContentText(context, findViewById(MomentViewIds.content_video_text), feedText, false)
    }

    override fun onClick(v: View?) {
        // Copies the field to a local so the null check holds for the rest of the method.
        val originFeed = this.originFeed ?: return

        // The position is captured before momentContext.releasePlayer() runs, and that captured
        // value is what the short video list receives.
        val position = playPosition
        momentContext.releasePlayer()
        ShortVideoListActivity.launch(context, originFeed.iid, originFeed.game_id, position)

        // Reports the displayed bean's game_id and iid, not originFeed's, together with the card's
        // list position.
        FeedExposeReporter.reportEvent("02002031",
                mFeedBean.game_id.toString(),
                mFeedBean.iid.toString(),
                momentContext.position.toString()
        )
    }

    override fun bindContext(momentContext: FeedVideoController) {
        super.bindContext(momentContext)
        // The player wraps the content_video_view container and shares this card's controller;
        // bind later gives it the bean and video.
        player = ContentVideoView2(context, findViewById(MomentViewIds.content_video_view), momentContext)
    }

    override fun bind(bean: FeedVideoBean) {
        mFeedBean = bean
        forward = bean.isForward
        // Every field is overwritten on each bind, so nothing from a previously bound bean
        // survives.
        originFeed = FeedHelper.resolve(mFeedBean)
        videoForm = originFeed?.video
        FeedHelper.applyForwardStyle(this, forward)

        val originFeed = this.originFeed
        // Any one of three cases hides the video: no resolved feed, show_flag other than 1 (e.g.
        // 0), or no video in the form. The resolved feed's prompt, possibly null, is then shown
        // instead.
        if (originFeed == null || originFeed.show_flag != 1 || videoForm?.video == null) {
            showVideoState(false, this.originFeed?.prompt)
            return
        }

        showVideoState(true, "")

        // The check above guarantees that videoForm and its video are non-null here.
        val video = videoForm!!.video!!
        val videoSize = resizeVideoView(video)

        val title = videoForm?.video?.title
        FeedHelper.bindText(findViewById(MomentViewIds.content_video_title), title)

        val text = spanner.buildFeedText(videoForm?.contentChar, originFeed, forward)
        FeedHelper.setContentText(context, findViewById(MomentViewIds.content_video_text), text)

        val cover = findViewById<ImageView>(MomentViewIds.content_video_cover)
        // The cover is requested at the same size that resizeVideoView just gave the video area.
        FeedHelper.loadImage(cover, ContentUgcView.normalizeUrl(video.imgurl), videoSize.width, videoSize.height)

        player?.bind(mFeedBean, videoForm?.video)

        (parent as? View)?.setTag(MomentViewIds.list_autoplay, player)

        // The exposure is only reported for playable cards, because the unavailable path returned
        // earlier.
        FeedExposeReporter.reportEvent("02002021",
                mFeedBean.game_id.toString(),
                mFeedBean.iid.toString(),
                momentContext.position.toString()
        )
    }

    /**
     * 改变视频播放界面尺寸
     */
    private fun resizeVideoView(video: Video): ViewSize {
        // Worked example: a contentWidth of 1080 gives 1080 × 0.5625 = 607.5, which toInt
        // truncates to 607.
        val width = MomentConfig.contentWidth
        // 16:9
        val height = (width * 0.5625f).toInt()

        val view = findViewById<ConstraintLayout>(MomentViewIds.content_video_view)
        val params = view.layoutParams
        params.width = width
        params.height = height
        findViewById<ConstraintLayout>(MomentViewIds.content_video_view).layoutParams = params

        return ViewSize(width, height)
    }

    private fun showVideoState(isVideoEnable: Boolean, warningText: String?) {
        // Every child is reset first so the cover, title, duration, loading and mute state of a
        // previous bean never show. The content text stays visible in both states.
        val visible = if (isVideoEnable) View.VISIBLE else View.GONE

        findViewById<TextView>(MomentViewIds.content_video_text).visibility = View.VISIBLE

        findViewById<ConstraintLayout>(MomentViewIds.content_video_view).visibility = visible
        findViewById<ImageView>(MomentViewIds.content_video_cover).setImageResource(0)
        findViewById<TextView>(MomentViewIds.content_video_title).text = ""
        findViewById<ImageView>(MomentViewIds.content_video_loading).visibility = View.GONE
        findViewById<TextView>(MomentViewIds.content_video_duration).text = ""
        findViewById<ImageView>(MomentViewIds.content_video_mute).visibility = View.GONE

        if (!isVideoEnable) {
            findViewById<ImageView>(MomentViewIds.content_video_cover).setImageResource(0)
            findViewById<TextView>(MomentViewIds.content_video_title).text = ""
        }

        // Non-top feeds get a warning text built by feedRepository from MomentConfig.emptyText and
        // warningText, and FeedHelper.showPromptText shows it according to isVideoEnable.
        if (mFeedBean.isTopFeed) {
            refresh()
        } else {
            findViewById<TextView>(MomentViewIds.content_video_text).let {
                val text = momentContext.feedRepository.buildWarningText(MomentConfig.emptyText, warningText)
                FeedHelper.showPromptText(it, isVideoEnable, text)
            }
        }
    }
}
