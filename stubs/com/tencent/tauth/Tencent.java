// Stand-in for the QQ open SDK (com.tencent.tauth), a vendor jar not served on any public registry.
// Only what the app calls: shareToQQ() shares to a QQ chat, publishToQzone() publishes to QZone. The QQ app cannot be
// reached here, so each request is logged and reported to the listener as an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class Tencent {

    public static final int ERROR_QQ_UNAVAILABLE = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context == null ? null : context.getApplicationContext());
    }

    /** Share to a QQ chat. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        unavailable("shareToQQ", params, listener);
    }

    /** Publish to QZone. */
    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        unavailable("publishToQzone", params, listener);
    }

    private void unavailable(String action, Bundle params, IUiListener listener) {
        Log.i("QQSDK", action + " appId=" + appId + " " + params);
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, "QQ is not available", action));
        }
    }
}
