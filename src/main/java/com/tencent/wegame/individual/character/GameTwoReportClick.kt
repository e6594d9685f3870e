/*
 * Click listener for the report button on a card. It mirrors the gameid-1 handler but tags the
 * tracking event with gameid 2, opens the card's report_jump_url through the in-app web route, and
 * then collapses the card's paper_out_layout.
 */
package com.tencent.wegame.individual.character

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.RelativeLayout
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.individual.R
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * 上报按钮点击
 */
class GameTwoReportClick(private val adapter: CharacterCardAdapter, private val position: Int, private val itemRef: View) : View.OnClickListener {
    override fun onClick(v: View?) {
        run {
            val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
            var map = Properties()
            map.put("gameid", 2)
            map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
            reportInterface.traceEvent(adapter.delegate.context as Activity, "16008004",map)
        }
        // 在网页中打开 report_jump_url
        val uri = Uri.Builder().scheme(adapter.delegate.context.resources.getString(com.tencent.wegame.core.R.string.app_page_scheme))
                .authority("web")
                .appendQueryParameter("url",(adapter.delegate.bean.list.get(position).report_jump_url?:"")).build().toString()
        AppRouter.getInstance().open(adapter.delegate.context as Activity, uri)
        val paperLayout = itemRef.findViewById<RelativeLayout>(R.id.paper_out_layout)
        // This runs only after the router call returns, so if that call throws, the layout stays
        // visible.
        paperLayout.visibility = View.GONE
    }
}
