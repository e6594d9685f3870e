package com.tencent.wegame.moment.community

import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import android.view.ViewGroup
import app.request.NetworkRequestHelper
import app.request.policy.CachePolicy
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentListArgs
import com.tencent.wegame.moment.community.protocol.CateInfo
import com.tencent.wegame.moment.community.protocol.GetGiftResponse
import com.tencent.wegame.moment.community.protocol.GetGiftService
import com.tencent.wegame.moment.fmmoment.FeedSortType
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.GameMomentFragment
import org.jetbrains.anko.bundleOf

class GameCommunityActivity : BaseActivity(), DefaultHardwareBackBtnHandler, View.OnClickListener {

    private var gameId: Int = 0

    public override fun getPageName(): String {
        return "02001001"
    }

    private var tabPosition: Int = 0
    private var createFragment = true
    private var hasEliteTabs = false




    private fun createTabFragment(tabInfo: CateInfo): GameMomentFragment {
        val fragment = GameMomentFragment()
        val args = bundleOf(
                "gameId" to gameId.toLong(),
                "tagid" to tabInfo.game_category,
                "isTagFeed" to true)
        val listArgs = MomentListArgs.buildArgs(FeedVideoController.listConfig(), args)
        // The first layout is used while createFragment is set or elite tabs exist; only when both
        // are false does the tab get the second layout.
        if (createFragment || hasEliteTabs) {
            val builder = DSListArgs.Builder(listArgs)
            builder.setLayoutId(LayoutResourceIds.fragment_game_community_tab)
            fragment.setArguments(builder.build().toBundle())
        } else {
            val builder = DSListArgs.Builder(listArgs)
            builder.setLayoutId(LayoutResourceIds.fragment_game_community_tab2)
            fragment.setArguments(builder.build().toBundle())
        }
        return fragment
    }

    fun withAlpha(color: Int, fraction: Float): Int {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        val a = Color.alpha(color)
        // Only alpha is scaled and RGB is kept, e.g. alpha 200 with fraction 0.5 gives 100. The
        // fraction is expected in 0..1, because Color.argb takes each channel as 0..255.
        return Color.argb((a * fraction).toInt(), r, g, b)
    }


    private fun loadGiftList(type: Int) {
        val service = CoreContext.getProtocol(ProtocolType.ProtocolTarget.WEB)
                .create(GetGiftService::class.java)

        // The request is sent with CachePolicy.NetworkOnly, so every call goes to the network, and
        // the result is handed to GiftResponseCallback.
        val call = service.query(gameId, type)

        val helper = NetworkRequestHelper
        helper.execute(
            call,
            CachePolicy.NetworkOnly,
            GiftResponseCallback(this@GameCommunityActivity),
            GetGiftResponse::class.java,
            helper.buildCacheKey(call.request(), ""))
    }

    class CommunityPagerAdapter(
            manager: FragmentManager,
            private val list: ArrayList<Fragment?>,
            private val tabs: ArrayList<CateInfo>,
            private val gameId: Int) : FragmentPagerAdapter(manager) {

        /**
         * The page count follows the fragment list, not tabs, so getPageTitle indexes tabs with a
         * position that tabs must also hold.
         */
        override fun getCount(): Int {
            return list.size
        }

        override fun getItem(position: Int): Fragment {
            // Returns the cached fragment when its slot is filled; a null slot or an index past
            // the end falls through to build a new one.
            if (list.size > position) {
                val existing = list[position]
                if (existing != null) {
                    return existing
                }
            }

            // Pad the list so the new fragment can be stored at its position
            while (position >= list.size) {
                // Slots between the old end and the requested position stay null until their own
                // getItem call fills them.
                list.add(null)
            }
            val fragment = GameMomentFragment()
            val args = bundleOf(
                    "gameId" to gameId.toLong(),
                    "feedOrder" to FeedSortType.GENERAL.value)
            val listArgs = MomentListArgs.buildArgs(FeedVideoController.listConfig(), args)
            val builder = DSListArgs.Builder(listArgs)
            builder.setLayoutId(LayoutResourceIds.fragment_game_community_tab)

            fragment.setArguments(builder.build().toBundle())
            list[position] = fragment
            // Never null here, because the slot was assigned just above.
            return list[position]!!
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return tabs[position].category_name
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position)
            return fragment
        }
    }

}
