/*
 * askToForceLogin comes in two forms. One reports through LoginCallback, with separate cancel,
 * failure and success calls; the other reports through a plain LoginResultListener.
 */
package com.tencent.wegame.service.business

import android.content.Context
import app.framework.service.BaseServiceProtocol

/**
 * Sign-in: asks the user to sign in where a page needs an account, and renews the ticket when the
 * server rejects it.
 */
interface LoginServiceProtocol : BaseServiceProtocol {

    interface LoginCallback {
        /** Whether the caller is still on screen to receive the result. */
        fun isForeground(): Boolean

        fun onCancel()

        /**
         * errMsg may be null, so callers need their own fallback text.
         */
        fun onLoginFailed(errCode: Int, errMsg: String?)

        fun onLoginSuccess()
    }

    /**
     * This form takes no showTips flag, unlike the listener form.
     */
    fun askToForceLogin(context: Context, callback: LoginCallback)

    /**
     * [showTips] asks for an explanation to be shown before the sign-in.
     */
    fun askToForceLogin(context: Context, showTips: Boolean, listener: LoginResultListener)

    /**
     * Called when the server answers that the ticket is no longer valid.
     */
    fun tryRequestWt()
}
