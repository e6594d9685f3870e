/*
 * Shows a summary of the vote card being composed and opens the vote builder page. The select view
 * and the card's edit view both open the builder: with a bean held, it is serialized to JSON,
 * URL-encoded and passed as the bean parameter and an "edit" event is reported, otherwise an "add"
 * event is reported. setVoteBean is the only way the bean changes; null hides the card, otherwise
 * it fills the title, the expiry text and a numbered option list.
 */
package com.tencent.wegame.publish.common.present

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import lib.base.service.core.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.publish.LayoutIds
import com.tencent.wegame.publish.PublishViewIds
import com.tencent.wegame.publish.R
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean
import com.tencent.wegame.service.business.bean.VoteCardBuilderOption
import java.net.URLEncoder
import java.util.Properties

class VoteCardPresenter(private val context: Context, selectVoteView: View,
                        private val selectedVoteLayoutView: View, private val gameId: Int) {

    private var voteTitleView: TextView? = null
    private var lastTimeView: TextView? = null
    private var optionsLayout: ViewGroup? = null

    /**
     * Readable by callers but set only through setVoteBean.
     */
    var voteBean: VoteCardBuilderBean? = null
        private set

    init {
        this.voteTitleView = selectedVoteLayoutView.findViewById(PublishViewIds.vote_title)
        this.lastTimeView = selectedVoteLayoutView.findViewById(PublishViewIds.last_time)

        this.optionsLayout = selectedVoteLayoutView.findViewById(PublishViewIds.vote_options_layout)

        selectVoteView.setOnClickListener { openVoteBuilder() }

        selectedVoteLayoutView.findViewById<View>(PublishViewIds.edit_text).setOnClickListener { openVoteBuilder() }
    }

    private fun openVoteBuilder() {
        val pagePathMy = (context.resources.getString(R.string.app_page_scheme)
                + "://vote_card_builder?game_id=" + gameId)

        if (voteBean != null) {
            // URL-encoding keeps JSON characters such as & and = from breaking the query string.
            AppRouter.getInstance().open(context, pagePathMy +
                    "&bean=" + URLEncoder.encode(CoreContext.buildGson().toJson(voteBean), "UTF-8"))

            traceEdit("edit")
        } else {
            AppRouter.getInstance().open(context, pagePathMy)

            traceEdit("add")
        }
    }

    private fun traceEdit(type: String) {
        // The report carries the type as "add" or "edit".
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context, "14003001",
                Properties().apply { put("type", type) })
    }

    @SuppressLint("SetTextI18n")
    fun setVoteBean(voteBean: VoteCardBuilderBean?) {
        this.voteBean = voteBean

        if (voteBean == null) {
            selectedVoteLayoutView.visibility = View.GONE
            return
        }


        selectedVoteLayoutView.visibility = View.VISIBLE

        // 标题
        voteTitleView?.text = voteBean.title

        // 剩余时间
        showExpireText(voteBean.expireDurationInSec)

        // 选项
        showOptions(voteBean.options ?: emptyList())
    }

    /**
     * Only 0, one day (86400 s) and one week (604800 s) have texts; any other value leaves the
     * previous text shown.
     */
    private fun showExpireText(expireDurationInSec: Int) {
        val dayInSec = 24 * 60 * 60

        val weekInSec = 7 * dayInSec

        if (expireDurationInSec == 0) {
            lastTimeView?.text = AppInfo.getString(R.string.selected_vote_present_6)
        } else if (expireDurationInSec == dayInSec) {
            lastTimeView?.text = AppInfo.getString(R.string.selected_vote_present_7)
        } else if (expireDurationInSec == weekInSec) {
            lastTimeView?.text = AppInfo.getString(R.string.selected_vote_present_8)
        }
    }

    private fun showOptions(options: List<VoteCardBuilderOption>) {
        // Cleared first so calling setVoteBean again does not stack option rows.
        optionsLayout?.removeAllViews()

        for ((index, option) in options.withIndex()) {
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Passing the parent without attaching makes the view get the parent's layout params,
            // which the margin code below relies on.
            val optionView = inflater.inflate(LayoutIds.select_vote_option_item, optionsLayout, false)

            if (optionView is TextView) {
                // Numbering starts at 1, so the first option "Yes" shows as "1.Yes".
                optionView.text = (index + 1).toString() + "." + option.text
            }

            // Spacing goes only between options, never above the first.
            if (index != 0) {
                if (optionView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val lp = optionView.layoutParams as ViewGroup.MarginLayoutParams
                    lp.topMargin = context.resources.getDimension(R.dimen.vote_option_space).toInt()
                }
            }

            optionsLayout?.addView(optionView)
        }
    }
}
