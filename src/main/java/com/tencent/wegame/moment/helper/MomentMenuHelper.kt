package com.tencent.wegame.moment.helper

import android.app.Activity
import android.content.Context
import android.support.v7.app.AlertDialog
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.moment.R

/**
 * The menu of a game's page: pins the game to the top of the user's games or takes the pin off.
 * A choice is posted as the topic "MENU_CLICK" with the game id, which the game's page reloads on.
 */
class MomentMenuHelper(private val activity: Activity) {

    /**
     * Time of the last unread message, 0 when there is none; the menu marks its entry while set.
     */
    var lastRefreshTime: Long = 0

    private var gameId: Int = 0
    private var isTop: Boolean = false

    fun updateTop(gameId: Int, isTop: Boolean) {
        this.gameId = gameId
        this.isTop = isTop
    }

    fun show(context: Context, type: Int) {
        if (activity.isFinishing) {
            return
        }
        val pinText = context.getString(if (isTop) R.string.moment_menu_cancel_top else R.string.moment_menu_top)
        AlertDialog.Builder(activity)
                .setItems(arrayOf(pinText)) { dialog, _ ->
                    isTop = !isTop
                    dialog.dismiss()
                    EventBus.getInstance().post("MENU_CLICK", gameId)
                }
                .show()
    }
}
