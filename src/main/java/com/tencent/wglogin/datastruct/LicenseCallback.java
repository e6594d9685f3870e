/*
 * Subclasses implement refresh and report the result through the protected callback field.
 */
package com.tencent.wglogin.datastruct;

import com.tencent.wglogin.sso.AuthCallback;

/**
 * Renews a license: startRefresh keeps the caller's callback and runs refresh(), which answers it
 * with the new license or an error.
 */
public abstract class LicenseCallback<T extends SsoLicense> {

    /**
     * The callback of the latest startRefresh; may be null.
     */
    protected AuthCallback callback;

    /**
     * The callback is stored before refresh() runs, so refresh can reach it even when it answers
     * at once.
     */
    public void startRefresh(AuthCallback callback) {
        this.callback = callback;
        refresh();
    }

    protected abstract void refresh();
}
