package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The live player's control bar, the one with the "more" entry (its config's mediaControllerClass).
 */
class WGVideoShowMoreView(context: Context) : FrameLayout(context)
