/*
 * Places a video can be played from; VideoReportUtil sends the constant's name as play_from.
 */
package com.tencent.wegame.framework.common.videoreport

/**
 * Where a reported video was played: the moment list or detail, a news video detail (app-wide or a
 * game's), a match live room.
 */
enum class PlayFrom {
    moment_list, moment_detail, news_detail_video, game_news_detail_video, match
}
