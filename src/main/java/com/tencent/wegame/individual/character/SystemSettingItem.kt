/*
 * Shows in one row whether system notifications are enabled for the app. On each bind the label
 * takes one string when they are enabled and R.string.switch_closed when they are not.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.support.v4.app.NotificationManagerCompat
import android.widget.TextView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.individual.R
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedViewHolder

class SystemSettingItem(context: Context) : FeedItem(context) {
    override fun getLayoutId(): Int = R.layout.layout_push_switch_system_setting

    /**
     * Queried anew on each call with no stored value, so each bind reflects the current system
     * setting.
     */
    fun isSystemNotificationEnabled(): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        viewHolder.findViewById<TextView>(R.id.switch_text_view).text = AppInfo.getString(if (isSystemNotificationEnabled()) {
            R.string.layout_push_switch_system_setting_1
        } else {
            R.string.switch_closed
        })
    }
}
