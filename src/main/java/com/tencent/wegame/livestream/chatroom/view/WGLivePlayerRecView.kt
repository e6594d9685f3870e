/*
 * Builds the off-air panel in code. The hint TextView is always child 0. Each setRecommendData
 * call rewrites the hint and replaces everything after it with one fresh row of
 * RecommandLiveItemView cards. setChatInfoDetail must come first, because the owner name and the
 * live to leave out are read from that chat info.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.graphics.Color
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.GetRecommandLiveListResult

/**
 * Shown in the player's place when the room's live is off air: when the anchor was last live, and
 * the lives recommended instead (each opens its room).
 */
class WGLivePlayerRecView(context: Context) : LinearLayout(context) {

    /**
     * Null until setChatInfoDetail; the name is then empty and no live is matched by id.
     */
    private var chatInfo: ChatInfoDetail? = null
    private val hintView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
        gravity = Gravity.CENTER
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(Color.BLACK)
        // Added in init so that it is child 0; the removal loop below depends on that.
        addView(hintView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun setChatInfoDetail(chatInfo: ChatInfoDetail?) {
        this.chatInfo = chatInfo
    }

    /**
     * lastLiveTime: when the anchor was last live, in seconds (0 when unknown).
     */
    fun setRecommendData(lastLiveTime: Long, result: GetRecommandLiveListResult) {
        // Without chat info the hint begins with a space before the rest of the text.
        val name = chatInfo?.owner_name ?: ""
        // DateFormat.format takes milliseconds, so the seconds are multiplied by 1000; for
        // example, 1500 s becomes 1,500,000 ms. A value of 0 or below omits the time.
        hintView.text = if (lastLiveTime > 0) {
            "$name 未在直播，上次直播 " + DateFormat.format("yyyy-MM-dd HH:mm", lastLiveTime * 1000)
        } else {
            "$name 未在直播"
        }
        // Keeps only the hint, so repeated calls replace the row instead of stacking rows under
        // it.
        while (childCount > 1) {
            removeViewAt(1)
        }
        val row = LinearLayout(context)
        row.orientation = HORIZONTAL
        for (live in result.lives.orEmpty()) {
            // Skips the room's own live. Without chat info the comparison is against null, so
            // lives whose live_id is null are skipped.
            if (live.live_id == chatInfo?.live_id) continue
            val item = RecommandLiveItemView(context)
            item.setData(live)
            // Width 0 with weight 1 splits the row equally; three lives each get a third. A null
            // or empty list adds an empty row.
            row.addView(item, LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        addView(row, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
