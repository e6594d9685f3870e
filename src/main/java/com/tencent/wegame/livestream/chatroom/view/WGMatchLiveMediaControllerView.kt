package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.widget.FrameLayout

/**
 * The controls of a match's live player (its config's mediaControllerType).
 */
class WGMatchLiveMediaControllerView(context: Context) : FrameLayout(context)
