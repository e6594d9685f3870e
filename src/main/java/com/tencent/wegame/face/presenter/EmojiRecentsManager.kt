/*
 * Keeps one process-wide, in-memory list of recent emojis, read from RecentEmojiStore when the
 * manager is first made. addRecent changes only memory, and save must follow to persist the list
 * and post the recents topic. The last panel index skips the list and goes straight to the store.
 */
package com.tencent.wegame.face.presenter

import android.content.Context
import com.tencent.wegame.emoji.model.Emoji
import com.tencent.wegame.eventbus.EventBus

/**
 * The recently used emojis, most recent first, loaded once from {@link RecentEmojiStore}; the
 * recents panel shows this list. Saving tells the recents panel through the
 * "event_recents_emoji_push" topic.
 */
class EmojiRecentsManager private constructor(context: Context) {
    /**
     * The manager lives as long as the process, so it holds the application context rather than
     * the caller's, which may be an activity.
     */
    private val appContext: Context = context.applicationContext
    private val recents: ArrayList<Emoji> = ArrayList(RecentEmojiStore.load(appContext))

    /**
     * The live list: later additions show in it.
     */
    fun getRecents(): ArrayList<Emoji> = recents

    /**
     * Puts the emoji first; an emoji already in the list moves to the front, and the oldest drops
     * out past MAX_RECENTS.
     */
    fun addRecent(emoji: Emoji) {
        // remove matches by text through Emoji.equals. With [A, B, C], adding B gives [B, A, C],
        // and adding D to a full list of 40 drops the last one.
        recents.remove(emoji)
        recents.add(0, emoji)
        while (recents.size > MAX_RECENTS) {
            recents.removeAt(recents.size - 1)
        }
    }

    fun save() {
        RecentEmojiStore.save(appContext, recents)
        // Posted without data, so subscribers read the same shared list through getRecents.
        EventBus.getInstance().post(TOPIC_RECENTS_PUSH)
    }

    fun getLastPanelIndex(): Int = RecentEmojiStore.loadLastPanelIndex(appContext)

    fun setLastPanelIndex(index: Int) {
        RecentEmojiStore.saveLastPanelIndex(appContext, index)
    }

    companion object {
        private const val MAX_RECENTS = 40
        private const val TOPIC_RECENTS_PUSH = "event_recents_emoji_push"

        @Volatile
        private var instance: EmojiRecentsManager? = null

        @Synchronized
        fun getInstance(context: Context?): EmojiRecentsManager {
            // Only the first call needs a context, and a null one there throws. Later calls ignore
            // the argument.
            return instance ?: EmojiRecentsManager(context!!).also { instance = it }
        }

        /**
         * The manager once getInstance has made it, else null.
         */
        fun current(): EmojiRecentsManager? = instance
    }
}
