/*
 * Keeps one shared, ordered list of the emoji groups that the emoji panel shows. loadEmojis
 * rebuilds the list from scratch, so it must run before getGroups is read. getGroups hands out the
 * backing list itself, so a later loadEmojis changes what earlier callers hold.
 */
package com.tencent.wegame.emoji.panel

import android.content.Context
import com.tencent.wegame.emoji.category.Cars
import com.tencent.wegame.emoji.category.Electr
import com.tencent.wegame.emoji.category.Flags
import com.tencent.wegame.emoji.category.Food
import com.tencent.wegame.emoji.category.Nature
import com.tencent.wegame.emoji.category.People
import com.tencent.wegame.emoji.category.Sport
import com.tencent.wegame.emoji.category.Symbols
import com.tencent.wegame.emoji.model.EmojiGroup
import com.tencent.wegame.emojires.R
import com.tencent.wegame.face.presenter.RecentEmojiStore

class EmojiPanelManager {
    private val groups = ArrayList<EmojiGroup>()

    /**
     * The JVM initialises HOLDER on first access, so getInstance yields one lazily built instance
     * without explicit locking.
     */
    private object SingletonHolder {
        val HOLDER = EmojiPanelManager()
    }

    companion object {
        fun getInstance() = SingletonHolder.HOLDER
    }

    fun getGroups(): List<EmojiGroup> = groups

    fun loadEmojis(context: Context) {
        groups.clear()
        // The recent group is built with null data and an extra 1. It is added first, and only
        // when stored recents exist, so the list holds nine groups with recents and eight without.
        if (RecentEmojiStore.load(context).size != 0) {
            groups.add(EmojiGroup(null, R.drawable.selector_emoji_recent, 1))
        }
        groups.add(EmojiGroup(People.DATA.asList(), R.drawable.selector_emoji_people))
        groups.add(EmojiGroup(Nature.DATA.asList(), R.drawable.selector_emoji_nature))
        groups.add(EmojiGroup(Food.DATA.asList(), R.drawable.selector_emoji_food))
        groups.add(EmojiGroup(Sport.DATA.asList(), R.drawable.selector_emoji_sport))
        groups.add(EmojiGroup(Cars.DATA.asList(), R.drawable.selector_emoji_travel))
        groups.add(EmojiGroup(Electr.DATA.asList(), R.drawable.selector_emoji_objects))
        groups.add(EmojiGroup(Symbols.DATA.asList(), R.drawable.selector_emoji_symbols))
        groups.add(EmojiGroup(Flags.DATA.asList(), R.drawable.selector_emoji_flags))
    }
}
