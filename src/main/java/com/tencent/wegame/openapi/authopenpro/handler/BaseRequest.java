/*
 * Base reader for request fields from a Bundle or a URI; both readers return at once on null
 * input, and AuthRequest calls them before reading its own fields.
 */
package com.tencent.wegame.openapi.authopenpro.handler;

import android.net.Uri;
import android.os.Bundle;

public abstract class BaseRequest {
    public void readFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        bundle.getString("_wgaapi_basereq_transaction", "");
        bundle.getString("_wgaapi_basereq_openId", "");
    }

    public void readFromUri(Uri uri) {
        if (uri == null) {
            return;
        }
        uri.getQueryParameter("_wgaapi_basereq_transaction");
        uri.getQueryParameter("_wgaapi_basereq_openId");
    }
}
