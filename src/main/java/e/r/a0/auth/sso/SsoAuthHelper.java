/*
 * Keeps one AuthManager per auth type and account, refreshes their SSO licenses, and copies the
 * results into the WG login license. The singleton from getInstance registers a network listener
 * and starts a 25-minute timer. Both run refreshAuthedLicenses, which force-refreshes through
 * requestSsoLicense any license within ten minutes of expiry. A success pushes new tickets to
 * WGAuthManager when the account is the controller's active login. An expired or invalid token
 * removes the manager, notifies AuthRemovedListener instances and blanks that active account's WG
 * ticket.
 */
package e.r.a0.auth.sso;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.wglogin.authsuite.util.NetStateListener;
import com.tencent.wglogin.authsuite.util.NetStateReceiver;
import com.tencent.wglogin.datastruct.AuthErrorCode;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.datastruct.SsoLicense;
import com.tencent.wglogin.sso.AuthCallback;
import com.tencent.wglogin.sso.AuthManager;
import com.tencent.wglogin.wgauth.GamePullDownController;
import com.tencent.wglogin.wgauth.WGAuthManager;
import app.login.core.auth.AuthState;
import e.r.a0.log.AppLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class SsoAuthHelper {
    /**
     * Keyed by buildKey: type WT with account "12345" gives "WT&12345". The concurrent map lets
     * the timer thread walk keys while other threads add or remove entries.
     */
    private static Map<String, AuthManager> providers = new ConcurrentHashMap<>();
    private List<AuthRemovedListener> listeners = new ArrayList<>();
    private Timer refreshTimer;

    private static SsoAuthHelper instance;
    private Context context;

    /**
     * getInstance hands this the application context, and construction wires both refresh triggers
     * at once.
     */
    private SsoAuthHelper(Context context) {
        this.context = context;
        registerNetListener();
        startRefreshTimer(context);
    }

    private void startRefreshTimer(final Context context) {
        if (refreshTimer != null) {
            return;
        }
        refreshTimer = new Timer();

        // Timer tasks run on the Timer's own background thread, not the main looper, as the log
        // line records. The first run and each repeat are 1000 * 60 * 25 = 1,500,000 ms apart.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AppLog.debug("AuthHelper", "startRefreshAuthedSsoLicenseTimer run refreshAuthedSsoLicense isMain:" + (Looper.myLooper() == Looper.getMainLooper()));
                refreshAuthedLicenses(context);
            }
        }, 1000 * 60 * 25, 1000 * 60 * 25);
    }

    public void removeListener(AuthRemovedListener listener) {
        listeners.remove(listener);
    }

    /**
     * Expiry is compared with System.currentTimeMillis, so it is in milliseconds. Example: expiry
     * 2,000,000 gives a threshold of 1,400,000, so a sweep at 1,500,000 force-refreshes with no
     * caller callback and one at 1,300,000 does not. Managers holding no license are skipped.
     */
    private void refreshAuthedLicenses(Context context) {
        Set<String> set = providers.keySet();
        AppLog.info("AuthHelper", "refreshAuthedSsoLicense size:" + set.size());
        for (String key : set) {
            AuthManager provider = providers.get(key);
            SsoLicense ssoLicense = provider.getLicense();
            if (ssoLicense != null) {
                long currentTs = System.currentTimeMillis();
                AppLog.info("AuthHelper", "refreshAuthedSsoLicense check currentTs:" + currentTs + ", ssoLicense.getExpiresData()" + ssoLicense.getExpiresData() + "，realExpire:" + (ssoLicense.getExpiresData() - 10 * 60 * 1000));
                if (currentTs > ssoLicense.getExpiresData() - 10 * 60 * 1000) {// 提前10分钟刷新掉
                    AppLog.info("AuthHelper", "refreshAuthedSsoLicense requestSsoLicense");
                    requestSsoLicense(context, ssoLicense.getAuthType(), ssoLicense.getUserId(), null, true);
                }
            }
        }
    }

    /**
     * The map entry goes first, so a listener that requests again gets a new AuthManager. The WG
     * ticket is replaced with an empty one only when this account is the controller's current
     * login.
     */
    private void removeLicense(AuthType authType, String account) {
        providers.remove(buildKey(authType, account));
        for (AuthRemovedListener listener : listeners) {
            listener.onLicenseRemoved(authType, account);
        }
        if (isActiveWGLicense(authType, account)) {
            WGAuthManager.getInstance().setThirdTokenInWGLicense("", null);
        }
    }

    /**
     * Lazy singleton: only the first caller's context is used, reduced to its application context.
     */
    public static SsoAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SsoAuthHelper(context.getApplicationContext());
        }

        return instance;
    }

    private void registerNetListener() {
        // Each reconnect runs the same expiry sweep as the timer, and disconnects do nothing.
        NetStateReceiver.addListener(new NetStateListener() {
            @Override
            public void onNetConnected() {
                AppLog.info("AuthHelper", "onNetConnected to refreshAuthedSsoLicense");
                refreshAuthedLicenses(context);
            }

            @Override
            public void onNetDisconnected() {

            }
        });
    }

    /**
     * Creates and caches a manager on first use; after removeLicense deletes the entry, the next
     * request creates a fresh one.
     */
    private AuthManager getOrCreateProvider(Context context, AuthType authType, String account) {
        AuthManager provider = providers.get(buildKey(authType, account));
        if (provider == null) {
            provider = AuthManager.create(authType, context);
            providers.put(buildKey(authType, account), provider);
        }
        return provider;
    }

    private String buildKey(AuthType type, String account) {
        return type.name() + "&" + account;
    }

    /**
     * A null controller, a different auth type, or an empty or different account all yield false.
     */
    private boolean isActiveWGLicense(AuthType authType, String account) {
        boolean active = false;
        GamePullDownController controller = AuthState.getController();
        if (controller != null) {
            if (controller.getAuthType() == authType) {
                String wgLoginAccount = controller.getAccount();
                if (!TextUtils.isEmpty(wgLoginAccount) && wgLoginAccount.equals(account)) {
                    active = true;
                }
            }

        }
        return active;
    }

    public void addListener(AuthRemovedListener listener) {
        listeners.add(listener);
    }

    /**
     * Types other than WT and OPEN_QQ, and empty accounts, return without calling callback. On
     * success the caller's callback runs before the WG update. Only EXPIRED and SSO_TOKEN_INVALID
     * errors remove the license, so other errors keep the cached manager.
     */
    public void requestSsoLicense(final Context context, final AuthType type, final String account, final AuthCallback callback, boolean isForceRefresh) {
        if (type != AuthType.WT && type != AuthType.OPEN_QQ) {
            return;
        }

        if (TextUtils.isEmpty(account)) {
            AppLog.error("AuthHelper", "requestSsoLicense account is empty");
            return;
        }

        final AuthManager manager = getOrCreateProvider(context.getApplicationContext(), type, account);
        AppLog.info("AuthHelper", "requestSsoLicense type:" + type + ", account:" + account + ",isForceRefresh:" + isForceRefresh);
        manager.refreshAuth(account, new AuthCallback() {
            @Override
            public void onAuthSuccess(SsoLicense ssoLicense) {
                if (callback != null) {
                    callback.onAuthSuccess(ssoLicense);
                }
                AppLog.info("AuthHelper", "requestSsoLicense onAuthSuccess account:" + ssoLicense.getUserId());
                refreshWGLicense(type, ssoLicense);
            }

            @Override
            public void onAuthError(AuthErrorCode errorCode) {
                AppLog.error("AuthHelper", "requestSsoLicense onAuthError error:" + errorCode);
                if (callback != null) {
                    callback.onAuthError(errorCode);
                }

                if (errorCode == AuthErrorCode.EXPIRED || errorCode == AuthErrorCode.SSO_TOKEN_INVALID) {
                    removeLicense(type, account);
                }
            }
        }, isForceRefresh);
    }

    /**
     * Refreshes for accounts other than the active login leave the WG license untouched.
     */
    private void refreshWGLicense(AuthType authType, SsoLicense ssoLicense) {
        if (isActiveWGLicense(authType, ssoLicense.getUserId())) {
            AppLog.info("AuthHelper", "refreshLoginAccountSsoLicense account:" + ssoLicense.getUserId());
            WGAuthManager.getInstance().setThirdTokenInWGLicense(ssoLicense.getAccessTicket(), ssoLicense.getExtractTickets());
        }
    }
}
