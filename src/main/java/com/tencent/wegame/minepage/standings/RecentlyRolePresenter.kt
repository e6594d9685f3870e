/*
 * Presenter side of RecentlyRolesContract: load sends one recent-roles request for the signed-in
 * user and hands the outcome to the view through one of its two callbacks. It keeps no state
 * between calls, so every load is a fresh network request.
 */
package com.tencent.wegame.minepage.standings

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import retrofit2.Call

/**
 * Loads the user's recently played LOL roles and reports them to the view; a failed request or an
 * answer with a non-zero result reports its message as the error.
 */
class RecentlyRolePresenter(private val view: RecentlyRolesContract.View) {

    fun load() {
        // Only user_id is filled; area and paging stay 0.
        val param = LOLStandingsParam(user_id = CoreContext.getWGAuthManager().userId)
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.RAIL)
            .create(LOLStandingsProtocol::class.java)
            .getRecentlyRoles(param)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<RecentlyRolesResponse> {
            override fun onSuccess(call: Call<RecentlyRolesResponse>, data: RecentlyRolesResponse) {
                if (data.result != 0) {
                    // Without errmsg the result code itself becomes the message, e.g. result 5 is
                    // reported as "5".
                    view.onRecentlyRolesError(data.errmsg ?: data.result.toString())
                    return
                }
                // A null list becomes empty, so the view never receives null.
                view.onRecentlyRolesLoaded(data.roles ?: emptyList())
            }

            override fun onFailure(call: Call<RecentlyRolesResponse>, code: Int, msg: String, t: Throwable) {
                // The transport failure message is passed on unchanged.
                view.onRecentlyRolesError(msg)
            }
        })
    }
}
