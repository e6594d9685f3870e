/*
 * A closed set of control actions passed to VideoCallback.onClickResponse. UIManager sends
 * SHOW_CONTROLLER, HIDE_CONTROLLER, MORE_CLICK and BACK_CLICK.
 */
package com.tencent.wegame.video.player.event

/**
 * What the user pressed on the player's own controls, as the UI layer hands it to the player.
 */
enum class ClickEvent {
    BACK_CLICK,
    BACK_CLICK_ON_FULLSCREEN,
    MORE_CLICK,
    SET_DANMU,
    SHOW_CONTROLLER,
    HIDE_CONTROLLER
}
