/*
 * Stores one mute flag in a private SharedPreferences file and reads it back for any player.
 */
package com.tencent.wegame.framework.common.mute

import android.content.Context

/**
 * Whether the list and detail players start muted: the user's last choice, kept across launches.
 */
object MuteHelper {

    /**
     * The preferences file and key; renaming either loses the choices users have already saved.
     */
    private const val PREFS = "video_mute"
    private const val KEY_ALL = "all"

    /**
     * Saves the user's choice for every player.
     */
    @JvmStatic
    fun setMuted(context: Context, muted: Boolean) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following isMuted call already sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ALL, muted).apply()
    }

    /**
     * The saved choice, defaultMute when the user has not chosen yet. Every player shares the one
     * choice, so scene does not change the answer.
     */
    @JvmStatic
    @JvmOverloads
    fun isMuted(context: Context, scene: String? = null, defaultMute: Boolean = true): Boolean {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ALL, defaultMute)
    }
}
