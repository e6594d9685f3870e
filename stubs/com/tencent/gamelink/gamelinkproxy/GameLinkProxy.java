// Stand-in for Tencent's GameLink game-streaming SDK
// (com.tencent.gamelink.gamelinkproxy.GameLinkProxy), a vendor library not served on any public
// registry. Only what the app's start calls: InitEx keeps the context and its arguments; no
// streaming is possible without the SDK.
package com.tencent.gamelink.gamelinkproxy;

import android.content.Context;

public class GameLinkProxy {

    private static final GameLinkProxy INSTANCE = new GameLinkProxy();

    private Context context;
    private int mode;
    private String config;

    public static GameLinkProxy getInstance() {
        return INSTANCE;
    }

    public void InitEx(Context context, int mode, String config) {
        this.context = context.getApplicationContext();
        this.mode = mode;
        this.config = config;
    }
}
