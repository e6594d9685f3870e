/*
 * Renders one video feed item: bind picks the bean to show, then either sizes and fills the video
 * block (cover, duration, title, text) and hands the feed to a UgcVideoSection player, or hides
 * the block and shows prompt text. bind and showPrompt read momentContext, and the player stays
 * null until bindContext creates it, so bindContext should run before bind. A tap on the container
 * releases the shared player and opens ShortVideoListActivity at the current play position.
 * refresh rebuilds only the text, with the top icon, and is used for top feeds.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import com.tencent.wegame.minepage.ImageUrlHelper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.FeedUgcBean
import com.tencent.wegame.moment.fmmoment.models.Ugc
import com.tencent.wegame.moment.fmmoment.models.UgcForm
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.shortvideo.ShortVideoListActivity
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.player.PlayerType2
import kotlinx.android.synthetic.main.content_video_view.view.*

class ContentUgcView(context: Context, attrs: AttributeSet?)
    : ContentBaseView<FeedUgcBean>(context, attrs), Refreshable, View.OnClickListener {

    constructor(context: Context): this(context, null)
    // The playerType argument is not read; this simply delegates to the context-only constructor.
    constructor(context: Context, playerType: PlayerType2): this(context)

    init {
        val defaultPlayerType = PlayerType2.TXCLOUD
        LayoutInflater.from(context).inflate(LayoutResourceIds.content_video_view, this)
        // Taps anywhere on the video container are routed to onClick.
        content_video_container.setOnClickListener(this)
        content_video_text.setOnTouchListener(SpanTouchListeners.create())
    }

    // Set only by bind, so calling refresh or showPrompt before bind throws
    // UninitializedPropertyAccessException.
    private lateinit var mFeedBean: FeedUgcBean
    // The bean actually shown, as returned by FeedHelper.resolve; while it is null, onClick does
    // nothing.
    private var displayBean: FeedUgcBean? = null
    private var ugcForm: UgcForm? = null
    private var isForward: Boolean = false
    private var player: UgcVideoSection? = null

    override fun refresh() {
        val builder = SpannableStringBuilder()
        builder.append(buildTopIcon(mFeedBean))
        builder.append(mFeedBean.formData?.content.toString())
        FeedHelper.setContentText(context, content_video_text, builder, false)
    }

    override val playPosition: Long
        get() = player?.playPosition ?: 0L

    override fun onClick(v: View?) {
        val ugc = displayBean?: return
        // The position is read before releasePlayer, so the list screen opens at the point already
        // reached.
        val position = playPosition
        momentContext.releasePlayer()
        ShortVideoListActivity.launch(context, ugc.iid, ugc.game_id, position)
        FeedExposeReporter.reportEvent("02002031", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.position.toString())
    }

    override fun bindContext(momentContext: FeedVideoController) {
        super.bindContext(momentContext)
        // Each bindContext call builds a new section around content_video_view and replaces any
        // earlier player.
        player = UgcVideoSection(context, content_video_view, momentContext)
    }

    override fun bind(bean: FeedUgcBean) {
        mFeedBean = bean
        isForward = mFeedBean.isForward()

        displayBean = FeedHelper.resolve(mFeedBean)
        ugcForm = displayBean?.ugc
        FeedHelper.applyForwardStyle(this, isForward)


        val displayFlag = displayBean?.show_flag
        // The video block is used only when show_flag is 1 and a video is present; any other case
        // goes to the prompt path below.
        if (displayFlag == 1 && (ugcForm?.video != null)) {
            showPrompt(true, "")
            // Both values are non-null here because of the check above.
            val video = ugcForm!!.video!!
            val viewSize = sizeVideoLayout(video)

            val formatTextTime = DurationFormatter.format(ugcForm?.video?.duration ?: 0)
            content_video_duration.text = formatTextTime

            FeedHelper.bindText(content_video_title, ugcForm?.video?.name)
            // This plain text is set first and then overwritten by the spanned version built from
            // the same contentChar.
            content_video_text.text = ugcForm?.contentChar
            val spannedText = spanner.buildFeedText(ugcForm?.contentChar, displayBean!!, isForward)
            FeedHelper.setContentText(context, content_video_text, spannedText)

            // The image url is completed to an absolute https form before a 512-sized variant is
            // requested.
            val coverUrl = ImageUrlHelper.getSizedUrl(completeUrl(video.img_url), 512)
            val width = viewSize.width
            val height = viewSize.height
            FeedHelper.loadImage(content_video_cover, coverUrl, width, height)

            player?.setFeed(mFeedBean, ugcForm?.video)
            val listView = parent as? View
            // The player is stored on the parent view under the list_autoplay key, so code holding
            // the list can reach it.
            if(listView != null) listView.setTag(MomentViewIds.list_autoplay, player)

            FeedExposeReporter.reportEvent("02002021", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.position.toString())
            // Returning here skips the prompt path, which would hide the video block again.
            return
        }

        val prompt = displayBean?.prompt
        showPrompt(false, prompt)
    }

    // Landscape videos take the content width, portrait ones the image size; unknown sizes fall back to 16:9.
    private fun sizeVideoLayout(ugc: Ugc): ViewSize {
        var videoWidth: Int = 0
        var videoHeight: Int = 0
        // With a missing dimension the height is 0.5625 of the content width, so a width of 1000
        // gives 562.
        if (ugc.width == 0 || ugc.height == 0) {
            videoWidth = MomentConfig.contentWidth
            videoHeight = (videoWidth * 0.5625f).toInt()
        } else if (ugc.width >= ugc.height) {
            videoWidth = MomentConfig.contentWidth
            // For example, 1280x720 with a content width of 1000 gives 720/1280*1000 = 562.
            videoHeight = ((ugc.height*1.0f)/ugc.width * videoWidth).toInt()
        } else {
            videoWidth = MomentConfig.imageSize
            // For example, 720x1280 with an image size of 300 gives 1280/720*300 = 533.
            videoHeight = ((ugc.height*1.0f)/ugc.width * videoWidth).toInt()
        }
        // The computed size is written into the layout params and also returned, so the cover
        // image loads at the same size.
        val params: ViewGroup.LayoutParams = content_video_view.layoutParams
        params.width = videoWidth
        params.height = videoHeight
        content_video_view.layoutParams = params
        return ViewSize(videoWidth, videoHeight)
    }

    private fun showPrompt(visibility: Boolean, prompt: String?) {
        val containerVisibility = if(visibility) View.VISIBLE else View.GONE
        // The text stays visible in both modes; only the video block is toggled.
        content_video_text.visibility = View.VISIBLE
        content_video_view.visibility = containerVisibility
        content_video_loading.visibility = View.GONE
        // The mute icon is hidden unless this item's iid matches the video id held by
        // momentContext.
        if (!momentContext.videoId.equals(displayBean?.iid)) {
            content_video_mute.visibility = View.GONE
        }
        if (!visibility) {
            // Clearing cover and title stops a reused view from showing the previous item's video.
            content_video_cover.setImageResource(0)
            content_video_title.text = ""
        }

        // Top feeds rebuild their text through refresh, so they show their own content with the
        // top icon instead of a warning.
        if (mFeedBean.isTopFeed()) {
            refresh()
        } else {
            FeedHelper.showPromptText(content_video_text, visibility, momentContext.feedRepository.buildWarningText(MomentConfig.emptyText, prompt))
        }
    }

    // Protocol-relative urls get "https:", urls without a scheme get "https://".
    private fun completeUrl(url: String?): String? {
        // TextUtils.isEmpty is true for null and for "", and either is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url
        }
        if (url!!.startsWith("//")) {
            return "https:$url"
        }
        return if (!url.startsWith("http://") && !url.startsWith("https://")) {
            "https://$url"
        } else {
            url
        }
    }

    companion object UrlHelper {
        fun normalizeUrl(url: String?): String? {
            if (TextUtils.isEmpty(url)) {
                return url
            } else {
                return if (url!!.startsWith("http://") || url.startsWith("https://")) {
                    url
                } else {
                    "https://$url"
                }
            }
        }
    }
}
