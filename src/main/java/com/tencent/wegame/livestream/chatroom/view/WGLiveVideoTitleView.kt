package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The title bar the live room's player shows over its video (its config's mediaControllerTitleClass).
 */
open class WGLiveVideoTitleView(context: Context) : FrameLayout(context)
