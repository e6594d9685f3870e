/*
 * Hosts LobbyFragment2 in a FrameLayout whose id is generated once and saved with the instance
 * state, so a restored lobby returns to a container with the same id. onViewCreated adds the lobby
 * only when no fragment with its tag exists, so a restored lobby is not added twice.
 * onTabReselected walks the shown child fragments at every depth and calls each MomentMainCallback
 * it finds.
 */
package com.tencent.wegame.moment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.gpframework.tabbar.TabBarView
import com.tencent.wegame.moment.intl_main.LobbyFragment2

/**
 * The moments page of the home screen's Post tab: the lobby (LobbyFragment2) with the moment lists
 * under it. Tapping the selected tab again goes to the moment lists shown, which scroll to the top
 * and refresh.
 */
open class MomentMainFragment : Fragment(), TabBarView.OnTabListener {

    /**
     * NO_ID until the first onCreateView; the field keeps its value when only the view is rebuilt.
     */
    private var containerId = View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = FrameLayout(inflater.context)
        if (containerId == View.NO_ID) {
            // After a restore, the saved id is reused so the restored lobby finds its container.
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        }
        if (containerId == View.NO_ID) {
            // Generated ids do not clash with ids from the app's resources.
            containerId = View.generateViewId()
        }
        root.id = containerId
        return root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the id so a rebuilt fragment can give its container the same id.
        outState.putInt(KEY_CONTAINER_ID, containerId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentByTag(LOBBY_TAG) == null) {
            val lobby = LobbyFragment2()
            // Passes this fragment's arguments to the lobby unchanged.
            lobby.arguments = arguments
            // Runs at once, so the lobby exists before this method returns, and it does not fail
            // when the state was already saved.
            childFragmentManager.beginTransaction()
                    .add(view.id, lobby, LOBBY_TAG)
                    .commitNowAllowingStateLoss()
        }
    }

    override fun onTabReselected(position: Int, tab: TabBarView.Tab) {
        shownCallbacks(childFragmentManager.fragments).forEach { it.onTabReselected() }
    }

    /** The moment lists on screen, at any depth of child fragments. */
    private fun shownCallbacks(fragments: List<Fragment>): List<MomentMainCallback> {
        val result = mutableListOf<MomentMainCallback>()
        // Needs both visible and user-visible, so pager pages that are created but not current are
        // skipped.
        fragments.filter { it.isVisible && it.userVisibleHint }.forEach {
            if (it is MomentMainCallback) {
                result += it
            }
            // Recurses into every shown fragment, callbacks included, so nested lists are each
            // called as well.
            result += shownCallbacks(it.childFragmentManager.fragments)
        }
        return result
    }

    /**
     * A moment list inside the moments page. Each method has an empty default, so a list overrides
     * only what it does.
     */
    interface MomentMainCallback {
        /** The user tapped the Post tab again while this list was shown. */
        fun onTabReselected() {
        }

        /** Reload the lists this one holds. */
        fun refreshChildren() {
        }
    }

    companion object {
        /**
         * Tag under which the lobby is looked up, so it is added only once.
         */
        private const val LOBBY_TAG = "moment_lobby"
        private const val KEY_CONTAINER_ID = "moment_container_id"
    }
}
