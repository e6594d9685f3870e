/*
 * Section title row in a moment feed whose text and visibility depend on headerType and on a
 * no-area event. Type 0 shows the space titles with a visible right title. Type 1 shows a title
 * for another user's moments or the viewer's own and hides the right title, and other types keep
 * the layout's text. A GameHeaderAdapter_GAME_NO_AREA event that matches areaId sets noArea, and
 * the next bind collapses the row to zero size. Tapping the right title opens the moment main page
 * for areaId through AppRouter.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Context
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager
import com.tencent.wegame.dslist.notifyDataSetChanged
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.view.ClickListener
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegamex.service.business.SessionServiceProtocol

class GameHeaderItem(context: Context, private var headerType: Int) : FeedItem(context) {
    var areaId: Int? = null
        set
    /**
     * Once a matching event sets it, nothing shown here clears it again.
     */
    private var noArea: Boolean = false
    var chatRoomInfo: ChatRoomInfo? = null
        set


    override fun init() {
        super.init()
        registerEvent("GameHeaderAdapter_GAME_NO_AREA")
    }

    override fun getLayoutId(): Int {
        return LayoutResourceIds.layout_live_game_info_view
    }

    override fun onEvent(source: Any?, name: String?, data: Any?) {
        super.onEvent(source, name, data)

        if (TextUtils.equals(name, "GameHeaderAdapter_GAME_NO_AREA")) {
            // data must be a numeric string, since String.toInt throws otherwise. Example: areaId
            // 5 with data "5" sets noArea, while areaId 0 with data "0" passes here but is skipped
            // by the check below.
            if (data is String && data.toInt() == areaId) {
                if (areaId == null || areaId != 0) {
                    noArea = true
                    notifyDataSetChanged()
                }
            }

        }

    }

    /**
     * Hidden rows get a zero layout size as well as GONE, so the RecyclerView leaves no blank gap;
     * assigning layoutParams back requests a new layout.
     */
    fun setItemVisible(itemView: View, visible: Boolean) {
        val lp = itemView.layoutParams as RecyclerView.LayoutParams
        if (visible) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            itemView.visibility = View.VISIBLE
        } else {
            itemView.visibility = View.GONE
            lp.height = 0
            lp.width = 0
        }
        itemView.layoutParams = lp
    }


    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {

        val itemView = holder.itemView
        val leftTitle: TextView = itemView.findViewById(MomentViewIds.leftTitle)
        val rightTitle: TextView = itemView.findViewById(MomentViewIds.rightTitle)
        val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
        if (noArea) {
            setItemVisible(itemView, false)
            return
        }
        setItemVisible(itemView, true)
        if (headerType == 0) {
            leftTitle.text = AppInfo.getString(MomentResourceIds.space_header_adapter)
            rightTitle.text = AppInfo.getString(MomentResourceIds.space_header_adapter_1)
            rightTitle.visibility = View.VISIBLE
        } else if (headerType == 1) {
            leftTitle.text = AppInfo.getString(MomentResourceIds.tamoment)

            if (chatRoomInfo != null) {
                // The viewer's session id is compared as a string with tgpid, so tgpid 42 matches
                // userId "42" and switches the title to the viewer's own moments.
                if (chatRoomInfo?.tgpid != null && userId == chatRoomInfo?.tgpid.toString()) {
                    leftTitle.text = AppInfo.getString(MomentResourceIds.mymoment)
                }
            }
            // For this type the context must hold ownerId, or !! throws. Owner 0 hides the row by
            // visibility only and keeps its layout size.
            val ownerId = getContextData("ownerId") as Number?
            if (ownerId!!.toLong() == 0L) {
                itemView.visibility = View.GONE
                return
            }
            rightTitle.text = AppInfo.getString(MomentResourceIds.default_txt)
            rightTitle.visibility = View.GONE
        }

        rightTitle.setOnClickListener(object : ClickListener(){
            override fun onClick(view: View?) {
                // Nothing happens while areaId is null; otherwise an event is reported and the app
                // scheme URL opens with gameId set to areaId. Taps can only arrive while the right
                // title is visible, as it is set for type 0.
                areaId?.also { FeedExposeReporter.reportEvent("03012007") ; AppRouter.getInstance().open(
                    context as Activity, context.resources.getString(MomentResourceIds.app_page_scheme) +
                        "://moment_main?confirm_login=1&gameId=$areaId&from=live") }
            }
        })

    }

}
