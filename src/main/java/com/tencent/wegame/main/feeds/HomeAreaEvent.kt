package com.tencent.wegame.main.feeds

/**
 * Broadcast (EventBus) when the home page's game areas have loaded.
 */
class HomeAreaEvent(val type: Int, val areas: List<AreaInfo>)
