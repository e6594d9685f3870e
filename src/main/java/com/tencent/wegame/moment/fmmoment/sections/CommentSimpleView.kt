/*
 * Shows a short comment preview under a feed item: the first hot comment with a like button and
 * its first picture, a stacked list of newest comment texts, or nothing at all. bind picks one of
 * these from the FeedBean lists, and setMode switches child visibility, background and touch
 * handling, then stores the mode that onClick later reads for reporting. A tap on the like button
 * sends a toggle through PraiseManager, and a tap anywhere else posts a "MomentCommentClickEvent"
 * extra to the host. The picture grid is filled by imageLoader and opened full screen by
 * imageClickListener; both read the picForm and imageSize that bind sets. All child lookups go
 * through findCachedView, which stores findViewById results by id.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import com.tencent.wegame.minepage.ImageUrlHelper
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.comment.PraiseEvent
import com.tencent.wegame.core.util.CountFormatter
import com.tencent.wegame.framework.moment.grid.ItemBinder
import com.tencent.wegame.framework.moment.model.CommentDisplay
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.R_color
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.LikeAnimationHelper
import com.tencent.wegame.moment.fmmoment.models.CommentForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.PicForm
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController

class CommentSimpleView(context: Context, attrs: AttributeSet?) :
    SectionView<FeedVideoController, FeedBean>(context, attrs), View.OnClickListener {

    companion object

    /**
     * Set on every bind and read by onClick for the item id and game id.
     */
    private var feedBean: FeedBean? = null
    /**
     * Only the hot branch of bind sets this, to the first hot comment. The like button and
     * updateGreatView read it.
     */
    private var comment: CommentForm? = null

    private var imageWatcher: ImageWatcherController? = null

    private var picForm: PicForm? = null
    private var imageSize: ViewSize? = null

    /**
     * 0 means hidden, 1 means hot comment and 2 means newest comments. Only setMode writes it.
     */
    private var mode = 0

    /**
     * Created on first use in findCachedView and maps a view id to the child found for it.
     */
    private var viewCache: HashMap<Int, View>? = null

    init {
        val mainView = LayoutInflater.from(context).inflate(LayoutResourceIds.section_comment_simple_view, this, true)
        // The whole section is clickable, so any tap outside the like button takes the else branch
        // of onClick.
        mainView.setOnClickListener(this)
        mainView.findViewById<TextView>(MomentViewIds.feed_comment_great).setOnClickListener(this)

        // The cast requires a FragmentActivity context. Any other context throws
        // ClassCastException when the view is constructed.
        imageWatcher = ImageWatcherController(context as FragmentActivity)
    }

    /**
     * Refreshes the like count text and, unless an animation is running, the liked or unliked icon
     * from user_remark.
     */
    private fun updateGreatView() {
        val greatView = findCachedView(MomentViewIds.feed_comment_great) as TextView
        greatView.text = CountFormatter.format(comment!!.totalup, "")
        val lottieView = findCachedView(MomentViewIds.feed_comment_lottie) as LottieAnimationView
        // While the like animation plays, only the count is refreshed and the icon is left
        // unchanged.
        if (lottieView.isAnimating) return
        greatView.setCompoundDrawablesWithIntrinsicBounds(
            if (comment!!.user_remark == 1) MomentDrawableIds.feed_greated_icon else MomentDrawableIds.feed_great_icon,
            0,
            0,
            0
        )
    }

    override fun onClick(view: View?) {
        // Fires on every click, before either branch runs.
        FeedHelper.getSectionCallback(this)?.onSectionChanged()
        if (view?.id == MomentViewIds.feed_comment_great) {
            // Returns when no hot comment or item id is known, for example after a bind that only
            // showed newest comments.
            if (comment == null || feedBean?.iid == null) return

            // The comment counts as liked when user_remark is 1. For a liked comment the call gets
            // false then true, and no animation helper is passed, so the animation is only built
            // for a new like.
            val ziyaned = comment!!.user_remark == 1
            // topicOwner is sent as 1 when the comment's tgpid equals the current user id, and 0
            // otherwise.
            val owner = comment?.tgpid == momentContext.userId

            PraiseManager.getInstance().praise(
                "2",
                feedBean?.iid,
                !ziyaned,
                ziyaned,
                comment?.totalup ?: 0,
                mapOf(
                    "commentId" to comment!!.id,
                    "topicOwner" to if (owner) 1 else 0,
                    "gameId" to (feedBean?.game_id?.toInt() ?: 0)
                ),
                PraiseEvent(103),
                if (ziyaned) null else LikeAnimationHelper(
                    findCachedView(MomentViewIds.feed_comment_lottie) as LottieAnimationView,
                    findCachedView(MomentViewIds.feed_comment_great) as TextView
                )
            )

            // toString on the nullable game_id turns a missing id into the text "null".
            FeedExposeReporter.reportEvent("02002035", feedBean?.game_id.toString(), feedBean?.iid, momentContext.position.toString())
        } else {
            momentContext.host.putExtra("MomentCommentClickEvent", mapOf("feedBean" to feedBean))

            // The mode chooses which event code is reported. Mode 0 reports nothing because the
            // view is hidden then.
            if (mode == 1) {
                FeedExposeReporter.reportEvent("02002034", feedBean?.game_id.toString(), feedBean?.iid, momentContext.position.toString())
            } else if (mode == 2) {
                FeedExposeReporter.reportEvent("02002040", feedBean?.game_id.toString(), feedBean?.iid, momentContext.position.toString())
            }
        }
    }

    /**
     * Binder handed to gridLayouter in bind. It loads the single picture into a grid child at the
     * size from bind.
     */
    private val imageLoader = object : ItemBinder {

        override fun bind(view: View?, index: Int) {
            // Binding stops only when both values are unset. Otherwise imageSize supplies the
            // width and height below.
            if (imageSize == null && picForm == null) return

            val imgView = view!! as ImageView
            // A missing url is passed as an empty string and resized with a width of 512.
            val url = ImageUrlHelper.getSizedUrl(picForm?.url ?: "", 512)
            FeedHelper.loadImage(imgView, url, imageSize!!.width, imageSize!!.height)
        }
    }

    /**
     * Opens the watcher with the tapped grid child as the starting view.
     */
    private val imageClickListener = View.OnClickListener {
        // Does nothing when the picture url is null or empty.
        if (TextUtils.isEmpty(picForm?.url)) return@OnClickListener
        // The position of the tapped view in the grid, which is -1 if it is not a direct child.
        val index = (findCachedView(MomentViewIds.feed_comment_images) as GridLayout).indexOfChild(it)
        val views = SparseArray<ImageView>()
        // Collects only the first grid child, which matches the one url passed to the watcher.
        for (i in 0 until 1) {
            val child = (findCachedView(MomentViewIds.feed_comment_images) as GridLayout).getChildAt(i)
            views.put(i, child as ImageView)
        }

        imageWatcher?.showImagesFromViews(index, views, listOf(picForm?.url))
    }

    /**
     * Order matters: visibility and touch setup happen first, then the field is stored for
     * onClick.
     */
    private fun setMode(mode: Int) {
        when (mode) {
            1 -> { //hot
                setVisibility(View.VISIBLE)

                (findCachedView(MomentViewIds.feed_comment_hot) as ImageView).setVisibility(View.VISIBLE)
                (findCachedView(MomentViewIds.feed_comment_great) as TextView).setVisibility(View.VISIBLE)
                (findCachedView(MomentViewIds.feed_comment_lottie) as LottieAnimationView).setVisibility(View.VISIBLE)
                (findCachedView(MomentViewIds.feed_comment_images) as GridLayout).setVisibility(View.VISIBLE)
                (findCachedView(MomentViewIds.feed_comment_content_left)).setVisibility(View.GONE)

                // The hot mode uses the C4 background and no touch listener on the text. The
                // newest mode is transparent and adds a span touch listener so spans in the
                // stacked texts get touches.
                setBackgroundColor(ContextCompat.getColor(context, R_color.C4))

                val contentView = findCachedView(MomentViewIds.feed_comment_content) as TextView
                contentView.setOnTouchListener(null)
            }

            2 -> { //newest
                setVisibility(View.VISIBLE)
                (findCachedView(MomentViewIds.feed_comment_hot) as ImageView).setVisibility(View.GONE)
                (findCachedView(MomentViewIds.feed_comment_great) as TextView).setVisibility(View.GONE)
                (findCachedView(MomentViewIds.feed_comment_lottie) as LottieAnimationView).setVisibility(View.GONE)
                (findCachedView(MomentViewIds.feed_comment_images) as GridLayout).setVisibility(View.GONE)
                (findCachedView(MomentViewIds.feed_comment_content_left)).setVisibility(View.VISIBLE)

                setBackgroundColor(ContextCompat.getColor(context, R_color.transparent))

                val contentView = findCachedView(MomentViewIds.feed_comment_content) as TextView
                contentView.setOnTouchListener(SpanTouchListeners.create())
            }

            // Any value other than 0, 1 or 2 changes nothing visible but is still stored in the
            // field.
            0 -> setVisibility(View.GONE)
        }

        this@CommentSimpleView.mode = mode
    }

    /**
     * Hot comments win over newest comments, and each filled branch returns early. When both lists
     * are null or empty, the section is hidden.
     */
    override fun bind(data: FeedBean) {
        feedBean = data
        if (!data.hot_comment_list.isNullOrEmpty()) {
            setMode(1)

            comment = data.hot_comment_list!![0]
            // The text comes from the bean's "commentText" extra, and buildNickText adds the
            // comment's nick to it.
            val content =
                momentContext.feedRepository.buildNickText(data.getExtra("commentText") as CharSequence?, comment!!.nick)
            val contentView = findCachedView(MomentViewIds.feed_comment_content) as TextView
            FeedHelper.setContentText(getContext(), contentView, content)

            updateGreatView()

            // With no pictures, the grid is hidden and bind returns before picForm and imageSize
            // are updated.
            if (comment!!.pic_form?.size ?: 0 == 0) {
                (findCachedView(MomentViewIds.feed_comment_images) as GridLayout).setVisibility(View.GONE)
                return
            }

            (findCachedView(MomentViewIds.feed_comment_images) as GridLayout).setVisibility(View.VISIBLE)
            picForm = comment!!.pic_form!![0]

            // Scales the picture's size for one image inside the content width and padding.
            // Missing dimensions are passed as 0.
            imageSize = momentContext.helper.scaledSizeCalculator.calculate(
                1,
                picForm?.width?: 0,
                picForm?.height?: 0,
                MomentConfig.contentWidth,
                MomentConfig.contentImagePadding
            )

            // Lays out the grid with one cell of the computed size and attaches the loader and
            // click listener to it.
            momentContext.helper.gridLayouter.layout(
                findCachedView(MomentViewIds.feed_comment_images) as GridLayout,
                1,
                imageSize!!.width,
                imageSize!!.height,
                MomentConfig.contentImagePadding,
                imageLoader,
                imageClickListener
            )
            return
        }

        if (!data.newest_comment_list.isNullOrEmpty()) {
            setMode(2)

            // An unchecked cast of the "commentTexts" extra. When it is null, the builder stays
            // empty.
            val comments = data.getExtra("commentTexts") as List<CharSequence?>?
            var builder = SpannableStringBuilder()
            if (comments != null) {
                var empty = true
                // Texts and comments are paired by index. With texts ["a", null, "c"] and two
                // comments, only "a" is added: index 1 has no text and index 2 has no comment.
                for (i in 0 until comments.size) {
                    val text = comments[i] ?: continue

                    val comment = data.newest_comment_list?.getOrNull(i) ?: continue

                    // A newline goes only between entries that were actually added.
                    if (!empty) {
                        builder.append("\n")
                    }

                    // Each entry gets the nick and the first picture url of the comment at the
                    // same index, if there is one.
                    builder.append(
                        momentContext.feedRepository.buildNickText(
                            text,
                            comment.nick,
                            comment.pic_form?.getOrNull(0)?.url
                        )
                    )

                    empty = false
                }
            }
            // When nothing was added, the content view keeps whatever text it had before.
            if (builder.length > 0) {
                val contentView = findCachedView(MomentViewIds.feed_comment_content) as TextView
                FeedHelper.setContentText(getContext(), contentView, builder)
            }
            return
        }

        setMode(0)
    }

    override fun bindPayload(data: FeedBean, payload: CommentDisplay) {
        // Only this event name refreshes the like view. It uses the comment from the last bind,
        // and all other payloads are ignored.
        if (TextUtils.equals(payload.eventName, "MomentCommentLikeEventEx")) {
            updateGreatView()
        }
    }

    /**
     * Looks up a child by id once and serves later calls from viewCache.
     */
    fun findCachedView(id: Int): View {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        val v = viewCache!![id]
        if (v != null) {
            return v
        }

        // On a miss, the result of findViewById is stored under the id before it is returned.
        val view = findViewById<View>(id)
        viewCache!![id] = view

        return view
    }
}
