package com.tencent.wegame.gamestore

import android.content.Context
import android.widget.FrameLayout
import e.r.a0.log.AppLog

/**
 * One page of the game store's game list (a tab of GameListViewController's pager), at its pager
 * position; its list comes with the store page. Also holds the release states a game card shows.
 */
class GameItemViewController(context: Context, position: Int) : FrameLayout(context) {

    /**
     * How far a game's release is, from its release config: on sale, on presale, or coming.
     */
    enum class ReleaseConfigType {
        GameReleaseConfigTypeNormal,
        GameReleaseConfigTypePresell,
        GameReleaseConfigTypeComing
    }

    companion object {
        val logger = AppLog.TaggedLogger("GameStoreFragment", "GameItemViewController")
    }
}
