/*
 * Binds one BigEventBean into a feed card with an image, title, corner tag, time line and a click
 * handler that opens the event link. Type 2 shows the raw publish_time and a comment count. Every
 * other type shows a start-to-end period built from second timestamps and hides the comment
 * widgets. Both click handlers report the same event with this item's position under the key
 * gameId, plus a type flag: 0 for type 2 and 1 otherwise. They then open in-app scheme links
 * through AppRouter and any other link in a WebViewActivity.
 */
package com.tencent.wegame.moment.community.match

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.protocol.BigEventBean
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder
import lib.base.service.core.ServiceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Properties

/**
 * The position given to the constructor, not the adapter position passed to onBindViewHolder, is
 * the value sent in click reports.
 */
class BigEventItem(context: Context, bean: BigEventBean, val position: Int) : BaseItem<BigEventBean>(context, bean) {
    override fun getLayoutId(): Int {
        return R.layout.layout_big_event
    }

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val itemView = holder.itemView
        // Requires the item's context to be an Activity, because both image loading and reporting
        // cast it.
        val drawable = ImageLoader.with(context as Activity).load(bean.pic).asDrawable()
        drawable.into(itemView.findViewById(R.id.top_image))

        val bigEventTitle = itemView.findViewById<TextView>(R.id.big_event_title)
        bigEventTitle.setText(bean.title)

        // A null or empty type_name falls back to the default corner label.
        if (bean.type_name != null && bean.type_name != "") {
            val topLeftCorner = itemView.findViewById<TextView>(R.id.top_left_corner)
            topLeftCorner.setText(bean.type_name)
        } else {
            val topLeftCorner = itemView.findViewById<TextView>(R.id.top_left_corner)
            topLeftCorner.setText(AppInfo.getString(R.string.game_community_activity_2))
        }

        if (bean.type == 2) {
            itemView.findViewById<RelativeLayout>(R.id.big_event_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02007002", Properties().apply { put("gameId", this@BigEventItem.position)
                        put("type", 0) })
                    if (bean.link.startsWith(AppInfo.getString(R.string.app_page_scheme_old) + "://") || bean.link.startsWith(AppInfo.getString(R.string.app_page_scheme) + "://")) {
                        AppRouter.getInstance().open(context, bean.link)
                    } else {
                        WebViewActivity.openUrl(context, bean.link, true)
                    }
                }
            })

            // Each branch sets visibility both ways, so a recycled view does not keep the time or
            // count from a previous bean. The publish time is shown exactly as the server sent it.
            if (bean.publish_time != null && bean.publish_time != "") {
                val bigEventTime = itemView.findViewById<TextView>(R.id.big_event_time)
                bigEventTime.setText(bean.publish_time)
                bigEventTime.setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<TextView>(R.id.big_event_time).setVisibility(View.GONE)
            }
            // A count of 0 or less hides both the icon and the number.
            if (bean.comment_num > 0) {
                val bigEventNum = itemView.findViewById<TextView>(R.id.big_event_num)
                // Concatenating with "" passes a String; setText with a bare Int would be treated
                // as a string resource id.
                bigEventNum.setText("" + bean.comment_num)
                itemView.findViewById<ImageView>(R.id.big_event_img).setVisibility(View.VISIBLE)
                itemView.findViewById<TextView>(R.id.big_event_num).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<ImageView>(R.id.big_event_img).setVisibility(View.GONE)
                itemView.findViewById<TextView>(R.id.big_event_num).setVisibility(View.GONE)
            }
        } else {
            // Both times must be nonzero and the end strictly later than the start. For example,
            // equal start and end times hide the time line.
            if (0.toLong() != bean.start_time && 0.toLong() != bean.end_time && bean.end_time > bean.start_time) {
                val start_calendar = Calendar.getInstance()
                // Timestamps are in seconds and are scaled to milliseconds, so 86400 becomes
                // 86400000.
                start_calendar.timeInMillis = 1000 * bean.start_time
                val start_year = start_calendar.get(Calendar.YEAR)

                val end_calendar = Calendar.getInstance()
                end_calendar.timeInMillis = 1000 * bean.end_time
                val end_year = end_calendar.get(Calendar.YEAR)

                val fmt: String
                // Events within one calendar year, in the default time zone, use the shorter month
                // format; events crossing a year boundary use the year format.
                if (start_year == end_year) {
                    fmt = AppInfo.getString(R.string.month_time_format)
                } else {
                    fmt = AppInfo.getString(R.string.year_time_format)
                }

                val start_day = SimpleDateFormat(fmt).format(1000 * bean.start_time)
                val end_day = SimpleDateFormat(fmt).format(1000 * bean.end_time)

                // The two formatted days are placed into the activity_period template in start,
                // end order.
                val period_time: String = AppInfo.getFormattedString(R.string.activity_period, start_day, end_day)

                val bigEventTime = itemView.findViewById<TextView>(R.id.big_event_time)
                bigEventTime.setText(period_time)

                itemView.findViewById<TextView>(R.id.big_event_time).setVisibility(View.VISIBLE)
            } else {
                val bigEventTime = itemView.findViewById<TextView>(R.id.big_event_time)
                bigEventTime.setVisibility(View.GONE)
            }
            // The comment icon and number are always hidden for non-type-2 events.
            itemView.findViewById<ImageView>(R.id.big_event_img).setVisibility(View.GONE)
            itemView.findViewById<TextView>(R.id.big_event_num).setVisibility(View.GONE)

            itemView.findViewById<RelativeLayout>(R.id.big_event_layout).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(context as Activity, "02007002", Properties().apply { put("gameId", this@BigEventItem.position)
                        put("type", 1) })
                    if (bean.link.startsWith(AppInfo.getString(R.string.app_page_scheme_old) + "://") || bean.link.startsWith(AppInfo.getString(R.string.app_page_scheme) + "://")) {
                        AppRouter.getInstance().open(context, bean.link)
                    } else {
                        WebViewActivity.openUrl(context, bean.link, true)
                    }
                }
            })
        }
    }
}
