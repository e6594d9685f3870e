/*
 * Binds a Program's title, teams, scores and state into a match row. A tap on a live match with a
 * positive live_id opens its room through AppRouter.
 */
package com.tencent.wegame.livestream.home

import android.content.Context
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.Program
import lib.common.list.adapter.item.BaseItem
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One match of a game's match list: its title, its two teams with their scores (VS before it
 * starts) and its state (the start time, live, or finished). A tap on a live match opens its room
 * as a match room (the room's chat_room link with the program).
 */
class MatchProgramItem(context: Context, bean: Program) : BaseItem<Program>(context, bean) {

    override fun getLayoutId(): Int = R.layout.listitem_match_program

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        val teams = bean.teamList.orEmpty()
        // Every state other than STATE_NOT_STARTED counts as started, so finished matches keep
        // their scores.
        val started = bean.state != Program.STATE_NOT_STARTED
        viewHolder.findViewById<TextView>(R.id.match_title).text = bean.title ?: ""
        // Reads only the first two teams; a missing team shows an empty name.
        viewHolder.findViewById<TextView>(R.id.left_team_name_view).text = teams.getOrNull(0)?.name ?: ""
        viewHolder.findViewById<TextView>(R.id.right_team_name_view).text = teams.getOrNull(1)?.name ?: ""
        // Before the start, the left side shows "VS" and the right side stays blank. After the
        // start, a missing score shows 0.
        viewHolder.findViewById<TextView>(R.id.left_team_score_view).text = if (started) "${teams.getOrNull(0)?.score ?: 0}" else "VS"
        viewHolder.findViewById<TextView>(R.id.right_team_score_view).text = if (started) "${teams.getOrNull(1)?.score ?: 0}" else ""
        // A live or finished match shows a label; anything else shows the start time.
        viewHolder.findViewById<TextView>(R.id.live_text).text = when (bean.state) {
            Program.STATE_LIVE -> context.getString(R.string.live_txt)
            // start_time is in seconds and is multiplied by 1000 for Date. A null start_time shows
            // the epoch start in the device's time zone.
            Program.STATE_OVER -> context.getString(R.string.live_has_finish)
            else -> SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date((bean.start_time ?: 0) * 1000))
        }
    }

    override fun onItemClick() {
        val liveId = bean.live_id ?: 0
        // A match that is not live, or whose live_id is null, 0 or negative, ignores the tap.
        if (bean.state != Program.STATE_LIVE || liveId <= 0) return
        // For example, live_id 42 and id 7 give
        // "<scheme>://chat_room?videoId=42&from=match&programId=7". A null id sends programId=0.
        AppRouter.getInstance().open(context, context.getString(R.string.app_page_scheme) +
                "://chat_room?videoId=" + liveId + "&from=match&programId=" + (bean.id ?: 0))
    }
}
