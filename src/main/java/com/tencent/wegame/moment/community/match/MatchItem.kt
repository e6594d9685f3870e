/*
 * Binds one match card: each bind reports an event, starts the play animation and fills viewer
 * count, title, score, and both teams' logos and short names from team_list entries 0 and 1.
 * Tapping the info area reports an event and routes to match_scheme. A live button, shown only
 * when scheme_all is non-empty, reports an event and opens that link either in a web view or
 * through AppRouter. The context must be an Activity, because every report and image load casts
 * it.
 */
package com.tencent.wegame.moment.community.match

import android.app.Activity
import android.content.Context
import android.view.View
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.community.protocol.MatchInfo
import com.tencent.wegame.service.business.ReportServiceProtocol
import kotlinx.android.synthetic.main.layout_game_match.view.*
import app.feed.core.FeedViewHolder
import lib.common.list.adapter.item.BaseItem
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * 赛事信息
 */

class MatchItem(context: Context, bean: MatchInfo, val gameId: Int) :
    BaseItem<MatchInfo>(context, bean) {

    /**
     * The synthetic views used in onBindViewHolder, such as lottie_play, match_title and
     * left_logo, come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.layout_game_match
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        with(viewHolder.itemView) {
            // This event is sent on every bind, so binding the same item again reports again. All
            // three events here carry gameId and type 1.
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                this@MatchItem.context as Activity, "02007001", Properties().apply {
                    put(
                        "gameId",
                        gameId
                    )
                    put("type", 1)
                })

            lottie_play.visibility = View.VISIBLE
            lottie_play.playAnimation()
            match_num.text = "${bean.viewer_num}"
            match_title.text = bean.match_title
            // team_list must hold at least two entries. With scores 3 and 1 the text reads "3 :
            // 1".
            match_score.text = "${bean.team_list!![0].score} : ${bean.team_list!![1].score}"

            match_info_layout.setOnClickListener {
                // The event is sent before routing, so it is already sent if opening match_scheme
                // then throws.
                ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                    this@MatchItem.context as Activity, "02007002", Properties().apply {
                        put(
                            "gameId",
                            gameId
                        )
                        put("type", 1)
                    })
                AppRouter.getInstance().open(this@MatchItem.context, bean.match_scheme)
            }
            // default_image shows while the logo loads and stays if loading fails. Entry 0 fills
            // the left side and entry 1 the right.
            ImageLoader.with(this@MatchItem.context as Activity).load(bean.team_list!![0].logo)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(left_logo)
            left_team.text = bean.team_list!![0].short_name

            ImageLoader.with(this@MatchItem.context as Activity).load(bean.team_list!![1].logo)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .into(right_logo)
            right_team.text = bean.team_list!![1].short_name

            // Visibility is set in both branches, so a view bound earlier to an item with a link
            // does not keep showing the button.
            if (null != bean && bean.scheme_all != "") {
                liveplay.visibility = View.VISIBLE
                liveplay.setOnClickListener {
                    ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
                        this@MatchItem.context as Activity, "02007003", Properties().apply {
                            put(
                                "gameId",
                                gameId
                            )
                            put("type", 1)
                        })

                    // Links that are not app page schemes are opened in the web view
                    if (!(bean!!.scheme_all.contains(AppInfo.getString(R.string.app_page_scheme_old) + "://") || bean!!.scheme_all.contains(
                            AppInfo.getString(
                                R.string.app_page_scheme
                            ) + "://"
                        ))
                    )
                        // Both checks use contains, so a web link holding either app scheme plus
                        // "://" anywhere, such as inside a query, goes to AppRouter instead.
                        WebViewActivity.openUrl(this@MatchItem.context, bean.scheme_all, false)
                    else
                        AppRouter.getInstance()
                            .open(this@MatchItem.context as Activity, bean.scheme_all)


                }
            } else {
                liveplay.visibility = View.GONE
            }
        }

    }

}
