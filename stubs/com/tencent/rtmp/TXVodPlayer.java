// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the video-on-demand player.
// It decodes nothing: it runs the SDK's play states and reports them to the listener on the main thread
// (a started URL is reported prepared, playing and loaded; the position follows the clock while
// playing). The stream's length is not known without the SDK, so the duration stays 0 and no end is
// reported.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;

public class TXVodPlayer {
    private static final int EVT_PLAY_BEGIN = 2004;
    private static final int EVT_PLAY_LOADING = 2007;
    private static final int EVT_VOD_PREPARED = 2013;
    private static final int EVT_LOADING_END = 2014;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView playerView;
    private String url;
    private boolean autoPlay = true;
    private boolean hardwareDecode;
    private boolean mute;
    private boolean loop;
    private int renderMode;
    private int bitrateIndex = -1;
    private boolean playing;
    /** position in seconds when the clock was last stopped */
    private float basePosition;
    /** uptime when playing started, or -1 while not playing */
    private long playingSince = -1;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Starts the URL from 0; returns 0, or -1 for an empty URL.
     */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) {
            return -1;
        }
        url = playUrl;
        basePosition = 0;
        playingSince = -1;
        playing = false;
        post(EVT_PLAY_LOADING);
        post(EVT_VOD_PREPARED);
        if (autoPlay) {
            begin();
        }
        post(EVT_LOADING_END);
        return 0;
    }

    private void begin() {
        if (url == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        post(EVT_PLAY_BEGIN);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = getCurrentPlaybackTime();
        playing = false;
        playingSince = -1;
    }

    /**
     * Stops and forgets the URL; clearLastFrame only matters to the SDK's renderer.
     */
    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        playingSince = -1;
        basePosition = 0;
        url = null;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Seconds played.
     */
    public float getCurrentPlaybackTime() {
        if (playing && playingSince >= 0) {
            return basePosition + (SystemClock.uptimeMillis() - playingSince) / 1000f;
        }
        return basePosition;
    }

    /**
     * Length in seconds; 0 while it is unknown.
     */
    public float getDuration() {
        return 0f;
    }

    /**
     * Seeks to the given second.
     */
    public void seek(float seconds) {
        basePosition = Math.max(0f, seconds);
        if (playing) {
            playingSince = SystemClock.uptimeMillis();
        }
    }

    /**
     * The bitrates of an HLS stream; none are known without the SDK.
     */
    public ArrayList<TXBitrateItem> getSupportedBitrates() {
        return new ArrayList<>();
    }

    public void setBitrateIndex(int index) {
        bitrateIndex = index;
    }

    private void post(final int event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener current = listener;
                if (current != null) {
                    current.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
