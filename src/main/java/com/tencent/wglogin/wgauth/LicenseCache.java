package com.tencent.wglogin.wgauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.wglogin.datastruct.AuthType;

/**
 * The license of the signed-in account kept in SharedPreferences, so that the next start and the
 * app's other processes restore the sign-in (LoginStateRestorer). Holds nothing until a sign-in
 * saved one.
 */
public class LicenseCache extends License {

    private static final String PREFS = "wg_license";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TICKET = "ticket";
    private static final String KEY_AUTH_TYPE = "auth_type";
    private static final String KEY_ACCOUNT = "account";

    private final SharedPreferences prefs;

    public LicenseCache(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void load() {
        userId = prefs.getString(KEY_USER_ID, null);
        ticket = prefs.getString(KEY_TICKET, null);
        authType = AuthType.valueOf(prefs.getInt(KEY_AUTH_TYPE, -1));
        account = prefs.getString(KEY_ACCOUNT, null);
    }

    public void save(License license) {
        userId = license.getUserId();
        ticket = license.getTicket();
        authType = license.getAuthType();
        account = license.getAccount();
        prefs.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_TICKET, ticket)
                .putInt(KEY_AUTH_TYPE, authType != null ? authType.getValue() : -1)
                .putString(KEY_ACCOUNT, account)
                .apply();
    }

    /**
     * Forgets the saved license (at sign-out).
     */
    public void clear() {
        userId = null;
        ticket = null;
        authType = null;
        account = null;
        prefs.edit().clear().apply();
    }
}
