/*
 * Contract between the presenter and the screen that shows recent roles; only View is declared.
 */
package com.tencent.wegame.minepage.standings

/**
 * The recently played LOL roles: the view that RecentlyRolePresenter reports its load to.
 */
interface RecentlyRolesContract {

    interface View {
        /**
         * Never null when called by RecentlyRolePresenter, but it may be empty.
         */
        fun onRecentlyRolesLoaded(roles: List<LOLRecentlyRoleDesc>)

        fun onRecentlyRolesError(errorMsg: String)
    }
}
