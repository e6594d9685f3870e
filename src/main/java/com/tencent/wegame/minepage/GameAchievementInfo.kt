/*
 * Data shapes of the game achievement query: one achievement, and one page of them with the counts
 * of the whole game. Fields start null or zero until filled.
 */
package com.tencent.wegame.minepage

import android.support.annotation.Keep

/**
 * One achievement of a game: its name, description, icons (achieved / not yet), the share of
 * players who achieved it in hundredths of a percent, and when the user unlocked it (seconds; 0
 * while locked).
 */
@Keep
class GameAchievementInfo {
    var display_name: String? = null
    var description: String? = null
    var achieved_icon_url: String? = null
    var unachieved_icon_url: String? = null
    /**
     * For example, 1234 means 12.34% of players.
     */
    var achieved_percent: Int = 0
    /**
     * Multiply by 1000 before building a Date, which counts milliseconds.
     */
    var unlock_time: Long = 0
}

/**
 * One page of a game's achievements, with the game's totals.
 */
@Keep
class GameAchievementWrap {
    /**
     * Null when the answer lists none.
     */
    var achievements: List<GameAchievementInfo>? = null
    var total_count: Int = 0
    var unlocked_count: Int = 0
}
