/*
 * restore replaces the single process-wide restoredState and logs the call. The new state is an
 * instance holding the saved id, ticket and auth type, or null when no user id was given. The
 * field is volatile and its setter private, so other threads see the latest restore but only
 * restore can write it.
 */
package com.tencent.wegame.core.initsteps

import android.content.Context
import e.r.a0.log.AppLog

/**
 * Restores at start the sign-in that was saved (see LicenseCache): the restored state is what this
 * process knows of the signed-in account (none when nothing was saved); the session reads it.
 */
class LoginStateRestorer private constructor(val userId: String, val ticket: String?, val authType: Int) {

    companion object {
        private const val TAG = "LoginStateRestorer"

        @Volatile
        var restoredState: LoginStateRestorer? = null
            private set

        fun restore(context: Context, userId: String?, ticket: String?, authType: Int) {
            // A null userId gives no state, even when a ticket is passed.
            restoredState = userId?.let { LoginStateRestorer(it, ticket, authType) }
            AppLog.info(TAG, "restored login of $userId (authType=$authType) in ${context.packageName}")
        }
    }
}
