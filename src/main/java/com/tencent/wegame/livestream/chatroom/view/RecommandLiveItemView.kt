/*
 * A card for one recommended live stream. It inflates its layout into itself from either
 * constructor. setData binds a LiveBean's cover image, title, game name and viewer count, and
 * installs a tap handler. The tap handler finishes the hosting Activity and routes to that live's
 * chat room. All view lookups go through findCachedViewById, which remembers findViewById results
 * in a map that is created lazily.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.app.Activity
import android.content.Context
import android.support.annotation.IdRes
import android.support.constraint.ConstraintLayout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds
import com.tencent.wegame.livestream.LiveStreamResourceIds
import com.tencent.wegame.livestream.protocol.LiveBean
import java.util.HashMap

class RecommandLiveItemView : ConstraintLayout {
    /**
     * Maps view ids to views and stays null until the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, LiveStreamLayoutIds.wg_recommend_live_item, this)
    }

    constructor(context: Context) : super(context) {
        inflate(context, LiveStreamLayoutIds.wg_recommend_live_item, this)
    }

    fun setData(live: LiveBean) {
        val iv_bg = findCachedViewById(LiveStreamIds.iv_bg) as ImageView?
        if (!TextUtils.isEmpty(live.room_pic)) {
            val options1 = ImageLoader.with(context).load(live.room_pic).build()
            options1.into(iv_bg)
        }
        (findCachedViewById(LiveStreamIds.tv_title) as TextView).text = live.room_name
        (findCachedViewById(LiveStreamIds.tv_game_name) as TextView).text = live.game_name
        (findCachedViewById(LiveStreamIds.tv_watch_num) as TextView).text = live.user_num.toString()

        // Each setData call replaces the click listener, so a tap always uses the LiveBean bound
        // most recently.
        setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (live?.live_id != null) {
                    // The current page is finished before the route opens, but only when the
                    // context really is an Activity.
                    if (context is Activity) {
                        (context as Activity).finish()
                    }
                    // For example, a live_id of 42 builds the scheme from app_page_scheme followed
                    // by "://chat_room?videoId=42&from=live_detail".
                    AppRouter.getInstance().open(context as Activity, context.resources.getString(LiveStreamResourceIds.app_page_scheme) + "://chat_room?videoId=" + live.live_id.toString() + "&from=" + "live_detail")
                }
            }
        })
    }

    fun findCachedViewById(@IdRes id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cachedView: View? = viewCache!![id]
        // A null result is stored as well, and since a stored null also fails this check, a
        // missing id is looked up again on every call.
        if (cachedView == null) {
            cachedView = findViewById(id)
            viewCache!![id] = cachedView
        }
        return cachedView
    }
}
