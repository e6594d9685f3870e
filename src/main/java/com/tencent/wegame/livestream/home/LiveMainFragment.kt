/*
 * Builds the DS list arguments for a live tab in onCreate, merges them with the fragment's own
 * arguments, and registers the card factory for LiveBean under TabProtocol.SCENE. Only then does
 * AutoPlayListFragment's onCreate run. Subclasses change only the request parameters, through
 * listParams.
 */
package com.tencent.wegame.livestream.home

import android.os.Bundle
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.dslist.DsDecorator
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.livestream.Module
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.livestream.home.item.TabItem
import com.tencent.wegame.livestream.protocol.LiveBean
import com.tencent.wegame.livestream.protocol.TabProtocol
import lib.base.item.adapter.factory.ItemFactory
import lib.base.item.registry.EventBus
import org.jetbrains.anko.bundleOf

/**
 * A live page: the lives of the live tab in its tab_id argument (TabProtocol), ten at a time, each
 * a card that opens its room. Its own arguments (report mode, smart load, ...) stay as given.
 */
open class LiveMainFragment : AutoPlayListFragment() {

    companion object {
        /**
         * The report page name of the live page under a screen's link host.
         */
        fun getLivePageName(host: String) = "$host/live_page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Creates and attaches an empty Bundle when none was given, so the merge below has
        // somewhere to write.
        val args = arguments ?: Bundle().also { arguments = it }
        val listArgs = DSListArgs.Builder(ListConfig.defaultConfig())
                .params(listParams(args))
                .beanSource(TabProtocol::class.java)
                .item(TabItem::class.java)
                .decorator(DsDecorator::class.java)
                .build().toBundle()
        // Copying args over listArgs makes every key the caller set win over the builder's value
        // for that key.
        listArgs.putAll(args)
        // Writes the merged result back, so the list and the caller's report and smart-load keys
        // are read from the same arguments.
        args.putAll(listArgs)
        // Must precede super.onCreate so the list can build TabItem cards.
        // TopicLiveGameTabFragment registers the same bean class and scene with its own factory.
        EventBus.getInstance().register(LiveBean::class.java, TabProtocol.SCENE, ItemFactory<LiveBean> { context, bean ->
            TabItem(context, bean)
        })
        // Runs last, once the arguments hold the list configuration.
        super.onCreate(savedInstanceState)
    }

    /**
     * What the list asks TabProtocol for: the tab, its type, and the module the cards open rooms from.
     */
    protected open fun listParams(args: Bundle): Bundle = bundleOf(
            Property.tab_id.name to args.getString(Property.tab_id.name),
            Property.tab_type.name to args.getInt(Property.tab_type.name),
            Property.is_homepage_flag.name to 1,
            Property.from.name to Module.homepage.name)
}
