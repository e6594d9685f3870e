package com.tencent.wegame.login

import android.content.Context
import com.tencent.wegame.service.business.LoginResultListener
import com.tencent.wegame.service.business.LoginServiceProtocol
import e.r.a0.log.AppLog

/**
 * Sign-in requests against the local [SessionService]. No sign-in screen or ticket server exists
 * in this app, so a request succeeds only when the session already holds an account that the run
 * gave; otherwise it fails and says so.
 */
class LoginService(private val session: SessionService) : LoginServiceProtocol {

    companion object {
        private val logger = AppLog.TaggedLogger("Login", "LoginService")
        const val ERROR_NO_SIGN_IN = -1
        private const val NO_SIGN_IN_MESSAGE = "sign-in is not available in this app"
    }

    override fun askToForceLogin(context: Context, callback: LoginServiceProtocol.LoginCallback) {
        if (session.isUserLoggedIn()) {
            callback.onLoginSuccess()
        } else {
            logger.warn(NO_SIGN_IN_MESSAGE)
            callback.onLoginFailed(ERROR_NO_SIGN_IN, NO_SIGN_IN_MESSAGE)
        }
    }

    override fun askToForceLogin(context: Context, showTips: Boolean, listener: LoginResultListener) {
        if (!session.isUserLoggedIn()) {
            logger.warn(NO_SIGN_IN_MESSAGE)
        }
        listener.onResult(session.isUserLoggedIn())
    }

    /**
     * There is no ticket server to renew from; the rejection is logged and the session is kept.
     */
    override fun tryRequestWt() {
        logger.warn("ticket rejected for user '${session.userId()}'; no ticket server to renew it from")
    }
}
