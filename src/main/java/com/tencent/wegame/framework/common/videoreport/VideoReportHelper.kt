/*
 * Builds the properties a player adds to its reports. The engine name is fixed when the helper is
 * created, while the network type is read again on each properties() call.
 */
package com.tencent.wegame.framework.common.videoreport

import android.content.Context
import java.util.Properties

/**
 * What a player adds to each of its reports: which engine plays the video and the network it is
 * watched on (read when the properties are built).
 */
class VideoReportHelper private constructor(private val context: Context, val playerType: PlayerType) {

    fun properties(): Properties {
        val properties = Properties()
        properties["player_type"] = playerType.name
        properties["net_type"] = NetTypeUtils.getNetType(context).name
        return properties
    }

    companion object {
        @JvmStatic
        fun create(context: Context, playerType: PlayerType): VideoReportHelper {
            // Keeps the application context when there is one instead of the caller's, for example
            // an Activity.
            return VideoReportHelper(context.applicationContext ?: context, playerType)
        }
    }
}
