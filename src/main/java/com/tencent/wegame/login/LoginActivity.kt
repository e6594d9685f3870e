package com.tencent.wegame.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.service.business.LoginResultListener
import com.tencent.wegame.service.business.LoginServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * The sign-in screen: it asks the login service to sign in, says so when that fails, and closes.
 * The login service signs in only with the account the run gives.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val showTips = intent.getBooleanExtra(EXTRA_SHOW_TIPS, false)
        ServiceManager.getService(LoginServiceProtocol::class.java)
                .askToForceLogin(this, showTips, object : LoginResultListener {
                    override fun onResult(success: Boolean) {
                        if (!success && showTips) {
                            Toast.makeText(this@LoginActivity, "登录失败", Toast.LENGTH_SHORT).show()
                        }
                        setResult(if (success) RESULT_OK else RESULT_CANCELED)
                        finish()
                    }
                })
    }

    companion object {
        private const val EXTRA_SHOW_TIPS = "show_tips"

        /**
         * showTips: whether a failed sign-in is told to the user.
         */
        @JvmStatic
        fun launch(context: Context, showTips: Boolean) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(EXTRA_SHOW_TIPS, showTips)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
