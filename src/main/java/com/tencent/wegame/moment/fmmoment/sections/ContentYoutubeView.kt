/*
 * Video feed card with the same bind flow as ContentVideoView: resolve the feed, then show a
 * prompt or a sized 16:9 player area with title, text and cover. It differs in three ways. The
 * player is a ContentVideoView3, the cover URL is passed through ensureHttpPrefix, and the jump to
 * the short video list happens in dispatchTouchEvent. bindContext must run before bind, and bind
 * must run before any touch can do more than be swallowed.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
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

/**
 * YouTube-style variant of the video card: a completed tap opens the short video list instead of
 * reaching child views.
 */
class ContentYoutubeView : ContentBaseView<FeedVideoBean>, Refreshable, View.OnClickListener {

    /**
     * Set only by bind together with originFeed. The up-event path returns while originFeed is
     * null, so it never reads this field before it has been set.
     */
    private lateinit var mFeedBean: FeedVideoBean
    private var originFeed: FeedVideoBean? = null
    private var forward = false

    private var videoForm: VideoForm? = null
    /**
     * Created in bindContext; null before that, which makes playPosition 0.
     */
    private var player: ContentVideoView3? = null

    /**
     * Value is handed to ShortVideoListActivity.launch; 0 when no player exists.
     */
    override val playPosition: Long
        get() = player?.getPlayPosition() ?: 0L

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(LayoutResourceIds.content_video_view, this, true)

        // Clicks fired without a touch, such as performClick on the container, still reach
        // onClick.
        findViewById<View>(MomentViewIds.content_video_container).setOnClickListener(this)
        findViewById<TextView>(MomentViewIds.content_video_text).setOnTouchListener(
                SpanTouchListeners.create())
    }

    /**
     * Every ACTION_UP is consumed here, so children (the player, span links) never receive the
     * release and onClick is not reached by normal touches.
     */
    override fun dispatchTouchEvent(e: MotionEvent?): Boolean {
        // Down and move events fall through to super, so children and the parent still take part
        // in the gesture until it is released.
        if (e?.action == MotionEvent.ACTION_UP) {

            // With no original feed the up event is still consumed, so the card swallows the
            // touch and does nothing.
            val originFeed = this.originFeed ?: return true

            // Captured before releasePlayer runs, the same order as in onClick.
            val position = playPosition
            momentContext.releasePlayer()
            ShortVideoListActivity.launch(context, originFeed.iid, originFeed.game_id, position)

            // Same event id and arguments as onClick, so both paths report alike.
            FeedExposeReporter.reportEvent("02002031",
                    mFeedBean.game_id.toString(),
                    mFeedBean.iid.toString(),
                    momentContext.position.toString()
            )

            // Returning true for the up event ends the gesture here; scrolls taken by the parent
            // arrive as cancel instead and launch nothing.
            return true
        }

        // Every action other than ACTION_UP, including cancel, takes the normal dispatch path.
        return super.dispatchTouchEvent(e)
    }

    /**
     * Empty body, so when showVideoState calls this for a top feed, no text is written to the
     * content view.
     */
    override fun refresh() {

    }

    /**
     * Same launch and report steps as the ACTION_UP branch of dispatchTouchEvent.
     */
    override fun onClick(v: View?) {
        val originFeed = this.originFeed ?: return

        val position = playPosition
        momentContext.releasePlayer()
        ShortVideoListActivity.launch(context, originFeed.iid, originFeed.game_id, position)

        FeedExposeReporter.reportEvent("02002031",
                mFeedBean.game_id.toString(),
                mFeedBean.iid.toString(),
                momentContext.position.toString()
        )
    }

    override fun bindContext(momentContext: FeedVideoController) {
        super.bindContext(momentContext)
        // Builds the player over the content_video_view container with the shared controller; bind
        // later gives it the bean and video.
        player = ContentVideoView3(context, findViewById(MomentViewIds.content_video_view), momentContext)
    }

    override fun bind(bean: FeedVideoBean) {
        mFeedBean = bean
        forward = bean.isForward
        // All fields are overwritten on each bind, so state from an earlier bean does not carry
        // over.
        originFeed = FeedHelper.resolve(mFeedBean)
        videoForm = originFeed?.video
        FeedHelper.applyForwardStyle(this, forward)

        val originFeed = this.originFeed
        // Video is hidden when there is no resolved feed, show_flag is not 1, or the form has no
        // video; the resolved feed's prompt is shown instead.
        if (originFeed == null || originFeed.show_flag != 1 || videoForm?.video == null) {
            showVideoState(false, this.originFeed?.prompt)
            return
        }

        showVideoState(true, "")

        // Both values are non-null here because of the check above.
        val video = videoForm!!.video!!

        val videoSize = resizeVideoView(video)

        val title = videoForm?.video?.title
        FeedHelper.bindText(findViewById(MomentViewIds.content_video_title), title)

        val text = spanner.buildFeedText(videoForm?.contentChar, originFeed, forward)
        FeedHelper.setContentText(context, findViewById(MomentViewIds.content_video_text), text)

        val cover = findViewById<ImageView>(MomentViewIds.content_video_cover)
        // The cover URL is normalised first, so a bare host path still loads over https.
        FeedHelper.loadImage(cover, ensureHttpPrefix(video.imgurl), videoSize.width, videoSize.height)

        player?.bind(mFeedBean, videoForm?.video)

        (parent as? View)?.setTag(MomentViewIds.list_autoplay, player)

    }

    private fun ensureHttpPrefix(url: String?): String? {
        var originalUrl = url
        if (!TextUtils.isEmpty(url)) {
            // `and` is Kotlin's non-short-circuit Boolean and, so both prefix checks are
            // evaluated; a prefix is added only when neither matches.
            if (!url!!.startsWith("http://") and !url.startsWith("https://")) {
                originalUrl = "https://$url"
            }
        }
        return originalUrl
    }

    /**
     * 改变视频播放界面尺寸
     */
    private fun resizeVideoView(video: Video): ViewSize {
        // Worked example: a contentWidth of 720 gives 720 × 0.5625 = 405, so the area is 720 ×
        // 405.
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
        // Resets the cover, title, duration, loading and mute views before each bind so nothing
        // from the previous bean remains. The content text stays visible in both states.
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

        // Top feeds go to refresh; all other feeds get the feedRepository warning text, which is
        // built from MomentConfig.emptyText and warningText and shown by
        // FeedHelper.showPromptText.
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
