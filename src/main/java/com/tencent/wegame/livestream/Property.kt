package com.tencent.wegame.livestream

import android.support.annotation.Keep

/**
 * Entry names are used as bundle and report keys, for example Property.tab_id.name, so they must
 * not be renamed.
 */
@Keep
enum class Property {
    id,
    tab_id,
    candidate_tab_id,  // 直播页标签id
    tab_name,  // 直播页标签名称
    tab_pos,
    tab_bkg_url,  // 直播页标签背景图标
    tag_id,
    tag_name,
    tag_hero_flag,
    can_switch_label,
    hero_label_id,  // 角色标签id
    hero_label_name,  // 角色标签名
    hero_label_desc,  // 角色标签描述
    filter_tag_color_is_black,
    tab_fragment_name,
    is_tab_header_closed,
    list,  // 列表
    /**
     * pos format is moduleIndex_itemIndex, for example 2_1.
     */
    pos,  // 位置（eg: 2_1表示第二个模块第一条数据）
    live_id,  // 直播间 id
    live_type,  // 直播类型
    game_id,  // 直播间游戏 Id
    season_id,
    program_id,
    reason_code,
    op_type,  //Foreground(应用在前台) Background(应用在后台) Dialog(对话框模式)
    module,  // 模块
    has_recommend,  // 是否还有推荐列表
    has_online,  // 是否还有在线列表
    has_offline,  // 是否还有离线列表
    from,  // 进入
    net_type,  // 网络类型
    tab_type,  // tab 类型
    is_online,  // 是否在线
    is_follow,  // 是否是关注
    isFullSreen,  //是否是全屏
    gameid,  //游戏id
    action,  //活动
    intent,  //跳转
    full_expand_flag,
    is_web,
    version,
    hide_add,
    is_homepage_flag,
    topic_id,  // 专题id
    topic_title,  // 专题标题
    tab_bean,
    scheme_host // 跳转目标页
}
