package com.tencent.wegame.videoplayer.common.player

/**
 * A player listener to extend when only a few of the player's calls matter: every call of
 * PlayerCallback already does nothing by default.
 */
open class PlayerCallbackAdapter : PlayerCallback
