/*
 * Builds and shows the share panel for one feed. The panel's title, summary and picture come from
 * the detail activity when the menu is opened there, and from the feed otherwise. A callback
 * handles only the report action itself.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.app.Activity
import android.content.Context
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.report.ReportType
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentDetailActivity
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.share.MomentActionType
import com.tencent.wegame.service.business.AccessibilityServiceProtocol
import com.tencent.wegame.share.ShareHelper
import lib.base.service.core.ServiceManager
import java.lang.ref.WeakReference

/**
 * A feed's more menu: the share panel for the feed (its link to the detail page, the owner's
 * moment as the title and the feed's text as the summary) with the actions the feed's info
 * provider offers; its report entry opens the report dialog for the feed.
 */
class MoreMenuHelper {

    /**
     * Opens the menu in the activity the reference holds (nothing when it is gone); fromList tells
     * a list's row from the detail page and position is the list's scene, both sent with the share.
     * The detail page's share has the title, picture and summary its parts handed the page.
     */
    fun showMenu(contextRef: WeakReference<Context>, feed: FeedBean, fromList: Boolean, menuContext: MoreMenuContext,
                 actions: List<MomentActionType>, position: Int) {
        // Works only while the weak reference still holds an Activity. A cleared reference, or a
        // Context that is not an Activity, opens nothing.
        val activity = contextRef.get() as? Activity ?: return
        // No panel is opened over an activity that is already finishing.
        if (activity.isFinishing) {
            return
        }
        val link = activity.resources.getString(R.string.app_page_scheme) + "://moment_detail?iid=" + feed.iid
        // The detail page's share data is used only off the list, and only when the activity
        // really is a MomentDetailActivity. Otherwise detail is null and every value falls back to
        // the feed.
        val detail = if (fromList) null else activity as? MomentDetailActivity
        // The fallback title formats dynamic_wg with the owner's nick, or with the app's name when
        // there is no owner or nick.
        val title = detail?.shareTitle ?: AppInfo.getFormattedString(R.string.dynamic_wg, feed.owner_info?.nick ?: AppInfo.getAppName())
        // The scene is the prefix plus the position, so a list row at position 3 sends
        // "moment_list_3". The summary falls back to the forward text and then to "", and the
        // image falls back to "".
        ShareHelper.show(activity, feed.iid ?: "", (if (fromList) "moment_list_" else "moment_detail_") + position,
                title, detail?.shareSummary ?: feed.forwardText ?: "", detail?.imageUrl ?: "", link, actions, emptyMap(), emptyMap(),
                { _, type ->
                    if (type == MomentActionType.SHARE_TYPE_REPORT) {
                        ServiceManager.getService(AccessibilityServiceProtocol::class.java)
                                .showAccessibilityDialog(activity, feed.iid, ReportType.DYNAMIC_STATE.code, null)
                    }
                    // The callback returns true only for the report entry, after opening the
                    // report dialog. It returns false for every other action.
                    type == MomentActionType.SHARE_TYPE_REPORT
                }, null)
    }
}
