package com.tencent.wegame.core.webhandler

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.router.UrlHandler
import com.tencent.wegame.framework.common.router.web.WebViewService
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import kotlin.jvm.internal.Ref

class UserProfileHandler : UrlHandler {

    companion object {

        // Callback invoked in the web page with the profile JSON
        val userProfileMethod = "USER_PROFILE_METHOD"
    }

    override fun shouldHandle(context: Context, url: String): Boolean {
        val uri = Uri.parse(url)
        // Both parts are compared ignoring case; Kotlin's nullable equals returns false when there
        // is no scheme or host, rather than throwing.
        return uri.scheme.equals("callservice", true) &&
            uri.host.equals("get_user_profile", true)
    }

    override fun handleUrl(activity: Activity, url: String, webViewService: WebViewService) {
        val sessionService = ServiceManager.getService(SessionServiceProtocol::class.java)
        // The value is -1 when no session service is registered.
        val accountType = sessionService?.userAccountType() ?: -1
        // The holders start empty, so the error path sends "" unless the success listener filled
        // them first.
        val nickName = Ref.ObjectRef<String>().apply { element = "" }
        val headUrl = Ref.ObjectRef<String>().apply { element = "" }
        val profile = CoreContext.getUserProfileManager().newProfileLoader()
        profile.setSuccessListener(UserProfileListener(nickName, headUrl, accountType, webViewService))
        profile.setErrorListener(UserProfileFallbackListener(accountType, nickName, headUrl, webViewService))
        profile.load(false)
    }
}
