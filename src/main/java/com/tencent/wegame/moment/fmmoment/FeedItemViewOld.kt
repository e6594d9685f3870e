/*
 * Older feed entry view that holds fixed section views (title, forward, content, comment, attach)
 * and finds them by id instead of building the content section per view type. setTheme must run
 * first: it finds the sections, gives each the controller, and registers click listeners. bind
 * then passes the bean to every section, and bindPayload sends partial updates to only the
 * sections concerned. Attach-time exposure reporting and click handling match the newer view, but
 * its play position comes from the cached content section.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.framework.moment.FeedBaseView
import com.tencent.wegame.framework.moment.FeedRange
import com.tencent.wegame.framework.moment.model.CommentDisplay
import com.tencent.wegame.framework.moment.perf.PerfTrace
import com.tencent.wegame.framework.moment.section.SectionListener
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.sections.AttachSimpleView
import com.tencent.wegame.moment.fmmoment.sections.CommentSimpleView
import com.tencent.wegame.moment.fmmoment.sections.ContentBaseView
import com.tencent.wegame.moment.fmmoment.sections.ContentUndefineView
import com.tencent.wegame.moment.fmmoment.sections.ForwardSimpleView
import com.tencent.wegame.moment.fmmoment.sections.TitleSimpleView
import com.tencent.wegame.service.business.ReportServiceProtocol
import java.util.Properties

class FeedItemViewOld(context: Context, attrs: AttributeSet) : FeedBaseView<FeedVideoController, FeedBean>(context, attrs), View.OnClickListener, SectionListener {
    /**
     * The content section is the first child here.
     */
    override fun getContentPosition(): Int
        = 0

    private lateinit var mFeedBean: FeedBean
    /**
     * Section views cached by setTheme; each stays null if no child with its id exists.
     */
    protected var mTitleView: TitleSimpleView? = null
    protected var mForwardView: ForwardSimpleView? = null
    protected var mContentView: ContentBaseView<FeedBean>? = null
    protected var mCommentView: CommentSimpleView? = null
    protected var mAttachView: AttachSimpleView? = null
    private var listPosition: FeedRange? = null
    private var needsAttachReport = false
    private var startTime = 0L
    private var bindTime = 0L
    private var diff = 0L

    override fun onAttachedToWindow() {
        diff = System.nanoTime() - bindTime
        listPosition.let {
            if (needsAttachReport && it != null) {
            theme?.videoPlayerHolder?.execute(it.start, it.end, diff)
            }
        }

        PerfTrace.record(PerfTrace.feedAttachDiff, diff)
        super.onAttachedToWindow()

        // The bean-level flag limits the exposure event to the first attach of each bean, even
        // across recycled views.
        if (mFeedBean.getExtra("attachWindow") as Boolean? != true) {
            mFeedBean.putExtra("attachWindow", true)
            // 记录曝光
            FeedExposeReporter.reportEvent("02002005", mFeedBean.game_id.toString(), mFeedBean.iid, theme?.position.toString(), Properties().apply { setProperty("type", mFeedBean.type.toString()) })
            theme?.host?.putExtra("FeedBindView", mFeedBean)
        }
    }

    override fun onClick(view: View?) {
        val feedBean = if (view?.id == R.id.section_content_view) FeedHelper.resolve(mFeedBean) else mFeedBean
        if (feedBean != null && feedBean.show_flag == 1 ) {
            // Reads the cached content section rather than a child by index; with no content
            // section the offset is 0.
            val offset = mContentView?.playPosition ?: 0L
            FeedHelper.open(context, feedBean.iid, offset)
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

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        startTime = System.nanoTime()

        super.onLayout(changed, left, top, right, bottom)

        // The elapsed time is kept in diff only and is not sent to PerfTrace, unlike in bind.
        diff = System.nanoTime() - startTime
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        startTime = System.nanoTime()

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        diff = System.nanoTime() - startTime
    }

    override fun setTheme(momentContext: FeedVideoController) {
        // Repeated calls return early once a theme is set and the title section was found, so
        // lookups and listener setup happen once. If no title section exists, each call repeats
        // them.
        if (this.theme != null && mTitleView != null) return
        this.theme = momentContext
        mTitleView = findViewById<TitleSimpleView>(R.id.section_title_view)
        mForwardView = findViewById<ForwardSimpleView>(R.id.section_forward_view)
        mContentView = findViewById<ContentBaseView<FeedBean>>(R.id.section_content_view)

        mCommentView = findViewById<CommentSimpleView>(R.id.section_comment_view)
        mAttachView = findViewById<AttachSimpleView>(R.id.section_attach_view)

        mTitleView?.bindContext(momentContext)
        mForwardView?.bindContext(momentContext)
        mContentView?.bindContext(momentContext)
        mCommentView?.bindContext(momentContext)
        mAttachView?.bindContext(momentContext)

        setOnClickListener(this)
        // The content section gets its own listener so onClick can route its clicks through
        // FeedHelper.resolve.
        mContentView?.setOnClickListener(this)
    }

    override fun bind(bean: FeedBean, viewType: Int) {
        startTime = System.nanoTime()
        mFeedBean = bean

        // Sections that were not found are skipped by the safe calls.
        mTitleView?.bind(mFeedBean)
        mForwardView?.bind(mFeedBean)
        mContentView?.bind(mFeedBean)
        mCommentView?.bind(mFeedBean)
        mAttachView?.bind(mFeedBean)

        bindTime = System.nanoTime()
        diff = bindTime - startTime
        PerfTrace.record(PerfTrace.feedUpdateView, diff)
    }

    override fun bindPayload(bean: FeedBean, payload: CommentDisplay) {
        // A comment-like event updates only the comment section; every other event updates the
        // attach and content sections.
        when (payload.eventName) {
            "MomentCommentLikeEventEx" -> {
                mCommentView?.bindPayload(bean, payload)
            }
            else -> {
                mAttachView?.bindPayload(bean, payload)
                mContentView?.bindPayload(bean, payload)
            }
        }
    }

    override fun onSectionChanged() {

    }

    override fun createContentView(context: Context, viewType: Int, bean: FeedBean?): SectionView<*, *> {
        // Always returns the undefined section, whatever the view type or bean.
        return ContentUndefineView(context)
    }

}
