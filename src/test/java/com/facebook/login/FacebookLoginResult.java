/*
 * Builds the result Intent that LoginFragment reads after a login: it takes the
 * LoginClient.Request out of the login intent and stores a token result for that request under
 * RESULT_KEY.
 */
package com.facebook.login;

import android.content.Intent;

import com.facebook.AccessToken;

/**
 * What Facebook's login screen answers (its server can't be reached here): the result of the login
 * request it was started with, granting the token. In the SDK's package, whose result type is
 * package-private.
 */
public final class FacebookLoginResult {

    private FacebookLoginResult() {
    }

    public static Intent of(Intent loginIntent, AccessToken token) {
        // Only an intent the SDK built for login carries this bundle extra; for any other intent
        // getBundleExtra returns null and this line throws.
        LoginClient.Request request = loginIntent.getBundleExtra("com.facebook.LoginFragment:Request")
                .getParcelable("request");
        return new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
    }
}
