// Stand-in for the app's renamed copy of VasSonic (Tencent's web page pre-loading engine,
// com.tencent.sonic.sdk.SonicRuntime): the host-side runtime the engine is created with. Only what
// the app calls: it holds the application context.
package lib.common.web.sonic;

import android.content.Context;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
