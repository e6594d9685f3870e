package com.tencent.wegame.login

import android.content.Context
import com.tencent.wegame.service.business.LoginResultListener
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthManager
import com.tencent.wglogin.wgauth.License
import com.tencent.wglogin.wgauth.LicenseCache
import com.tencent.wglogin.wgauth.WGAuthManager
import e.r.a0.auth.sso.SsoAuthHelper
import e.r.a0.log.AppLog

/**
 * Signing in and out. A page that needs an account asks for it ([askToForceLogin]): the login screen
 * opens, and its outcome is told to the page. A sign-in service's licence becomes the session
 * ([signIn]): the app's backend trades it for the app's user id and ticket, the session takes
 * them, the licence cache keeps them for the next start and the ticket keeper (SsoAuthHelper)
 * renews the sign-in service's ticket. Signing out clears all of that.
 */
class LoginService(private val context: Context, private val session: SessionService) : LoginServiceProtocol {

    companion object {
        private val logger = AppLog.TaggedLogger("Login", "LoginService")
    }

    /** The pages waiting for the login screen's outcome. */
    private val waiting = mutableListOf<(Boolean) -> Unit>()

    override fun askToForceLogin(context: Context, callback: LoginServiceProtocol.LoginCallback) {
        askToForceLogin(context, false, object : LoginResultListener {
            override fun onResult(success: Boolean) {
                if (success) callback.onLoginSuccess() else callback.onCancel()
            }
        })
    }

    override fun askToForceLogin(context: Context, showTips: Boolean, listener: LoginResultListener) {
        if (session.isUserLoggedIn()) {
            listener.onResult(true)
            return
        }
        waiting.add { listener.onResult(it) }
        LoginActivity.launch(context, showTips)
    }

    /** The login screen closed, signed in or not. */
    fun onLoginScreenClosed() {
        val done = waiting.toList()
        waiting.clear()
        done.forEach { it(session.isUserLoggedIn()) }
    }

    /**
     * The backend refused the session's ticket: the ticket keeper renews the sign-in service's
     * ticket at once (a refused one signs out).
     */
    override fun tryRequestWt() {
        val type = AuthType.valueOf(session.userAccountType())
        if (session.isUserLoggedIn() && type != null) {
            SsoAuthHelper.getInstance(context).requestSsoLicense(context, type, session.userAccount(), null, true)
        } else {
            logger.warn("ticket rejected for user '${session.userId()}' with no sign-in service ticket to renew")
        }
    }

    /**
     * Signs in with a sign-in service's licence; [done] gets null when signed in, else the reason.
     */
    fun signIn(license: SsoLicense, done: (String?) -> Unit) {
        WGAuthManager.getInstance().login(license) { result ->
            if (!result.isSuccess) {
                done(result.errorMessage)
                return@login
            }
            session.signIn(result.userId, license.userId, license.authType.value, result.ticket)
            session.setThirdToken(license.accessTicket ?: "")
            LicenseCache(context).save(License(result.userId, result.ticket, license.authType, license.userId))
            keepTicket()
            done(null)
        }
    }

    /** Hands the signed-in account to the ticket keeper, which renews its sign-in service's ticket. */
    fun keepTicket() {
        val type = AuthType.valueOf(session.userAccountType())
        if (session.isUserLoggedIn() && type != null) {
            SsoAuthHelper.getInstance(context).requestSsoLicense(context, type, session.userAccount(), null, false)
        }
    }

    /** The ticket keeper's new ticket; an empty one (refused, expired) ends the sign-in. */
    fun onThirdToken(token: String?) {
        if (token.isNullOrEmpty()) {
            logger.warn("the sign-in service's ticket is gone; signing out")
            signOut()
        } else {
            session.setThirdToken(token)
        }
    }

    /** Back to a guest: the sign-in service forgets its licence and the saved sign-in is cleared. */
    fun signOut() {
        val type = AuthType.valueOf(session.userAccountType())
        if (type != null) {
            try {
                AuthManager.get(type, context).clearAuth()
            } catch (e: RuntimeException) {
                logger.error("clearing the ${type.name} sign-in failed: $e")
            }
        }
        AuthManager.clear()
        LicenseCache(context).clear()
        session.signOut()
    }
}
