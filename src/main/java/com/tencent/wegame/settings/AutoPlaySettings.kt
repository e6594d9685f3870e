/*
 * Holds the storage key under which the auto-play preference is read and written.
 */
package com.tencent.wegame.settings

/**
 * The user's auto-play setting, kept in MMKV under [autoPlayKey].
 */
object AutoPlaySettings {

    val autoPlayKey: String = "auto_play_enabled"
}
