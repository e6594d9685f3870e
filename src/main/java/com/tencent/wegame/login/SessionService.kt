package com.tencent.wegame.login

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.os.Looper
import com.tencent.wegame.core.initsteps.LoginStateRestorer
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol.SessionState
import e.r.a0.log.AppLog
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The session of this app: a guest until the login service signs an account in ([signIn], with the
 * user id and ticket the backend gave for a sign-in), or [init] restores the saved sign-in.
 */
class SessionService : SessionServiceProtocol {

    companion object {
        private val logger = AppLog.TaggedLogger("Login", "SessionService")
    }

    private class Account(val userId: String, val account: String, val accountType: Int, val webToken: String)

    @Volatile
    private var account: Account? = null

    @Volatile
    private var qqSKey: ByteArray = ByteArray(0)

    /** The sign-in service's ticket of the signed-in account. */
    @Volatile
    private var thirdToken: String = ""

    @Volatile
    private var qqPSKey: Map<String, ByteArray> = emptyMap()

    private val sessionState = MutableLiveData<SessionState>()

    private val states = BehaviorSubject.createDefault(SessionState.GUEST_SUCCESS)

    init {
        publish(SessionState.GUEST_SUCCESS)
    }

    /**
     * Signs in with the account the run gives; [webToken] is the ticket the backend accepts for it.
     */
    @JvmOverloads
    fun signIn(userId: String, account: String = userId, accountType: Int = 0, webToken: String = "") {
        require(userId.isNotEmpty()) { "userId is empty" }
        this.account = Account(userId, account, accountType, webToken)
        logger.info("signed in as $userId")
        publish(SessionState.LOGIN_SUCCESS)
    }

    /**
     * Back to a guest session; the QQ keys are dropped with the account.
     */
    fun signOut() {
        account = null
        thirdToken = ""
        qqSKey = ByteArray(0)
        qqPSKey = emptyMap()
        logger.info("signed out")
        publish(SessionState.GUEST_SUCCESS)
    }

    private fun publish(state: SessionState) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sessionState.value = state
        } else {
            sessionState.postValue(state)
        }
        states.onNext(state)
    }

    override fun getSessionState(): LiveData<SessionState> = sessionState

    override fun isUserLoggedIn(): Boolean = account != null

    /** Empty while the session is a guest. */
    override fun userId(): String = account?.userId ?: ""

    override fun userIdByLong(): Long = userId().toLongOrNull() ?: 0L

    override fun userAccount(): String = account?.account ?: ""

    override fun userAccountType(): Int = account?.accountType ?: 0

    override fun qqSKey(): ByteArray = qqSKey

    override fun qqSKeyString(): String = String(qqSKey, Charsets.UTF_8)

    override fun qqPSKey(): Map<String, ByteArray> = qqPSKey

    override fun webToken(): String = account?.webToken ?: ""

    /** No open id is kept. */
    override fun openId(): String = ""

    override fun thirdToken(): String = thirdToken

    /** Keeps the sign-in service's new ticket of the signed-in account. */
    fun setThirdToken(token: String) {
        thirdToken = token
    }

    /**
     * Ignored while no account is signed in: a notification does not sign anyone in.
     */
    override fun notifyLoginSuccess() {
        if (account == null) {
            logger.warn("notifyLoginSuccess without an account; the session stays a guest")
            return
        }
        publish(SessionState.LOGIN_SUCCESS)
    }

    override fun notifyTicketSuccess() {
        if (account == null) {
            logger.warn("notifyTicketSuccess without an account; the session stays a guest")
            return
        }
        publish(SessionState.TICKET_SUCCESS)
    }

    /**
     * Signs in again with the sign-in that was saved, as LoginStateRestorer restored it at start.
     */
    override fun init() {
        val restored = LoginStateRestorer.restoredState ?: return
        signIn(restored.userId, restored.account ?: restored.userId, restored.authType, restored.ticket ?: "")
    }

    /** Emits the user id (empty for a guest) each time the session is a guest or signed in. */
    override fun buildGuestOrTicketSuccessObservable(): Observable<String> =
        states.map { userId() }

    /** Emits the user id each time the session is signed in. */
    override fun buildTicketSuccessObservable(): Observable<String> =
        states.filter { it != SessionState.GUEST_SUCCESS }.map { userId() }

    override fun buildGuestOrTicketSuccessObservable2(): Observable<Boolean> =
        states.map { true }

    override fun buildTicketSuccessObservable2(): Observable<Boolean> =
        states.filter { it != SessionState.GUEST_SUCCESS }.map { true }

    override fun onQQAuth(sKey: ByteArray, psKey: Map<String, ByteArray>) {
        qqSKey = sKey
        qqPSKey = psKey
    }
}
