package com.tencent.wegame.core.initsteps

import android.content.Context
import e.r.a0.log.AppLog

/**
 * Restores at start the sign-in that was saved (see LicenseCache): the restored state is what this
 * process knows of the signed-in account (none when nothing was saved), with its account at the
 * sign-in service (null when the saved sign-in has none); the session reads it.
 */
class LoginStateRestorer private constructor(val userId: String, val ticket: String?, val authType: Int, val account: String?) {

    companion object {
        private const val TAG = "LoginStateRestorer"

        @Volatile
        var restoredState: LoginStateRestorer? = null
            private set

        fun restore(context: Context, userId: String?, ticket: String?, authType: Int, account: String?) {
            restoredState = userId?.let { LoginStateRestorer(it, ticket, authType, account) }
            AppLog.info(TAG, "restored login of $userId (authType=$authType) in ${context.packageName}")
        }
    }
}
