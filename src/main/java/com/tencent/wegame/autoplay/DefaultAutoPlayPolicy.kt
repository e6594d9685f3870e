/*
 * Kotlin's && checks the flag first, so the app condition is never evaluated while the flag is
 * off; both must hold at each call.
 */
package com.tencent.wegame.autoplay

/**
 * Auto-play on or off as given, and only while the app's auto-play condition holds
 * (AutoPlayManager.autoPlayCondition, e.g. the network and the user's setting).
 */
class DefaultAutoPlayPolicy(private val autoPlayEnabled: Boolean) : AutoPlayPolicy {

    override fun isAutoPlayEnabled(): Boolean {
        return autoPlayEnabled && AutoPlayManager.autoPlayCondition()
    }
}
