/*
 * Shows the detail of an evaluation-style moment. initViews sets the layout and creates the vote
 * list. bindFeed parses the feed's data JSON into an EvaluationForm and fills in the title, badge,
 * content text and votes. It also updates the activity's share token and title, stops the footer
 * refresh and reports an exposure. A feed whose show_flag is not 1 gets a warning prompt instead
 * of its content. The title view's events are unregistered when the content view is created and
 * registered again in onDetailHidden.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.detail.DetailTitleView
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.models.EvaluationForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.createVoteListView
import com.tencent.wegame.moment.util.JsonHelper

class MomentDetailFragment : StringRes2() {

    /**
     * Created in initViews; bindVotes receives null if bindFeed runs before that.
     */
    private var recyclerView: RecyclerView? = null
    private var gameId : String ? = null

    override fun onContentViewCreated() {
        contentView.apply {
            val detailTitle : DetailTitleView = findViewById(R.id.detail_title_view)
            // Unregistered before super runs; onDetailHidden registers them again.
            detailTitle.unregisterEvents()
        }

        super.onContentViewCreated()
    }


    fun bindFeed(feedBean: FeedBean) {

        // Without data nothing is bound: no votes, no title, and the footer refresh is not
        // stopped.
        if (feedBean.data == null) {
            return
        }

        bindVotes(recyclerView, feedBean, "lego_scene_detail")
        gameId = feedBean.game_id.toString()
        val tgpId = feedBean.owner_info?.uid
        // Any parse failure yields a null form. The shown branch then clears or hides the badge
        // and content through the null checks below.
        val form = try {
            JsonHelper.fromJson<EvaluationForm>(feedBean.data!!, EvaluationForm::class.java)
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
            null
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }

        contentView.apply {

            val detailTitle : DetailTitleView = findViewById(R.id.detail_title_view)
            detailTitle.bindFeed(feedBean)

            // Content not shown: the badge is hidden and the prompt is drawn as a warning. The
            // footer refresh is still stopped. return@apply skips the form binding, the share
            // updates and the exposure report.
            if(feedBean.show_flag != 1) {
                val tvBadge : TextView = findViewById(R.id.tv_badge)
                tvBadge.visibility = View.GONE
                val spanBuilder = FeedSpanBuilder(this@MomentDetailFragment.context).buildWarningText(MomentConfig.emptyText, feedBean.prompt)
                val textView : TextView = findViewById(R.id.tv_content)
                FeedHelper.showPromptText(textView, false, spanBuilder)
                // The footer belongs to the activity, not to this fragment's content view. If it
                // or its refresh widget is absent, nothing happens.
                this@MomentDetailFragment.activity.run {
                    val footerView : LinearLayout? = findViewById(R.id.loading_moment_detail_footer)
                    footerView?.run {
                        findViewById<WGRefreshWidget>(R.id.refreshWidget)?.run {
                            stopRefresh()
                        }
                    }
                }
                return@apply
            }

            //释放点评类型的分值
            val tvBadge : TextView = findViewById(R.id.tv_badge)
            FeedHelper.bindText(tvBadge, form?.badge)

            // TextUtils.isEmpty is true for null, so a non-empty content here proves form is
            // non-null and the !! below holds.
            if (!TextUtils.isEmpty(form?.content)) {
                form!!.run {
                    // contentChar is stored on the form because the share token below is built
                    // from it.
                    contentChar = FeedSpanBuilder.parseForm(content, form, feedBean)
                    EmojiHelper.setEmojiText(this@MomentDetailFragment.context, findViewById(R.id.tv_content), contentChar ?: "")
                }
                // Lets taps reach the clickable spans that parseForm built into the text.
                findViewById<TextView>(R.id.tv_content).setOnTouchListener(SpanTouchListeners.create())
                MomentDetailActivity.updateToken(form.contentChar.toString())
                MomentDetailActivity.updateShareTitle(AppInfo.getFormattedString(R.string.dynamic_wg, AppInfo.getAppName()))

            } else {
                findViewById<TextView>(R.id.tv_content).visibility = View.GONE
            }

            this@MomentDetailFragment.activity.run {
                val footerView : LinearLayout? = findViewById(R.id.loading_moment_detail_footer)
                footerView?.run {
                    findViewById<WGRefreshWidget>(R.id.refreshWidget)?.run {
                        stopRefresh()
                    }
                }
            }

            // Sent only for feeds whose content is shown, with the game id and item id.
            FeedExposeReporter.reportEvent("02004004", gameId.toString(), feedBean.iid.toString())
        }


    }

    override fun initViews() {
        super.initViews()
        setContentView(R.layout.item_moment_evaluation_detail)

        context.run {

            // Must run before bindFeed, which passes this list to bindVotes.
            recyclerView = createVoteListView(this, contentView)
        }
    }

    override fun onDetailHidden() {
        super.onDetailHidden()

        contentView.apply {
            val detailTitle : DetailTitleView = findViewById(R.id.detail_title_view)
            // Restores the events that onContentViewCreated unregistered.
            detailTitle.registerEvents()
        }
    }
}
