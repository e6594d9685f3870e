/*
 * Report-button click listener that tags the tracking event with gameid 26. It then routes
 * report_jump_url for the card at the given position to the in-app web page and hides that card's
 * paper_out_layout.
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

class LolReportClick (private val adapter: CharacterCardAdapter, private val position: Int, private val itemRef: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        run {
            val reportInterface  = ServiceManager.getService(ReportServiceProtocol::class.java)
            var map = Properties()
            map.put("gameid", 26)
            map.put("isself", if (adapter.delegate.isSelf()) 0 else 1)
            // position indexes the delegate bean's list, so it must still match the entry this
            // card was bound to when the click arrives.
            reportInterface.traceEvent(adapter.delegate.context as Activity, "16008004",map)
        }

        // 在网页中打开 report_jump_url
        val uri = Uri.Builder().scheme(adapter.delegate.context.resources.getString(com.tencent.wegame.core.R.string.app_page_scheme))
		    		.authority("web")
		    		.appendQueryParameter("url",adapter.delegate.bean.list.get(position).report_jump_url?:"").build().toString()
        AppRouter.getInstance().open(adapter.delegate.context as Activity, uri)
        val paperLayout = itemRef.findViewById<RelativeLayout>(R.id.paper_out_layout)
        // Hiding paper_out_layout on the stored card view, rather than on the clicked view, lets
        // the click come from any child of the card.
        paperLayout.visibility = View.GONE
    }
}
