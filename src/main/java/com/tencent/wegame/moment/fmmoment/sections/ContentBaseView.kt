/*
 * Shared base for feed content sections. bindContext takes the controller's feedRepository as the
 * span builder that subclasses use in bind, so bindContext must run before bind or any access to
 * spanner throws. It also supplies buildTopIcon for the pinned/elite marker and a lookup for the
 * enclosing feed item view.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewParent
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.wegame.framework.moment.model.MomentItem
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.MomentDrawableIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.MomentConfig
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.span.PaddedImageSpan

abstract class ContentBaseView<B : MomentItem> : SectionView<FeedVideoController, B> {

    protected lateinit var spanner: FeedSpanBuilder // 在bind时就初始化
    protected var mEmptyContent: CharSequence = context.getText(MomentResourceIds.feed_content_empty)

    /**
     * Walks up the parent chain and returns the first FeedBaseView ancestor; if there is none, the
     * loop ends with parent null, so the result is null.
     */
    protected fun getFeedItemView(): ViewGroup? {
        var parent: ViewParent? = parent
        while (parent != null) {
            if (parent is FeedBaseView<*, *>) {
                return parent
            }
            parent = parent.parent
        }
        return parent as ViewGroup?
    }

    constructor(context: Context, set: AttributeSet?) : super(context, set)

    /**
     * Base sections report 0; subclasses may override this.
     */
    open val playPosition: Long
        get() = 0

    override fun bindContext(momentContext: FeedVideoController) {
        super.bindContext(momentContext)
        spanner = momentContext.feedRepository
    }

    protected fun buildTopIcon(bean: FeedBean): CharSequence {
        val sb = SpannableStringBuilder()
        // top_flag takes priority, so a pinned feed shows the top icon even if it is also elite.
        // Example: essential_code 2 (binary 10) gives 1 after shr 1 and shows the elite icon; 1
        // gives 0 and shows no icon.
        val drawableId = when {
            bean.top_flag != 0 -> MomentDrawableIds.icon_feed_top_left
            // 第二位为精华标记
            bean.essential_code shr 1 and 1 == 1 -> MomentDrawableIds.icon_feed_elite_left
            else -> 0
        }
        if (drawableId == 0) return sb
        // The first space carries the image span over index 0 to 1; the second separates the icon
        // from the text appended after it.
        sb.append("  ")
        val span = PaddedImageSpan(context, drawableId, 0, MomentConfig.feedTextLabelPadding)
        sb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return sb
    }

}
