package com.tencent.wegame.core

import android.content.Context
import com.tencent.wegame.framework.common.router.AppRouter

/**
 * Opens the app's common pages through the router.
 */
object CoreRouter {

    /**
     * The personal page of the user with the id.
     */
    @JvmStatic
    fun openPersonPage(context: Context?, userId: String?) {
        if (context == null || userId.isNullOrEmpty()) {
            return
        }
        val scheme = context.resources.getString(R.string.app_page_scheme)
        AppRouter.getInstance().open(context, "$scheme://person_page?userId=$userId")
    }
}
