/*
 * Follow state is asynchronous: both setFollowState and getFollowState answer through a
 * ResultCallback<Boolean> for the given relationId.
 */
package com.tencent.wegame.service.business

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import app.common.list.adapter.core.FeedItem
import app.framework.service.BaseServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import lib.base.util.callback.ResultCallback

/**
 * What the live-stream module offers other modules: live tabs and pages, follow state of an
 * anchor, the live player and platform icons.
 */
interface LiveStreamServiceProtocol : BaseServiceProtocol {
    fun pullLiveTabs(reason: String)

    /**
     * May return null, so callers must handle a missing label item.
     */
    fun createLabelItem(context: Context): FeedItem?

    fun setFollowState(relationId: Long, follow: Boolean, callback: ResultCallback<Boolean>)

    fun getFollowState(relationId: Long, callback: ResultCallback<Boolean>)

    /**
     * tabId is required; feedId may be null.
     */
    fun createLiveFragment(tabId: String, feedId: String?): Fragment

    fun createTestPlaceholderFragment(schemaHost: String?): Fragment

    fun createVideoPlayer(context: Context, flags: Long): VideoPlayer

    /**
     * liveType may be null; the result is a resource id.
     */
    fun getLivePlatformIconResId(liveType: Int?): Int

    fun showTabRedPointIfNecessary(activity: Activity, anchorView: View)
}
