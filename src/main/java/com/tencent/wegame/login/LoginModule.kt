package com.tencent.wegame.login

import android.content.Context
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.module.api.ModuleInterface
import lib.base.service.core.ServiceManager

class LoginModule : ModuleInterface {

    /**
     * Registers the session and the sign-in service on it; the session starts as a guest unless
     * the run gives an account.
     */
    override fun init(context: Context) {
        val session = SessionService()
        session.init()
        ServiceManager.getInstance().register(SessionServiceProtocol::class.java, session)
        ServiceManager.getInstance().register(LoginServiceProtocol::class.java, LoginService(session))
    }
}
