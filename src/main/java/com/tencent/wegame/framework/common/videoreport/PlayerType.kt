/*
 * Engine names; VideoReportHelper reports the constant's name as player_type.
 */
package com.tencent.wegame.framework.common.videoreport

/**
 * The player engine a video report names: IJK, TVK, Tencent cloud vod or YouTube.
 */
enum class PlayerType {
    ijk, tvk, txcloud, youtube
}
