/*
 * Both methods take no arguments and return nothing; the player they set up serves the whole app.
 */
package com.tencent.wegame.service.business

import app.framework.service.BaseServiceProtocol

/**
 * The app-wide video player: initSdk before first playback, release when the app ends.
 */
interface WGVideoPlayerServiceProtocol : BaseServiceProtocol {
    fun initSdk()

    fun release()
}
