/*
 * Wraps login checks and navigation: it asks the session service whether a user is logged in, and
 * opens the login page through the app router.
 */
package com.tencent.wegame.comment

import android.app.Activity
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

object LoginHelper {

    fun isLoggedIn(): Boolean = ServiceManager.getService(SessionServiceProtocol::class.java).isUserLoggedIn()

    fun openLoginPage(context: Activity?) {
        // The URL is built from the app's scheme resource plus "://app_login". A null context
        // throws before routing.
        AppRouter.getInstance().open(context!!, "${context.resources?.getString(R.string.app_page_scheme)}://app_login")
    }
}
