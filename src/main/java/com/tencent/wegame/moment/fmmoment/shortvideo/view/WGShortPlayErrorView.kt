package com.tencent.wegame.moment.fmmoment.shortvideo.view

import android.content.Context
import com.tencent.wegame.player.WGVideoPlayErrorView

/**
 * The error overlay of the short videos that lists and detail pages play: the player's error
 * view, shown over the video when it cannot be played.
 */
class WGShortPlayErrorView(context: Context) : WGVideoPlayErrorView(context)
