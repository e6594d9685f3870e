// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the live stream player. It decodes
// nothing: a started stream url (rtmp, flv or hls over http) is reported loading, playing and its first frame shown
// on the main thread; a url of any other kind is refused (-1), as the SDK refuses it.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    private static final int EVT_RENDER_FIRST_FRAME = 2003;
    private static final int EVT_PLAY_BEGIN = 2004;
    private static final int EVT_PLAY_LOADING = 2007;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private TXCloudVideoView playerView;
    private boolean hardwareDecode;
    private int renderMode;
    private String url;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * Starts the stream; 0, or -1 when the url is not a live stream's.
     */
    public int startPlay(String playUrl, int playType) {
        // playType is ignored in this stub. The SDK uses it to pick the protocol (RTMP or FLV) for
        // the url.
        if (playUrl == null || !(playUrl.startsWith("rtmp://") || playUrl.startsWith("http://")
                || playUrl.startsWith("https://"))) {
            return -1;
        }
        url = playUrl;
        post(EVT_PLAY_LOADING);
        post(EVT_PLAY_BEGIN);
        post(EVT_RENDER_FIRST_FRAME);
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        mainHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public boolean isPlaying() {
        return url != null;
    }

    private void post(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXLivePlayListener current = listener;
                if (current != null && url != null) {
                    current.onPlayEvent(event, new Bundle());
                }
            }
        });
    }
}
