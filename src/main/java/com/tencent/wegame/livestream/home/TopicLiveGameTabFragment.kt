/*
 * Prepares a generic DS list from its arguments. It gives the list a game's tab id, registers a
 * LiveBean factory built by reflection from the "_ds_item_clazz" argument, and adds a decoration
 * instance of the "_ds_decorator_clazz" argument once the view exists.
 */
package com.tencent.wegame.livestream.home

import android.content.Context
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.livestream.protocol.TabProtocol
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus

/**
 * The live list of a game topic's tab: the lives of the tab (TabProtocol), each shown by the item
 * class its arguments name, the rows spaced by the decoration class they name. A tab of the list
 * type 3 is a game's ("3_<game id>"): the topic page's game names it.
 */
class TopicLiveGameTabFragment : DSListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // 0 when arguments are missing or hold no game_id, in which case no tab id is put.
        val gameId = arguments?.getLong(Property.game_id.name) ?: 0L
        if (gameId != 0L) {
            // For example, game id 123 puts "3_123".
            putContextData(Property.tab_id.name, "3_$gameId")
        }
        val itemClass = arguments?.getSerializable("_ds_item_clazz") as? Class<*>
        if (itemClass != null) {
            // The item class needs a public (Context, LiveBean) constructor; otherwise
            // getConstructor throws here and onCreate fails.
            val constructor = itemClass.getConstructor(Context::class.java, LiveBean::class.java)
            // Each item is created by that constructor through reflection.
            EventBus.getInstance().register(LiveBean::class.java, TabProtocol.SCENE, ItemFactory<LiveBean> { context, bean ->
                constructor.newInstance(context, bean)
            })
        }
        // Runs after the factory exists, so the first load can use it.
        super.onCreate(savedInstanceState)
    }

    override fun initView(view: View?) {
        super.initView(view)
        val decoratorClass = arguments?.getSerializable("_ds_decorator_clazz") as? Class<*>
        if (decoratorClass != null) {
            // The class needs a public no-argument constructor and must extend
            // RecyclerView.ItemDecoration, or this line throws.
            refreshableRecyclerView.recyclerView.addItemDecoration(decoratorClass.newInstance() as RecyclerView.ItemDecoration)
        }
    }
}
