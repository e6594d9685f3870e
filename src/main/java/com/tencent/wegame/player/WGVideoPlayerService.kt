/*
 * Forwards SDK init and release to the PlayerSdkManager singleton.
 */
package com.tencent.wegame.player

import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol

class WGVideoPlayerService : WGVideoPlayerServiceProtocol {
    override fun initSdk() {
        PlayerSdkManager.getInstance().initSdk()
    }

    override fun release() {
        PlayerSdkManager.getInstance().release()
    }

}
