/*
 * Hosts one feed entry in a list: binding a FeedBean, choosing a content section by view type and
 * opening the entry's detail on click. It also times its own bind, measure, layout and draw passes
 * and reports them through PerfTrace. Measure, layout and draw durations add up in per-pass totals
 * and counters until the view is detached, when flushTrace reports and clears them. The first
 * attach of each bean reports an exposure event, using a flag stored on the bean.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.graphics.Canvas
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.wegame.framework.moment.FeedRange
import com.tencent.wegame.framework.moment.hook.FeedViewHooks
import com.tencent.wegame.framework.moment.perf.PerfTrace
import com.tencent.wegame.framework.moment.section.SectionListener
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.VideoForm
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.sections.ContentArticleView
import com.tencent.wegame.moment.fmmoment.sections.ContentBaseView
import com.tencent.wegame.moment.fmmoment.sections.ContentEvaluationView
import com.tencent.wegame.moment.fmmoment.sections.ContentImageView
import com.tencent.wegame.moment.fmmoment.sections.ContentUgcView
import com.tencent.wegame.moment.fmmoment.sections.ContentUndefineView
import com.tencent.wegame.moment.fmmoment.sections.ContentVideoView
import com.tencent.wegame.moment.fmmoment.sections.ContentYoutubeView
import com.tencent.wegame.service.business.ReportServiceProtocol
import org.jetbrains.anko.horizontalPadding
import java.util.Properties

class FeedItemView(context: Context, attrs: AttributeSet) : FeedBaseView<FeedVideoController, FeedBean>(context, attrs), View.OnClickListener, SectionListener {
    /**
     * Index of the content section among this view's children; onClick reads the play position
     * from the child at this index.
     */
    override fun getContentPosition(): Int
        = 2

    /**
     * Set only in bind; onAttachedToWindow and onClick read it, so a bind must come before either
     * or the lateinit access throws.
     */
    private lateinit var mFeedBean: FeedBean
    private var listPosition: FeedRange? = null
    private var needsAttachReport = false
    /**
     * Shared scratch start and elapsed values, reused by bind, measure, layout, draw and attach;
     * each pass overwrites them.
     */
    private var startTime = 0L
    private var bindTime = 0L
    private var diff = 0L
    /**
     * Running totals since the last flush; a zero time also tells onMeasure that the next measure
     * is the first one.
     */
    private var measureTime = 0L
    private var measureCount = 0
    private var layoutTime = 0L
    private var layoutCount = 0
    private var drawTime = 0L
    private var drawCount = 0

    init {
        FeedViewHooks.onViewCreated()
    }

    /**
     * Reports each kind of pass only if it ran since the last flush, then resets it. After two
     * measures of 3 ms and 2 ms, it records measureDuration 5 ms and measureCount 2, and the next
     * measure counts as a first measure again.
     */
    private fun flushTrace() {
        if (measureCount > 0) {
            PerfTrace.record(PerfTrace.measureDuration, measureTime)
            PerfTrace.record(PerfTrace.measureCount, measureCount)
            measureTime = 0L
            measureCount = 0
        }
        if (layoutCount > 0) {
            PerfTrace.record(PerfTrace.layoutDuration, layoutTime)
            PerfTrace.record(PerfTrace.layoutCount, layoutCount)
            layoutTime = 0L
            layoutCount = 0
        }
        if (drawCount > 0) {
            PerfTrace.record(PerfTrace.drawDuration, drawTime)
            PerfTrace.record(PerfTrace.drawCount, drawCount)
            drawTime = 0L
            drawCount = 0
        }
    }

    override fun onAttachedToWindow() {
        // Time from the end of the last bind to this attach.
        diff = System.nanoTime() - bindTime
        listPosition.let {
            if (needsAttachReport && it != null) {
            theme?.videoPlayerHolder?.execute(it.start, it.end, diff)
            }
        }

        PerfTrace.record(PerfTrace.feedAttachDiff, diff)
        super.onAttachedToWindow()

        // A missing or false flag both count as not yet reported, so the bean gets an exposure
        // event once, however often a recycled view reattaches with it.
        if (mFeedBean.getExtra("attachWindow") as Boolean? != true) {
            mFeedBean.putExtra("attachWindow", true)
            // 记录曝光
            FeedExposeReporter.reportEvent("02002005", mFeedBean.game_id.toString(), mFeedBean.iid, theme?.position.toString(), Properties().apply { setProperty("type", mFeedBean.type.toString()) })
            theme?.host?.putExtra("FeedBindView", mFeedBean)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        flushTrace()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        startTime = System.nanoTime()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        diff = System.nanoTime() - startTime
        // Only the first measure after a flush (or after creation) is also recorded as preMeasure.
        if (measureTime == 0L) {
            PerfTrace.record(PerfTrace.preMeasure, diff)
        }

        measureCount++
        measureTime += diff
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        startTime = System.nanoTime()

        super.onLayout(changed, left, top, right, bottom)

        diff = System.nanoTime() - startTime

        layoutCount++
        layoutTime += diff
    }

    override fun onDraw(canvas: Canvas) {
        startTime = System.nanoTime()

        super.onDraw(canvas)

        diff = System.nanoTime() - startTime

        drawCount++
        drawTime += diff
    }

    override fun onClick(view: View?) {
        // A click on the content section may be resolved to another bean, and the result can be
        // null; any other click uses the bound bean.
        val feedBean = if (view?.id == R.id.section_content_view) FeedHelper.resolve(mFeedBean) else mFeedBean
        // Only beans with show_flag 1 open; any other click does nothing.
        if (feedBean != null && feedBean.show_flag == 1 ) {
            // Opens the detail at the playing position when the child at contentPosition is a
            // content section, and from 0 otherwise.
            val offset = (getChildAt(contentPosition) as? ContentBaseView<*>)?.playPosition ?: 0L
            FeedHelper.open(context, feedBean.iid, offset)
            // The player is released after the detail is opened.
            theme?.releasePlayer()

            ServiceManager.getService(ReportServiceProtocol::class.java)
                    .traceEvent(AppContext.getApplicationContext(), "02002028", Properties().apply {
                        setProperty("gameId", feedBean.game_id.toString())
                        setProperty("iid", feedBean.iid.toString())
                        setProperty("scene", theme?.position.toString())
                        setProperty("type", feedBean.type.toString())
                    })
        }

    }

    override fun setTheme(theme: FeedVideoController?) {
        super.setTheme(theme)
        // The whole item is clickable; the content section gets its own listener in bind, and
        // onClick tells the two apart by view id.
        setOnClickListener(this)
    }

    override fun bind(bean: FeedBean, viewType: Int) {
        startTime = System.nanoTime()
        super.bind(bean, viewType)
        // Set again on each bind, after super.bind, since the content view may change with the
        // view type.
        contentView?.setOnClickListener(this)

        mFeedBean = bean
        // Saved so onAttachedToWindow can measure the gap from bind to attach.
        bindTime = System.nanoTime()
        diff = bindTime - startTime
        PerfTrace.record(PerfTrace.feedUpdateView, diff)
    }

    override fun createContentView(context: Context, viewType: Int, bean: FeedBean?): SectionView<*, *> {
        // TEXT, IMAGE and IMAGE_GALLERY share the image section, and unknown types fall back to
        // ContentUndefineView.
        val contentView = when (viewType) {
            FeedType.TEXT.value,
            FeedType.IMAGE.value,
            FeedType.IMAGE_GALLERY.value -> {
                ContentImageView(context)
            }
            FeedType.VIDEO.value -> {
                // Only the "youtube" source gets a different section; "tencent", any other source
                // and a non-VideoForm payload all use ContentVideoView.
                when ((bean?.formData as? VideoForm)?.video?.source) {
                    "tencent" -> ContentVideoView(context)
                    "youtube" -> ContentYoutubeView(context)
                    else -> ContentVideoView(context)
                }
            }
            FeedType.UGC.value -> ContentUgcView(context)
            FeedType.ARTICLE.value -> ContentArticleView(context)
            FeedType.EVALUATION.value -> ContentEvaluationView(context)
            else -> ContentUndefineView(context)
        }

        // This id is what onClick matches to route content clicks through FeedHelper.resolve.
        contentView.id= R.id.section_content_view

        val lp = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.topMargin =  context.resources.getDimensionPixelSize(R.dimen.feed_mt)
        // Constrains the content between the forward section above and the vote section below,
        // with the feed_mt top margin.
        lp.topToBottom = R.id.section_forward_view
        lp.bottomToTop = R.id.section_vote_view
        contentView.layoutParams = lp

        contentView.horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.feed_plr)

        return contentView
    }

    override fun onSectionChanged() {

    }

    companion object

}
