/*
 * Lists the live-stream analytics events, each carrying its event code as an eight-digit string in
 * value. The codes are strings, so the leading zero stays. No two constants share a code, so a
 * code maps back to exactly one constant. The names and the codes are independent of each other,
 * and the trailing comments describe the user action each event records.
 */
package com.tencent.wegame.livestream

import android.support.annotation.Keep

@Keep
enum class Event(val value: String) {
    /**
     * A code is read through its constant, e.g. tab_expose.value gives "03007001"; the name
     * tab_expose itself is a separate string.
     */
    tab_expose("03007001"),             // 直播tab曝光
    live_card_list_expose("03007003"),  // 开播卡片流曝光
    watch_list_expose("03003002"),      // 我收看的列表曝光
    // 点击直播开播卡片进直播间
    live_card_click_enter_chat_room("03007005"),
    live_card_toggle_volume("03007006"),  // 直播开播卡片单独控制音量的行为事件
    // 直播间推荐和关注模块曝光事件
    recommend_or_follow_module_expose("03006004"),
    // 直播间推荐和关注列表曝光事件
    recommend_or_follow_anchor_list_expose("03006005"),
    tab_switch("03009001"),  // 直播tab切换事件
    // 点击直播我收看的入口进直播间
    toolbar_click_history("03003001"),
    watch_item_click_enter_chat_room("03003003"),  // 点击直播我收看的入口列表中进直播间
    chat_room_visit("03010005"),  // 直播间pv/uv事件
    click_subscribe_anchor("03010006"),  // 直播间订阅事件
    click_anchor_head("03006001"),  // 点击主播头像事件
    // 点击关注模块中的"看全部主播"
    click_see_my_all_anchors("03006010"),
    // 点击关注列表尾部主播的"看更多推荐主播"
    click_try_more_recommend_anchors("03004001"),
    enter_live_viewpager_with_subscribe("03004007"),  // 带订阅行为滑动
    enter_live_viewpager_without_any_actions("03004006"),  // 纯滑动
    chat_room_send_danmu("03010001"),  // 点击发送弹幕
    chat_room_send_danmu_suc("03010004"),  // 弹幕发送成功
    chat_room_portrait_expose("03010025"),  // 半屏页模块曝光
    chat_room_landscape_expose("03010026"),  // 全屏页模块曝光
    chat_room_user_guide_expose("03010016"),  // 用户引导曝光
    chat_room_click_lock_landscape("03010013"),  // 全屏页点击锁屏功能
    chat_room_toggle_danmu("03010014"),  // 直播间点击弹幕开关
    chat_room_switch_resolution("03010024"),  // 直播间切换清晰度
    chat_room_change_volume("03010017"),  // 直播间改变音量
    chat_room_change_brightness("03010018"),  // 直播间改变亮度
    chat_room_play_or_pause("03010012"),  // 直播暂停操作事件
    chat_room_switch_to_landscape("03010008"),  // 直播切换到全屏事件
    chat_room_back_to_portrait("03010015"),  // 全屏页退回半屏操作事件
    chat_room_click_enter_game_detail("03010029"),  // 直播间点击进入游戏详情页
    chat_room_click_settings("03010019"),  // 直播间点击设置按钮
    chat_room_click_more("03010009"),  // 直播间点击更多
    chat_room_seek_danmu_speed("03010021"),  // 直播间调整弹幕速度
    chat_room_seek_danmu_size("03010020"),  // 直播间调整弹幕大小
    chat_room_switch_danmu_showpos("03010022"),  // 直播间切换弹幕显示区域
    chat_room_page_ei("03010033"),  // 直播间页面耗时
    live_tab_pull_down_to_refresh("03004009"),  // 直播tab下拉刷新
    live_tab_management_entry_click("03005004"),  // 直播标签管理入口点击
    live_tab_management_action("03005006"),  // 直播标签管理操作
    live_open_notification_entry_click("03006021"),  // 直播开播提醒入口点击
    live_card_follow_btn_popup("03007021"),  // 直播关注按钮浮层展示
    live_card_game_label_click("03007022"),  // 直播封面游戏标签点击
    live_main_tab_click_to_refresh("03009002"),  // 直播主tab（直播）点击刷新
    live_chat_room_follow_pop_show("03010031"),  // 直播间展示关注浮层
    live_chat_room_share_click("03010032"),  // 直播间分享按钮点击
    live_card_right_bottom_corner_label_click("03007023"),  // 直播间封面角标点击
    live_tab_label_click("03008022"),  // 直播tab标签点击
    live_tab_hero_label_click("03008025"),  // 直播Tab游戏角色标签点击
    live_tab_hero_all_label_click("03008027"),  // 直播Tab游戏角色入口点击
    /**
     * The four match program events take consecutive codes, 03011006 through 03011009.
     */
    match_program_list_expand("03011006"),  // 赛事节目单列表展开
    match_program_over_replay_click("03011007"),  // 赛事节目单回看点击
    match_program_future_subscribe_click("03011008"),  // 赛事节目单预约点击
    match_program_playing_switch_click("03011009"),  // 赛事节目单正在切换
    live_tab_red_point_show("03004013"),  // 红点展示
    live_tab_red_point_click("03004014"),  // 红点点击
    /**
     * Declaration order does not follow code order, so ordinal tells nothing about a code. A new
     * constant after this one needs a comma added here.
     */
    chat_room_tab_switch("03012002")  // tab切换
}
