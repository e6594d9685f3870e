/*
 * Persists recents and the last panel index in one private preferences file. Recents are written
 * as one comma-joined string of emoji texts and read back by splitting it.
 */
package com.tencent.wegame.face.presenter

import android.content.Context
import com.tencent.wegame.emoji.model.Emoji

/**
 * Keeps the recently used emojis and the last selected panel page in SharedPreferences. The
 * emojis are stored as their texts joined by a separator no emoji contains.
 */
object RecentEmojiStore {
    private const val PREFS_NAME = "emoji_recents"
    private const val KEY_RECENTS = "recents"
    private const val KEY_LAST_PANEL_INDEX = "last_panel_index"
    private const val SEPARATOR = ","

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The saved recents, most recent first; empty when none was saved.
     */
    fun load(context: Context): MutableList<Emoji> {
        val saved = prefs(context).getString(KEY_RECENTS, null)
        if (saved.isNullOrEmpty()) {
            return ArrayList()
        }
        // Empty pieces are dropped, so stray separators add no blank emojis: "A,,B" gives [A, B].
        return saved.split(SEPARATOR).filter { it.isNotEmpty() }.mapTo(ArrayList()) { Emoji(it) }
    }

    fun save(context: Context, recents: List<Emoji>) {
        // apply writes in the background. An empty list is stored as an empty string, which load
        // turns back into an empty list.
        prefs(context).edit().putString(KEY_RECENTS, recents.joinToString(SEPARATOR) { it.text }).apply()
    }

    /**
     * 0, the first page, when no index was ever saved.
     */
    fun loadLastPanelIndex(context: Context): Int = prefs(context).getInt(KEY_LAST_PANEL_INDEX, 0)

    fun saveLastPanelIndex(context: Context, index: Int) {
        prefs(context).edit().putInt(KEY_LAST_PANEL_INDEX, index).apply()
    }
}
