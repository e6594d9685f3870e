/*
 * Service contract for the session. It exposes the current state as LiveData and gives account
 * identifiers and keys in several forms. It lets callers announce login or ticket success and
 * builds observables that fire on the guest, ticket and login states.
 */
package com.tencent.wegamex.service.business

import android.arch.lifecycle.LiveData
import app.framework.service.BaseServiceProtocol
import io.reactivex.Observable

/**
 * 会话相关
 */
interface SessionServiceProtocol : BaseServiceProtocol {

    /**
     * These three states are the values getSessionState can report.
     */
    enum class SessionState {
        LOGIN_SUCCESS,
        GUEST_SUCCESS,
        TICKET_SUCCESS,
    }

    fun getSessionState(): LiveData<SessionState>

    /**
     * 判断当前帐号登录状态
     */
    fun isUserLoggedIn(): Boolean

    fun userId(): String

    fun userIdByLong(): Long

    fun userAccount(): String

    fun userAccountType(): Int

    fun qqSKey(): ByteArray

    fun qqSKeyString(): String

    fun qqPSKey(): Map<String, ByteArray>

    fun webToken(): String

    fun openId(): String

    fun thirdToken(): String

    fun notifyLoginSuccess()

    fun notifyTicketSuccess()

    fun init()

    /**
     * 登陆态分：游客登陆成功，票据刷新成功，登陆成功三种状态
     */
    fun buildGuestOrTicketSuccessObservable(): Observable<String>

    /**
     * 登陆态分：游客登陆成功，票据刷新成功，登陆成功三种状态
     */
    fun buildTicketSuccessObservable(): Observable<String>

    /**
     * These variants emit Boolean where the ones above emit String.
     */
    fun buildGuestOrTicketSuccessObservable2(): Observable<Boolean>

    fun buildTicketSuccessObservable2(): Observable<Boolean>

    /**
     * Takes a byte key together with a map of further byte keys, stored by name.
     */
    fun onQQAuth(sKey: ByteArray, psKey: Map<String, ByteArray>)
}
