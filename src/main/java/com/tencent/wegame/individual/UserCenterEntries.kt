/*
 * Wires the click of each entry view in the user_center_entries layout to a router link. Entries
 * that need a user go through userEntry, which asks the session at click time rather than at bind
 * time. Signing in or out after binding therefore takes effect without a rebind. The remaining
 * entries always open their fixed link.
 */
package com.tencent.wegame.individual

import android.content.Context
import android.view.View
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedContext
import app.feed.core.FeedViewHolder
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderHandler
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * The Me tab's entries: the user's titles, games, fans, follows and profile (for a signed-out user these
 * open the sign-in instead), the push, permission and language settings, and the account (the sign-in).
 */
class UserCenterEntries : HeaderHandler() {

    /**
     * Needs the fragment attached to a context; the !! throws otherwise.
     */
    override fun createItem(fragment: DSListFragment, ctx: FeedContext): FeedItem = EntriesItem(fragment.context!!)

    class EntriesItem(context: Context) : FeedItem(context) {

        override fun getLayoutId(): Int = R.layout.user_center_entries

        override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
            userEntry(viewHolder, R.id.entry_titles) { "wegame://gametitle_activity?myUserId=$it" }
            userEntry(viewHolder, R.id.entry_games) { "wegame://my_game?guestId=$it&userId=$it" }
            userEntry(viewHolder, R.id.entry_fans) { "wegame://fans?user_id=$it&is_fans=1" }
            userEntry(viewHolder, R.id.entry_follows) { "wegame://fans?user_id=$it&is_fans=2" }
            userEntry(viewHolder, R.id.entry_profile) { "wegame://user_profile_setting" }
            entry(viewHolder, R.id.entry_push, "wegame://push_setting")
            entry(viewHolder, R.id.entry_permission, "wegame://security_setting")
            entry(viewHolder, R.id.entry_language, "wegame://language_setting")
            entry(viewHolder, R.id.entry_account, "wegame://app_login")
        }

        // link is called only when someone is signed in, and it receives the session's user id.
        private fun userEntry(viewHolder: FeedViewHolder, id: Int, link: (userId: String) -> String) {
            viewHolder.findViewById<View>(id).setOnClickListener {
                val session = ServiceManager.getService(SessionServiceProtocol::class.java)
                // When signed out, every user entry opens the sign-in link instead, including the
                // profile entry, whose link ignores the id.
                AppRouter.getInstance().open(it.context, if (session.isUserLoggedIn()) link(session.userId()) else "wegame://app_login")
            }
        }

        private fun entry(viewHolder: FeedViewHolder, id: Int, link: String) {
            viewHolder.findViewById<View>(id).setOnClickListener { AppRouter.getInstance().open(it.context, link) }
        }
    }
}
