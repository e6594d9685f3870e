/*
 * Callback that SsoAuthHelper fires after dropping the license for an auth type and account.
 */
package e.r.a0.auth.sso;

import com.tencent.wglogin.datastruct.AuthType;

public interface AuthRemovedListener {
    void onLicenseRemoved(AuthType authType, String account);
}
