package com.tencent.wegame.livestream.chatroom.view

import android.content.Context

/**
 * The title bar of a match's live player (its config's mediaControllerTitleClass).
 */
class WGMatchLiveVideoTitleView(context: Context) : WGLiveVideoTitleView(context)
