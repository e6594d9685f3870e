/*
 * Binds a list item that, when the feed controller's userId is 0 and emptyEnabled is set, shows
 * the page helper's empty state with a message and a button. Tapping the button asks the login
 * service for a forced login, reports an expose event, and switches the page back to content only
 * if the login succeeds. Otherwise the bound view stays as the base class left it.
 */
package com.tencent.wegame.moment.views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.framework.dslist.DslListIds
import com.tencent.wegame.framework.dslist.DslListItem
import com.tencent.wegame.framework.moment.FeedContext
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.service.business.LoginResultListener
import com.tencent.wegame.service.business.LoginServiceProtocol
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager

class EmptyMomentItem(context: Context) : DslListItem(context) {
    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        // The cast throws if the context data stored under the theme key is not a
        // FeedVideoController.
        val feedContext = getContextData<Any?>(FeedContext.themeKey) as FeedVideoController
        if (feedContext.userId == 0L && emptyEnabled) {
            val pageHelper = PageHelper(viewHolder.findViewById<View>(DslListIds.page_helper_root_view))
            pageHelper.showEmpty(-1, AppInfo.getString(R.string.follow_moment_empty_item)) {
                val loginService: LoginServiceProtocol = ServiceManager.getService(LoginServiceProtocol::class.java)
                loginService.askToForceLogin(context, false, object : LoginResultListener {
                    override fun onResult(success: Boolean) {
                        if (success) {
                            pageHelper.showContent()
                        }
                    }
                })
                // Reported on every tap, right after the login request is made, whatever that
                // request's outcome.
                FeedExposeReporter.reportEvent("01004006")
            }
            val view = viewHolder.findViewById<ImageView>(DslListIds.empty_icon_view)
            // Resource id 0 clears the empty-state icon.
            view.setImageResource(0)
            val btnView = viewHolder.findViewById<TextView>(DslListIds.empty_retry_btn_view)
            btnView.text = AppInfo.getString(R.string.t_g_p_setting_activity_11)
        }
    }
}
