/*
 * Builds the list's arguments in onCreate from the signed-in user, then keeps the list in step
 * with the session and the event bus. shownUser records which user the list was last loaded for.
 * showUser reloads only when the session reports a different user and the adapter exists; it first
 * writes the new id into the context data that RoleCardSource reads as mGuestId. onCreate
 * registers on the event bus and onDestroy unregisters, so onStateChange receives events only in
 * between.
 */
package com.tencent.wegame.individual

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.View
import com.tencent.wegame.dslist.DSListArgs
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.framework.dslist.ListConfig
import com.tencent.wegame.individual.bean.RoleCardListBean
import com.tencent.wegame.individual.character.RoleCardBannerDelegate
import com.tencent.wegame.individual.roulette.RouletteHeader
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.item.adapter.factory.ItemFactory
import lib.base.service.core.ServiceManager
import lib.ui.list.adapter.bridge.BridgeCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.bundleOf

/**
 * The home screen's Me tab: a list of the user's header (RouletteHeader: their icon and name and
 * the roulette of their lit titles), the entries to their pages and to the settings
 * (UserCenterEntries), and their role cards (RoleCardSource), a card per game. Signing in or out
 * shows the new user; an edited profile (StateChangeEvent 4) is loaded again.
 */
class UserCenterFragment : DSListFragment() {

    private val session: SessionServiceProtocol
        get() = ServiceManager.getService(SessionServiceProtocol::class.java)

    /**
     * Compared in showUser so that a session update for the user already shown does not reload the
     * list.
     */
    private var shownUser: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        val userId = session.userId()
        shownUser = userId
        // Puts the same session id under both mGuestId and mUserId, so RoleCardSource loads the
        // signed-in user's own cards; pull-to-refresh, the empty item and the footer are all
        // turned off.
        arguments = DSListArgs.Builder(ListConfig.defaultConfig())
                .beanSource(RoleCardSource::class.java)
                .addHeaderHandler(RouletteHeader::class.java)
                .addHeaderHandler(UserCenterEntries::class.java)
                .emptyItem(null)
                .footerItem(null)
                .setRefreshEnabled(false)
                .setExtras(bundleOf("mGuestId" to userId, "mUserId" to userId))
                .build().toBundle()
        // Every RoleCardListBean in the list is drawn by a RoleCardBannerDelegate made by this
        // factory.
        lib.base.item.registry.EventBus.getInstance().register(RoleCardListBean::class.java,
                ItemFactory<RoleCardListBean> { context, bean -> RoleCardBannerDelegate(context, bean, true) })
        super.onCreate(savedInstanceState)
        // Observed with the fragment as lifecycle owner, so LiveData stops delivering once it is
        // destroyed; the state value itself is ignored and only the current user id matters.
        session.getSessionState().observe(this, Observer { showUser(session.userId()) })
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // A role card turned to its other side is drawn again.
        adapter.bridges().register("changeYDEditState", BridgeCallback { sender, _, _ ->
            adapter.notifyItemChanged(adapter.allItems.indexOf(sender))
        })
    }

    private fun showUser(userId: String) {
        // With no adapter yet, nothing loads and shownUser keeps its old value, so a later call
        // with the same id can still load.
        if (userId == shownUser || adapter == null) {
            return
        }
        shownUser = userId
        setContextData(mapOf<String, Any>("mGuestId" to userId, "mUserId" to userId))
        loadData(true, false)
        adapter.notifyDataSetChanged()
    }

    @Subscribe
    fun onStateChange(event: StateChangeEvent) {
        if (event.state == 4 && adapter != null) {
            loadData(true, false)
        }
    }
}
