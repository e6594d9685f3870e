package com.tencent.wegame.login

import android.content.Context
import com.facebook.FacebookSdk
import com.tencent.wegame.core.initsteps.LoginStateRestorer
import com.tencent.wegame.framework.resource.ThirdPartyIds
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wglogin.wgauth.LicenseCache
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class LoginModule : ModuleInterface {

    /**
     * Registers the session and the sign-in service on it. The session starts as a guest, or
     * signed in again with the sign-in saved at the last one (its ticket then goes to the keeper).
     */
    override fun init(context: Context) {
        val cache = LicenseCache(context)
        cache.load()
        LoginStateRestorer.restore(context, cache.userId, cache.ticket, cache.authType?.value ?: -1, cache.account)
        val session = SessionService()
        session.init()
        val login = LoginService(context.applicationContext, session)
        ServiceManager.getInstance().register(SessionServiceProtocol::class.java, session)
        ServiceManager.getInstance().register(LoginServiceProtocol::class.java, login)
        if (ThirdPartyIds.facebookAppId.isNotEmpty()) {
            FacebookSdk.setApplicationId(ThirdPartyIds.facebookAppId)
        }
        login.keepTicket()
    }
}
