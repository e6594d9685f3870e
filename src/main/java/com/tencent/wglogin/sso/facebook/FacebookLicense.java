/*
 * Adapts the Facebook SDK's AccessToken to SsoLicense: the user id goes to the base class, and the
 * ticket, app id and expiry are read from the token set later with setToken.
 */
package com.tencent.wglogin.sso.facebook;

import com.facebook.AccessToken;
import com.tencent.wglogin.datastruct.AuthType;
import com.tencent.wglogin.sso.AbstractSsoLicense;

import java.util.Map;

/**
 * The license of a Facebook sign-in: the Facebook user id and the SDK's access token.
 */
public class FacebookLicense extends AbstractSsoLicense {

    /**
     * Null until setToken is called; with no token, the ticket and app id are null, the expiry is
     * 0 and the license counts as expired.
     */
    private AccessToken token;

    public FacebookLicense(String userId) {
        super(userId);
    }

    public void setToken(AccessToken token) {
        this.token = token;
    }

    @Override
    public AuthType getAuthType() {
        return AuthType.FACEBOOK_MOBILE;
    }

    @Override
    public String getAccessTicket() {
        return token != null ? token.getToken() : null;
    }

    @Override
    public String getAppId() {
        return token != null ? token.getApplicationId() : null;
    }

    @Override
    public long getExpiresData() {
        // AccessToken.getExpires gives a Date, which is turned into epoch milliseconds here; 0
        // stands for no token.
        return token != null ? token.getExpires().getTime() : 0;
    }

    @Override
    public boolean isExpired() {
        return token == null || token.isExpired();
    }

    /**
     * A Facebook sign-in issues no tickets besides the access token.
     */
    @Override
    public Map<String, String> getExtractTickets() {
        return null;
    }
}
