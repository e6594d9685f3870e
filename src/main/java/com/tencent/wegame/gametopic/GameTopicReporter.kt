/*
 * Sends the topic tab report events through the report service, each with the same five tab
 * properties built by tabProperties. A tab's view time is one tab_duration event, opened by
 * reportTabDurationBegin and closed by reportTabDurationEnd. reportTabSelected sends a single
 * tab_selected event.
 */
package com.tencent.wegame.gametopic

import com.tencent.wegame.core.AppContext
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager
import java.util.Properties

/**
 * Reports on the tabs of a game topic page: how long a tab is shown (begin and end of one
 * duration event) and which tab the user switches to.
 */
object GameTopicReporter {

    fun reportTabDurationBegin(gameId: Long, topicId: String, tabId: String, tabType: Int, tabIdx: Int) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEventStart(
            AppContext.getApplicationContext(), Event.tab_duration.value,
            tabProperties(gameId, topicId, tabId, tabType, tabIdx))
    }

    /**
     * Closes the event under the same id the begin call used. The properties are rebuilt from the
     * arguments, so passing the begin call's values keeps both sides alike.
     */
    fun reportTabDurationEnd(gameId: Long, topicId: String, tabId: String, tabType: Int, tabIdx: Int) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEventEnd(
            AppContext.getApplicationContext(), Event.tab_duration.value,
            tabProperties(gameId, topicId, tabId, tabType, tabIdx), false)
    }

    fun reportTabSelected(gameId: Long, topicId: String, tabId: String, tabType: Int, tabIdx: Int) {
        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(
            AppContext.getApplicationContext(), Event.tab_selected.value,
            tabProperties(gameId, topicId, tabId, tabType, tabIdx))
    }

    /**
     * Every value is stored as a string under the Property names: game 123 at position 2 gives
     * game_id "123" and tab_pos "2".
     */
    private fun tabProperties(gameId: Long, topicId: String, tabId: String, tabType: Int, tabIdx: Int): Properties {
        return Properties().apply {
            setProperty(Property.game_id.name, gameId.toString())
            setProperty(Property.topic_id.name, topicId)
            setProperty(Property.tab_id.name, tabId)
            setProperty(Property.tab_type.name, tabType.toString())
            setProperty(Property.tab_pos.name, tabIdx.toString())
        }
    }
}
