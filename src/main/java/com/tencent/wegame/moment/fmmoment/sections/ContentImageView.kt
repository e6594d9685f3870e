/*
 * Shows an image feed item. bind takes the bean returned by FeedHelper.resolve, sets the text,
 * shows a count label when there are more images than the visible limit, computes a grid size and
 * lays out image views whose loading and clicks go through imageLoadListener and clickListener. A
 * click opens a full-screen watcher with like and comment counts. Likes toggled there change local
 * counters and go to PraiseManager. Later payload events push the feed's counts back into the
 * watcher through a weak reference. bind must run before any click, refresh or payload, since
 * mFeedBean is lateinit.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import com.tencent.wegame.minepage.ImageUrlHelper
import android.support.v4.app.FragmentActivity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.grid.ItemBinder
import com.tencent.wegame.framework.moment.model.CommentDisplay
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.moment.value.ViewSize
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.LikeEventCallback
import com.tencent.wegame.moment.fmmoment.models.FeedImageBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.photogallery.ImageWatchInfo
import com.tencent.wegame.photogallery.ImageWatchListener
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import kotlinx.android.synthetic.main.content_image_view.view.*
import java.lang.ref.WeakReference

class ContentImageView : ContentBaseView<FeedImageBean>, Refreshable {

    companion object {
        /**
         * Count label threshold, held in the companion so a change affects every instance.
         */
        var maxVisibleImages = 3
    }

    lateinit var mFeedBean: FeedImageBean
    var mFeedReal: FeedImageBean? = null
    var mImageForm: ImageForm? = null
    var mViewSize: ViewSize? = null

    var mIsForward = false

    /**
     * Local copies of can_great and great_num taken in bind and changed only by the watcher's like
     * toggle; mFeedBean itself is left unchanged here.
     */
    var mCanGreat: Int = 0
    var mGreatNum: Int = 0

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
                .inflate(LayoutResourceIds.content_image_view, this, true)
        content_image_text.setOnTouchListener(SpanTouchListeners.create())
    }

    /**
     * The context must be a FragmentActivity, otherwise this cast throws while the view is being
     * constructed.
     */
    private var imageWatcher: ImageWatcherController? = ImageWatcherController(context as FragmentActivity)

    /**
     * Held weakly so this view does not keep the watcher's callback alive; until a watcher click
     * sets it, or after it is cleared, bindPayload does nothing.
     */
    private var dataChangeRef: WeakReference<ImageWatchListener.DataChange>? = null

    private val watcherCallback = object : ImageWatchListener {
        override fun onCommentClick(dataChange: ImageWatchListener.DataChange) {
            dataChangeRef = WeakReference(dataChange)
            // Passes the click on to the host as an extra keyed by event name, carrying the
            // current bean.
            momentContext.host.putExtra("MomentCommentClickEvent", mapOf("feedBean" to mFeedBean))
        }

        override fun onLikeClick(dataChange: ImageWatchListener.DataChange) {
            dataChangeRef = WeakReference(dataChange)
            // Toggle the like state locally; 0 means liked
            mCanGreat = if (mCanGreat == 1) 0 else 1
            // Example: mCanGreat 1 and mGreatNum 10 become 0 and 11; a second tap returns them to
            // 1 and 10.
            mGreatNum += if (mCanGreat == 0) 1 else -1
            dataChange.updateLike(mGreatNum, mCanGreat == 0)
            // Sends the new liked state together with the bean's original state and count, which
            // this toggle never changes.
            PraiseManager.getInstance().praise("1", mFeedBean.iid, mCanGreat == 0
                    , mFeedBean.can_great == 0, mFeedBean.great_num,
                    mapOf("userId" to momentContext.userId),
                    LikeEventCallback())

        }

    }

    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            if (mImageForm?.image_urls.isNullOrEmpty()) {
                return
            }
            // The clicked view's position in the container is the image the watcher opens on.
            val clickIndex = content_image_container.indexOfChild(v)
            val imgs = SparseArray<ImageView>()
            val size = mImageForm?.image_urls?.size ?: 0
            // Collects only children that have a URL, e.g. 5 URLs and 3 children give indices
            // 0..2; every child is assumed to be an ImageView.
            for (i in 0 until Math.min(size, content_image_container.childCount)) {
                imgs.put(i, content_image_container.getChildAt(i) as ImageView)
            }
            // Counts shown in the watcher come from mFeedBean, not from the locally toggled
            // values.
            imageWatcher?.showWithComments(ImageWatchInfo(mFeedBean.great_num, mFeedBean.can_great == 0, mFeedBean.comm_num), watcherCallback)
            imageWatcher?.showImagesFromViews(clickIndex, imgs, mImageForm!!.image_urls!!)
            FeedExposeReporter.reportEvent("02002030", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.position.toString())
        }
    }

    override fun refresh() {
        // Top icon followed by the content text; only updatePrompt calls this, and only for top
        // feeds.
        var builder = SpannableStringBuilder()
        builder.append(buildTopIcon(mFeedBean))
        builder.append(mFeedBean.formData?.content.toString())
        FeedHelper.setContentText(context, content_image_text, builder, false)
    }

    override fun bind(bean: FeedImageBean) {
        mFeedBean = bean
        mIsForward = mFeedBean.isForward
        mFeedReal = FeedHelper.resolve(mFeedBean)
        // Images come from the resolved bean, while like counters and forward state come from
        // mFeedBean.
        mImageForm = mFeedReal?.images

        mCanGreat = mFeedBean.can_great
        mGreatNum = mFeedBean.great_num
        FeedHelper.applyForwardStyle(this, mIsForward)

        val numImages = mImageForm?.image_urls?.size ?: 0
        // Images appear only when show_flag is 1 and a form exists; any other case falls through
        // to the prompt text with images hidden.
        if (mFeedReal?.show_flag == 1 && mImageForm != null) {
            updatePrompt(true, "")

            val content: CharSequence = spanner.buildFeedText(mImageForm?.contentChar, mFeedReal!!, mIsForward)
            FeedHelper.setContentText(context, content_image_text, content)
            // updatePrompt(true) has just made the container and count visible, so an empty list
            // hides them again.
            if (numImages == 0) {
                content_image_num.visibility = View.GONE
                content_image_container.visibility = View.GONE
                return
            }

            content_image_container.visibility = View.VISIBLE

            // Example with a limit of 3: 5 URLs show the label formatted with 5, while 3 URLs hide
            // it.
            if (numImages <= maxVisibleImages) {
                content_image_num.visibility = View.GONE
            } else {
                content_image_num.visibility = View.VISIBLE
                content_image_num.text = AppInfo.getFormattedString(MomentResourceIds.images_num,
                        numImages)
            }

            var imageWidth = 0
            var imageHeight = 0
            // Only the first size is used, and only when both sides are positive; otherwise 0 by 0
            // goes to the calculator.
            mImageForm?.image_sizes?.firstOrNull()?.let {
                if (it.width > 0 && it.height > 0) {
                    imageWidth = it.width
                    imageHeight = it.height
                }
            }

            // Must be set before layout, because imageLoadListener reads mViewSize when each image
            // view is bound.
            mViewSize = momentContext.helper.sizeCalculator.calculate(numImages, imageWidth, imageHeight,
                    MomentConfig.contentWidth, MomentConfig.contentImagePadding)
            momentContext.helper.gridLayouter.layout(
                    content_image_container,
                    numImages,
                    mViewSize!!.width,
                    mViewSize!!.height,
                    MomentConfig.contentImagePadding,
                    imageLoadListener,
                    clickListener
            )
            return
        }
        updatePrompt(false, mFeedReal?.prompt)
    }

    private fun updatePrompt(exposure: Boolean, prompt: String?) {
        val flag = if (exposure) View.VISIBLE else View.GONE
        // The text always stays visible, while the container and the count follow exposure.
        content_image_text.visibility = View.VISIBLE
        content_image_container.visibility = flag
        content_image_num.visibility = flag

        // Top feeds ignore the prompt and show their content through refresh.
        if (mFeedBean.isTopFeed) {
            refresh()
        } else {
            FeedHelper.showPromptText(content_image_text, exposure,
                    momentContext.feedRepository.buildWarningText(MomentConfig.emptyText, prompt))
        }
    }

    override fun bindPayload(bean: FeedImageBean, payload: CommentDisplay) {
        // Both events do the same thing: push the bean's current like and comment counts into the
        // watcher, if it is still referenced.
        if (TextUtils.equals(payload.eventName, "MomentLikeEventEx")) {
            val dataChange = dataChangeRef?.get() ?: return
            dataChange.updateLike(mFeedBean.great_num, mFeedBean.can_great == 0)
            dataChange.updateComments(mFeedBean.comm_num)
        } else if (TextUtils.equals(payload.eventName, "MomentCommentEventEx")) {
            val dataChange = dataChangeRef?.get() ?: return
            dataChange.updateLike(mFeedBean.great_num, mFeedBean.can_great == 0)
            dataChange.updateComments(mFeedBean.comm_num)
        }
    }

    private val imageLoadListener = object : ItemBinder {
        override fun bind(view: View?, index: Int) {
            val url = mImageForm?.image_urls?.get(index)
            val type = mImageForm?.image_types?.let { if (index < it.size) it[index] else null }
            // Without a computed size no image is loaded.
            val sizeValue = mViewSize ?: return
            // Requests the URL at size 512; the bound view must be a non-null ImageView.
            FeedHelper.loadImage(view!! as ImageView, ImageUrlHelper.getSizedUrl(url, 512),
                    sizeValue.width, sizeValue.height)
        }
    }
}
