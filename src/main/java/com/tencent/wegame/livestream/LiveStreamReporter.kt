/*
 * Turns live-room and live-list actions into named events with string properties and hands them to
 * the ReportServiceProtocol registered with ServiceManager. Every public method builds a
 * Properties object and goes through the private report, which looks the service up on each call
 * and silently drops the event when none is registered. Event values become the event ids and
 * Module names the module property; buildPlayerOptions gives the live, room and game ids that
 * reportFollowClick builds on.
 */
package com.tencent.wegame.livestream

import com.tencent.wegame.core.AppContext
import com.tencent.wegame.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * The live room's report events (Event codes) sent through the app's report service.
 */
object LiveStreamReporter {

    private fun report(event: Event, properties: Properties = Properties()) {
        // Looked up on every call, so an event sent before the report service is registered is
        // lost, not queued.
        ServiceManager.getService(ReportServiceProtocol::class.java)
                ?.traceEvent(AppContext.getApplicationContext(), event.value, properties)
    }

    /**
     * The properties the player reports its own events with: the live, its room and game.
     */
    @JvmStatic
    fun buildPlayerOptions(chatInfo: ChatInfoDetail): Properties {
        return Properties().also {
            // Missing ids are reported as "0", so all three keys are always present; this also
            // keeps null out of Properties, which rejects null values.
            it["live_id"] = (chatInfo.live_id ?: 0).toString()
            it["chat_roomid"] = (chatInfo.chat_roomid ?: 0).toString()
            it["gameid"] = (chatInfo.gameid ?: 0).toString()
        }
    }

    /**
     * A followed-anchors module shown: whether it holds followed-only, on-air and resting anchors.
     */
    @JvmStatic
    fun report(module: Module, hasFollowedOthers: Boolean, hasLiving: Boolean, hasResting: Boolean) {
        report(Event.recommend_or_follow_module_expose, Properties().also {
            // The module is sent by its enum constant's name, so renaming a Module constant
            // changes the reported value.
            it["module"] = module.name
            // Flags go out as "1" or "0" strings, like every other property here.
            it["has_followed_others"] = if (hasFollowedOthers) "1" else "0"
            it["has_living"] = if (hasLiving) "1" else "0"
            it["has_resting"] = if (hasResting) "1" else "0"
        })
    }

    /**
     * The anchors a followed-anchors module lists (their report strings, joined by "$").
     */
    @JvmStatic
    fun report(module: Module, anchors: String) {
        report(Event.recommend_or_follow_anchor_list_expose, Properties().also {
            it["module"] = module.name
            it["anchors"] = anchors
        })
    }

    @JvmStatic
    fun reportEnter(from: String?) {
        // A null source is sent as an empty string, because Properties cannot hold null.
        report(Event.chat_room_visit, Properties().also { it["from"] = from ?: "" })
    }

    @JvmStatic
    fun reportPageShow() {
        // Events without properties fall back to report's default argument, an empty Properties.
        report(Event.chat_room_portrait_expose)
    }

    @JvmStatic
    fun reportFollowTipsShow() {
        report(Event.live_chat_room_follow_pop_show)
    }

    /**
     * fullScreen: sent from the full-screen danmaku input rather than the chat tab.
     */
    @JvmStatic
    fun reportSendMessage(fullScreen: Boolean, liveId: Long) {
        report(Event.chat_room_send_danmu, Properties().also {
            it["live_id"] = liveId.toString()
            // The key is the enum constant's name, so its spelling is exactly what reports carry.
            it[Property.isFullSreen.name] = if (fullScreen) "1" else "0"
        })
    }

    @JvmStatic
    fun reportSendSuccess(liveId: Long) {
        report(Event.chat_room_send_danmu_suc, Properties().also { it["live_id"] = liveId.toString() })
    }

    @JvmStatic
    fun reportOrientationChange() {
        report(Event.chat_room_landscape_expose)
    }

    @JvmStatic
    fun reportPlayOrPause(fullScreen: Boolean) {
        report(Event.chat_room_play_or_pause, Properties().also {
            it[Property.isFullSreen.name] = if (fullScreen) "1" else "0"
        })
    }

    @JvmStatic
    fun reportFullscreenOn() {
        report(Event.chat_room_switch_to_landscape)
    }

    @JvmStatic
    fun reportFullscreenOff() {
        report(Event.chat_room_back_to_portrait)
    }

    @JvmStatic
    fun reportDanmuSwitchClick() {
        report(Event.chat_room_toggle_danmu)
    }

    @JvmStatic
    fun reportVideoLockClick() {
        report(Event.chat_room_click_lock_landscape)
    }

    @JvmStatic
    fun reportBrightnessChange() {
        report(Event.chat_room_change_brightness)
    }

    @JvmStatic
    fun reportVoiceChange() {
        report(Event.chat_room_change_volume)
    }

    @JvmStatic
    fun reportDefineChange() {
        report(Event.chat_room_switch_resolution)
    }

    /**
     * A tap on a follow button of the module (the state the tap asks for: follow or unfollow).
     */
    @JvmStatic
    fun reportFollowClick(chatInfo: ChatInfoDetail, module: Module, follow: Boolean) {
        // Starting from buildPlayerOptions, the event carries live_id, chat_roomid and gameid
        // beside module and follow.
        report(Event.click_subscribe_anchor, buildPlayerOptions(chatInfo).also {
            it["module"] = module.name
            it["follow"] = if (follow) "1" else "0"
        })
    }

    /**
     * A live tab's page shown: its tab id and the page's position among the tabs.
     */
    @JvmStatic
    fun reportTabVisible(tabId: String, page: Int) {
        report(Event.tab_expose, Properties().also {
            it[Property.tab_id.name] = tabId
            it["page"] = page.toString()
        })
    }

    /**
     * The live cards on screen in a tab's list: each card's position in the list (from 1) and live.
     */
    @JvmStatic
    fun reportVisibleLiveItems(tabId: String, items: Map<Int, LiveBean>) {
        // An empty map sends nothing, so no event ever arrives with an empty lives list.
        if (items.isEmpty()) return
        report(Event.live_card_list_expose, Properties().also {
            it[Property.tab_id.name] = tabId
            // Each entry becomes liveId|position, and entries are joined with $ in the map's
            // iteration order; e.g. {1 to live 100, 2 to live 205} gives 100|1$205|2.
            it["lives"] = items.entries.joinToString("$") { (pos, bean) -> "${bean.live_id}|$pos" }
        })
    }
}
