/*
 * A read-only view of a credential that each sign-in kind implements. getAuthType ties it to its
 * stored code, and isExpired is left to the implementation rather than derived here from the
 * expiry time.
 */
package com.tencent.wglogin.datastruct;

import java.util.Map;

/**
 * The credential a third-party sign-in (QQ, Facebook, ...) gave for one account: its user id,
 * access ticket, the app id it was issued to, and when it expires.
 */
public interface SsoLicense {

    AuthType getAuthType();

    String getUserId();

    String getAccessTicket();

    String getAppId();

    /**
     * Expiry time in milliseconds since the epoch.
     */
    long getExpiresData();

    boolean isExpired();

    /**
     * Further tickets the sign-in issued besides the access ticket, by name; may be null.
     */
    Map<String, String> getExtractTickets();
}
