/*
 * Serves the LiveStreamServiceProtocol contract as a single object that forwards each call to
 * live-stream protocols, fragments and helpers. The follow methods turn BeanSource load callbacks
 * into ResultCallback calls, where errCode 0 means success and any other code passes on only
 * errMsg. createLiveFragment packs the tab setup into DSListArgs and stores it as the fragment's
 * arguments bundle.
 */
package com.tencent.wegame.livestream

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import android.view.View
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.framework.dslist.DsDecorator
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.livestream.home.TabRedPointHelper
import com.tencent.wegame.livestream.home.TestPlaceholderFragment
import com.tencent.wegame.livestream.home.TopicLiveGameTabFragment
import com.tencent.wegame.livestream.home.item.LabelItem
import com.tencent.wegame.livestream.home.item.TabItem
import com.tencent.wegame.livestream.protocol.FollowProtocol
import com.tencent.wegame.livestream.protocol.LiveTabsProtocol
import com.tencent.wegame.livestream.protocol.QueryFollowStateResult
import com.tencent.wegame.livestream.protocol.TabProtocol
import com.tencent.wegame.service.business.LiveStreamServiceProtocol
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import app.common.list.adapter.core.FeedItem
import lib.base.util.callback.ResultCallback
import org.jetbrains.anko.bundleOf

object LiveStreamService : LiveStreamServiceProtocol {


    override fun pullLiveTabs(reason: String) {
        LiveTabsProtocol.create(reason).execute()
    }

    override fun createLabelItem(context: Context): FeedItem? {
        return LabelItem(context)
    }

    override fun setFollowState(relationId: Long, follow: Boolean, callback: ResultCallback<Boolean>) {
        // On success the callback gets (0, true) whichever way follow pointed; the loaded value is
        // not read.
        FollowProtocol.update(TAG, relationId, follow, BeanSource.LoadCallback<Boolean> { errCode, errMsg, _ ->
            if (errCode == 0) {
                callback.onResult(errCode, true)
            } else {
                callback.onError(errMsg)
            }
        })
    }

    override fun getFollowState(relationId: Long, callback: ResultCallback<Boolean>) {
        FollowProtocol.query(TAG, relationId, BeanSource.LoadCallback<QueryFollowStateResult> { errCode, errMsg, result ->
            if (errCode == 0) {
                // result is read only when errCode is 0.
                callback.onResult(errCode, result.followedByMe)
            } else {
                callback.onError(errMsg)
            }
        })
    }

    override fun createLiveFragment(tabId: String, feedId: String?): Fragment {
        val fragment: Fragment = TopicLiveGameTabFragment()
        val parameter = DSListArgs.Builder(ListConfig.defaultConfig())
        // Keys are the Property names, e.g. "tab_id", and from is "gametopic". tab_type is fixed
        // at 3 and is_homepage_flag at 0, and tag_id holds null when feedId is null.
        parameter.params(bundleOf(Property.tab_id.name to tabId,
                Property.tab_type.name to 3,
                Property.tab_fragment_name.name to "TopicLiveGameTabFragment",
                Property.filter_tag_color_is_black.name to true,
                Property.is_homepage_flag.name to 0,
                Property.tag_id.name to feedId,
                Property.from.name to Module.gametopic.name))
        // The bean source, item and decorator are given as classes rather than instances.
        parameter.beanSource(TabProtocol::class.java)
        parameter.item(TabItem::class.java)
        parameter.decorator(DsDecorator::class.java)
        fragment.arguments = parameter.build().toBundle()

        return fragment
    }

    override fun createTestPlaceholderFragment(schemaHost: String?): Fragment {
        val fragment: Fragment = TestPlaceholderFragment()
        // The key is the literal "intent"; a null schemaHost is stored as null.
        fragment.arguments = bundleOf("intent" to schemaHost)
        return fragment
    }

    override fun createVideoPlayer(context: Context, flags: Long): VideoPlayer {
        return VideoPlayerFactory.create(context, flags)
    }

    override fun getLivePlatformIconResId(liveType: Int?): Int {
        // Maps a platform type to its icon, e.g. 6 gives the huya icon. Null or an unmapped type
        // such as 5 gives 0, which is not a valid drawable id.
        return when (liveType) {
            8 -> R.drawable.icon_platform_wegame
            4 -> R.drawable.icon_platform_douyu
            6 -> R.drawable.icon_platform_huya
            10 -> R.drawable.icon_platform_qiye
            else -> 0
        }
    }

    override fun showTabRedPointIfNecessary(activity: Activity, anchorView: View) {
        TabRedPointHelper.show(activity, anchorView)
    }

    /**
     * Tag passed with each FollowProtocol request.
     */
    private const val TAG = "[LiveStreamService]"
}
