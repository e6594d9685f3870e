/*
 * Turns an auth manager request into a one-shot value source. subscribe stores the callback and
 * starts the request. The request's result goes to the subclass's onAuthResult, and the subclass
 * calls deliver to pass the access token on to the stored callback.
 */
package com.tencent.wegame.core;

import com.tencent.wglogin.wgauth.AuthResult;
import com.tencent.wglogin.wgauth.WGAuthManager;

import java.util.Objects;

import lib.common.base.async.ValueCallback;
import lib.common.base.async.ValueSource;

/**
 * 授权回调接口代理
 */
abstract class AuthCallbackHolder implements ValueSource<String> {

    private ValueCallback<String> callback;

    /**
     * Built when the holder is constructed, so requireNonNull throws right away if there is no
     * auth manager.
     */
    WGAuthManager.AuthRequest authCallback = Objects.requireNonNull(CoreContext.getWGAuthManager()).
        new AuthRequest() {
            @Override
            protected void onAuthResult(AuthResult result) {
                AuthCallbackHolder.this.onAuthResult(result);
            }
        };

    protected abstract void onAuthResult(AuthResult result);

    protected void deliver(String accessToken) {
        // Needs subscribe to have run first, because the callback is only set there.
        this.callback.onValue(accessToken);
    }

    @Override
    public void subscribe(ValueCallback<String> callback) {
        this.callback = callback;
        authCallback.start();
    }
}
