// Stand-in for Tencent's HTTPDNS SDK (com.tencent.msdk.dns.MSDKDnsResolver; the app called it under
// an obfuscated name), a vendor jar not served on any public registry. Only what the app calls:
// init and the user id are kept; names are resolved by the system's DNS, as the app does when the
// SDK is absent.
package com.tencent.msdk.dns;

import android.content.Context;

public final class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    private Context context;
    private String appKey;
    private boolean debug;
    private int timeoutMillis;
    private String openId;

    private MSDKDnsResolver() {
    }

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey, boolean debug, int timeoutMillis) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.debug = debug;
        this.timeoutMillis = timeoutMillis;
    }

    public void WGSetDnsOpenId(String openId) {
        this.openId = openId;
    }
}
