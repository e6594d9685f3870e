/*
 * Narrows LiveMainFragment's list request to one game's tab, as opened from the game module.
 */
package com.tencent.wegame.livestream.home

import android.os.Bundle
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import org.jetbrains.anko.bundleOf

/**
 * A game's live page: the lives of the game's tab (tab_id "3_<game id>", tab type 3), outside the
 * home screen; their cards open rooms from the game module.
 */
class GameLiveFragment : LiveMainFragment() {

    /**
     * Called by LiveMainFragment.onCreate before the list is built. Unlike the base version, the
     * tab type is fixed at 3 and the homepage flag is 0, and tab_id comes straight from this
     * fragment's arguments.
     */
    override fun listParams(args: Bundle): Bundle = bundleOf(
            Property.tab_id.name to args.getString(Property.tab_id.name),
            Property.tab_type.name to 3,
            Property.is_homepage_flag.name to 0,
            Property.from.name to Module.game.name)
}
