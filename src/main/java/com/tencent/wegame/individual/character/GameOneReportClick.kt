/*
 * Click listener for the report button on one card of a CharacterCardAdapter. It logs tracking
 * event 16008004 with gameid 1, then opens the card's report_jump_url in the app's web page, and
 * finally hides the paper_out_layout inside the card view it was given.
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

class GameOneReportClick(private val adapter: CharacterCardAdapter, private val position: Int, private val itemRef: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        run {
            val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
            var map = Properties()
            map.put("gameid", 1)
            // isself is 0 when the banner delegate reports the card as the viewer's own, and 1
            // otherwise.
            map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
            reportInterface.traceEvent(adapter.delegate.context as Activity, "16008004",map)
        }

        // 在网页中打开 report_jump_url
        val uri = Uri.Builder().scheme(adapter.delegate.context.resources.getString(com.tencent.wegame.core.R.string.app_page_scheme))
                .authority("web")
                .appendQueryParameter("url",adapter.delegate.bean.list.get(position).report_jump_url?:"").build().toString()
                // A null report_jump_url is sent as an empty url parameter. The delegate's context
                // must be an Activity, or the cast throws before anything opens.
                AppRouter.getInstance().open(adapter.delegate.context as Activity, uri)
        val paperLayout = itemRef.findViewById<RelativeLayout>(R.id.paper_out_layout)
        paperLayout.visibility = View.GONE
    }
}
