/*
 * Base for auth request types: parseBundle and parseUri read the transaction and openId keys from
 * an intent bundle or a link Uri, and both return at once on null input.
 */
package com.tencent.wegame.openapi.auth;

import android.net.Uri;
import android.os.Bundle;

public abstract class BaseRequest {
    public BaseRequest() {
    }

    public void parseBundle(Bundle bundle) {
        if (bundle == null) return;
        String tmpTransaction = bundle.getString("_wgaapi_basereq_transaction", "");
        String tmpOpenId = bundle.getString("_wgaapi_basereq_openId", "");
    }

    public void parseUri(Uri uri) {
        if (uri == null) return;
        String tmpTransaction = uri.getQueryParameter("_wgaapi_basereq_transaction");
        String tmpOpenId = uri.getQueryParameter("_wgaapi_basereq_openId");
    }
}
