/*
 * Module entry point that teaches the app's Gson the topic tab subtypes when the module starts.
 */
package com.tencent.wegame.gametopic

import android.content.Context
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.gametopic.protocol.LiveTopicTabBean
import com.tencent.wegame.gametopic.protocol.MomentTopicTabBean
import com.tencent.wegame.gametopic.protocol.TopicTabBaseBean
import lib.base.module.api.ModuleInterface

class GameTopicModule : ModuleInterface {

    /**
     * The game-topic pages offer no service to other modules; the live-stream service they use is
     * registered by LiveStreamModule. The topic tabs' types are read by the app's Gson: each type
     * with a page is registered here.
     */
    override fun init(context: Context) {
        // The labels are the tab's type values as strings: a type of 1 reads as LiveTopicTabBean
        // and a type of 2 as MomentTopicTabBean.
        TopicTabBaseBean.getAdapter()
            .registerSubtype(LiveTopicTabBean::class.java, "1")
            .registerSubtype(MomentTopicTabBean::class.java, "2")
        // The same shared adapter instance is registered, so it carries both subtypes.
        CoreContext.getAdapterRegistry().register(TopicTabBaseBean.getAdapter())
    }
}
