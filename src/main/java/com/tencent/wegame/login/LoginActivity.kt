/*
 * Builds the sign-in screen in code and runs the sign-in flow. initContent picks the layout from
 * the session state. When signed in, it shows the user id, replaced by the nickname once the
 * profile loads, plus a sign-out button; otherwise two buttons call signIn with AuthType.WT or
 * AuthType.FACEBOOK_MOBILE. signIn keeps its Authorizer in a field so onActivityResult can forward
 * results to it, and every failure path ends in showFailure.
 */
package com.tencent.wegame.login

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.datastruct.AuthErrorCode
import com.tencent.wglogin.datastruct.AuthType
import com.tencent.wglogin.datastruct.SsoLicense
import com.tencent.wglogin.sso.AuthCallback
import com.tencent.wglogin.sso.AuthManager
import com.tencent.wglogin.sso.Authorizer
import lib.base.service.core.ServiceManager

/**
 * The sign-in screen (the app_login link). A guest signs in with a QQ account or with Facebook,
 * through that sign-in service's AuthManager; its licence then becomes the session (LoginService)
 * and the screen closes with RESULT_OK. A failed sign-in is shown on the screen. Opened while
 * signed in, it shows who is signed in and signs out.
 */
class LoginActivity : BaseActivity() {

    /**
     * Kept only so onActivityResult can reach the authorizer of the latest sign-in; each signIn
     * call replaces it.
     */
    private var authorizer: Authorizer? = null
    /**
     * Set in initContent before any button can be pressed, and used by both layouts for status and
     * errors.
     */
    private lateinit var messageView: TextView

    /**
     * Looked up and cast to LoginService on every access, so the service registered for
     * LoginServiceProtocol must be a LoginService.
     */
    private val loginService: LoginService
        get() = ServiceManager.getService(LoginServiceProtocol::class.java) as LoginService

    override fun initContent() {
        super.initContent()
        setTitle(getString(R.string.login_title))
        val column = LinearLayout(this)
        column.orientation = LinearLayout.VERTICAL
        val padding = ScreenUtils.dpToPx(16)
        column.setPadding(padding, padding, padding, padding)
        messageView = TextView(this)
        val session = ServiceManager.getService(SessionServiceProtocol::class.java)
        if (session.isUserLoggedIn()) {
            // Shows the user id at once; the nickname replaces it only if the profile loads.
            messageView.text = getString(R.string.login_signed_in, session.userId())
            // The listener can run after the screen is gone, so it checks alreadyDestroyed before
            // touching the view. A missing or empty nickname leaves the id in place.
            CoreContext.getUserProfileManager().newProfileLoader().setSuccessListener { profile ->
                if (!alreadyDestroyed() && !TextUtils.isEmpty(profile?.nickName)) {
                    messageView.text = getString(R.string.login_signed_in, profile.nickName)
                }
            }.load(false)
            addButton(column, R.string.login_sign_out) {
                // Signs out and closes without setResult, so the caller gets the default result.
                loginService.signOut()
                finish()
            }
        } else {
            addButton(column, R.string.login_with_qq) { signIn(AuthType.WT) }
            addButton(column, R.string.login_with_facebook) { signIn(AuthType.FACEBOOK_MOBILE) }
        }
        // The message view goes last, below the buttons.
        column.addView(messageView)
        setContentView(column)
    }

    /**
     * Buttons are plain full-width TextViews with 12 dp padding.
     */
    private fun addButton(column: LinearLayout, textRes: Int, onClick: () -> Unit) {
        val button = TextView(this)
        button.setText(textRes)
        val padding = ScreenUtils.dpToPx(12)
        button.setPadding(padding, padding, padding, padding)
        button.setOnClickListener { onClick() }
        column.addView(button, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun signIn(type: AuthType) {
        // Clears any earlier failure before a new attempt.
        messageView.text = ""
        // A RuntimeException from AuthManager.get ends the attempt before any authorizer exists;
        // the cause's message is shown when there is one.
        val manager = try {
            AuthManager.get(type, this)
        } catch (e: RuntimeException) {
            showFailure(e.cause?.message ?: e.message)
            return
        }
        authorizer = manager.createAuthorizer(object : AuthCallback() {
            override fun onAuthSuccess(license: SsoLicense) {
                // The licence is handed to LoginService. Only a null error counts as success,
                // which closes the screen with RESULT_OK; any error text is shown instead.
                loginService.signIn(license) { error ->
                    if (error == null) {
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        showFailure(error)
                    }
                }
            }

            override fun onAuthError(errorCode: AuthErrorCode) {
                // A cancel by the user stays silent; every other code shows its message.
                if (errorCode != AuthErrorCode.CANCELED) {
                    showFailure(errorCode.message)
                }
            }
        })
        // Sign-in results that return through onActivityResult are handed on to this authorizer.
        authorizer?.startAuth(this)
    }

    private fun showFailure(reason: String?) {
        // Callbacks can arrive after the screen has closed; they then change nothing.
        if (alreadyDestroyed()) {
            return
        }
        // The same text goes to the view and, when the screen was launched with showTips, to a
        // toast.
        val text = getString(R.string.login_failed, reason ?: "")
        messageView.text = text
        if (intent.getBooleanExtra(EXTRA_SHOW_TIPS, false)) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the current authorizer; before the first signIn it is null and
        // nothing is forwarded.
        authorizer?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every close, whether the sign-in succeeded, failed or was abandoned.
        loginService.onLoginScreenClosed()
    }

    companion object {
        /**
         * Intent extra key for launch's showTips; showFailure reads it as false when it is absent.
         */
        private const val EXTRA_SHOW_TIPS = "show_tips"

        /**
         * showTips: whether a failed sign-in is also told in a toast.
         */
        @JvmStatic
        fun launch(context: Context, showTips: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_SHOW_TIPS, showTips)
            // Starting an activity from a context that is not an Activity, such as the
            // application, requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
