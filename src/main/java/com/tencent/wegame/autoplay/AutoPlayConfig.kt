/*
 * Unlike DefaultAutoPlayPolicy, this can skip the app condition. With autoPlay and ignoreCondition
 * both true, rows play even while autoPlayCondition returns false.
 */
package com.tencent.wegame.autoplay

/**
 * A list's auto-play setting: autoPlay turns it on or off; unless ignoreCondition is set, rows
 * play by themselves only while the app's auto-play condition holds
 * (AutoPlayManager.autoPlayCondition).
 */
class AutoPlayConfig(private val ignoreCondition: Boolean, private val autoPlay: Boolean) : AutoPlayPolicy {

    override fun isAutoPlayEnabled(): Boolean {
        return autoPlay && (ignoreCondition || AutoPlayManager.autoPlayCondition())
    }
}
