/*
 * Configures a DS list of Program beans for one game in onCreate, registers MatchProgramItem as
 * their factory, and lets the match page reload the list through Refreshable.
 */
package com.tencent.wegame.livestream.home

import android.os.Bundle
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.common.Refreshable
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.MatchProgramSource
import com.tencent.wegame.livestream.protocol.Program
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import org.jetbrains.anko.bundleOf

/**
 * The matches of one game (game_id argument) under the match page's game selector, ten at a time
 * (MatchProgramSource): each match's teams, score and state; a live match opens its room.
 */
class MatchGameFragment : DSListFragment(), Refreshable {

    override fun onCreate(savedInstanceState: Bundle?) {
        val args = arguments ?: Bundle().also { arguments = it }
        // Here the builder's keys overwrite any the arguments already had, the reverse of
        // LiveMainFragment's merge. game_id is read as a Long and is 0 when absent.
        args.putAll(DSListArgs.Builder(ListConfig.defaultConfig())
                .params(bundleOf(Property.game_id.name to args.getLong(Property.game_id.name)))
                .beanSource(MatchProgramSource::class.java)
                .item(MatchProgramItem::class.java)
                .build().toBundle())
        // Registered before super.onCreate so the first load can build items.
        EventBus.getInstance().register(Program::class.java, MatchProgramSource.SCENE, ItemFactory<Program> { context, bean ->
            MatchProgramItem(context, bean)
        })
        super.onCreate(savedInstanceState)
    }

    override fun refresh() {
        // Called by the owning page; the list reloads with these flags.
        loadData(true, false)
    }
}
