package com.tencent.wegame.livestream

import android.support.annotation.Keep

/**
 * Entry names are sent as module values, so renaming one changes the reported data.
 */
@Keep
enum class Module {
    first_recommend,  // 直播间进入后退出第一页
    my_follows_outside,  // 推荐或关注模块
    my_follows_detail,  // 全部主播页
    live_detail_landscape,  // 直播全屏页
    live_detail_portrait,  // 直播半屏页
    live_card,  // 开播卡片
    chat_room_pop,  // 直播间pop浮层
    game,
    homepage,  // 首页模块
    gametopic   // 游戏专题
}
