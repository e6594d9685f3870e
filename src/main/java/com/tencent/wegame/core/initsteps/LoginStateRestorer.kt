package com.tencent.wegame.core.initsteps

import android.content.Context
import e.r.a0.log.AppLog

/**
 * Restores, in a sub-process, the sign-in that the main process saved (see LicenseCache): the
 * restored state is what this process knows of the signed-in account.
 */
class LoginStateRestorer private constructor(val userId: String, val ticket: String?, val authType: Int) {

    companion object {
        private const val TAG = "LoginStateRestorer"

        @Volatile
        var restoredState: LoginStateRestorer? = null
            private set

        fun restore(context: Context, userId: String, ticket: String?, authType: Int) {
            restoredState = LoginStateRestorer(userId, ticket, authType)
            AppLog.info(TAG, "restored login of $userId (authType=$authType) in ${context.packageName}")
        }
    }
}
