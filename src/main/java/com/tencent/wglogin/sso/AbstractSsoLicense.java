/*
 * Base license that keeps a user id and defines value equality over auth type, user id, access
 * ticket and app id, with the ticket and app id supplied by subclasses. Secret and A2 ticket
 * default to empty strings and the expiry value defaults to zero.
 */
package com.tencent.wglogin.sso;

import com.tencent.wglogin.datastruct.SsoLicense;

/**
 * sso的通用License 参看{@link SsoLicense}
 */
public abstract class AbstractSsoLicense implements SsoLicense {

    protected String userId;

    public AbstractSsoLicense(String userId) {
        this.userId = userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires the exact same runtime class, so licenses of two different subclasses are never
        // equal even when every field matches.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SsoLicense that = (SsoLicense) o;

        // Auth type is compared by identity; the other three fields are compared null-safely, so
        // two nulls match but one null does not.
        return getAuthType() == that.getAuthType()
                && !(userId != null ? !userId.equals(that.getUserId()) : that.getUserId() != null)
                && !(getAccessTicket() != null ? !getAccessTicket().equals(that.getAccessTicket())
                : that.getAccessTicket() != null)
                && !(getAppId() != null ? !getAppId().equals(that.getAppId()) : that.getAppId() != null);

    }

    public String getSecret() {
        return "";
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public abstract String getAccessTicket();

    @Override
    public abstract String getAppId();

    public long getExpiresData() {
        return 0;
    }

    public String getA2Ticket() {
        return "";
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, so equal licenses hash alike; a null
        // field contributes zero.
        int result = getAuthType() != null ? getAuthType().hashCode() : 0;
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (getAccessTicket() != null ? getAccessTicket().hashCode() : 0);
        result = 31 * result + (getAppId() != null ? getAppId().hashCode() : 0);
        return result;
    }
}
