// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the video-on-demand player.
// It decodes nothing: it runs the SDK's play states and reports them to the listener on the main thread.
// A started URL (http, https, file or a path; any other is refused with -1) is reported loading; its
// length is read from the MP4 header (the movie header box) on a worker thread, then it is reported
// prepared, playing (when auto-play is on) and loaded; while it plays the position follows the clock,
// progress is reported every half second and the end once the position reaches the length. A file that
// is missing or that it can't read as an MP4 is refused with -1 as it is started; http(s) media whose
// header can't be read plays on with the length unknown (0) and no end.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class TXVodPlayer {
    private static final int EVT_PLAY_BEGIN = 2004;
    private static final int EVT_PLAY_PROGRESS = 2005;
    private static final int EVT_PLAY_END = 2006;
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
    /** length in seconds, 0 while unknown */
    private float duration;
    /** counts the started URLs, so that a header read for an earlier one is dropped */
    private int generation;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (duration > 0 && getCurrentPlaybackTime() >= duration) {
                if (loop) {
                    seek(0);
                } else {
                    basePosition = duration;
                    playing = false;
                    playingSince = -1;
                    post(EVT_PLAY_END);
                    return;
                }
            }
            Bundle progress = new Bundle();
            progress.putFloat("EVT_PLAY_PROGRESS", getCurrentPlaybackTime());
            progress.putFloat("EVT_PLAY_DURATION", duration);
            post(EVT_PLAY_PROGRESS, progress);
            mainHandler.postDelayed(this, 500);
        }
    };

    public TXVodPlayer(Context context) {
    }

    /**
     * In this stub the config is kept but never read, so nothing is cached.
     */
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

    /**
     * In this stub the mode is only stored. The SDK uses it to fill the view or fit the picture
     * inside it.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    /**
     * In this stub the flag is only kept. The SDK mutes the audio.
     */
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * Starts the URL from 0; returns 0, or -1 for an empty URL or one that names no file or http(s) media.
     */
    public int startPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl) || !(playUrl.startsWith("http://") || playUrl.startsWith("https://")
                || playUrl.startsWith("file://") || playUrl.startsWith("/"))) {
            return -1;
        }
        float local = 0f;
        if (!playUrl.startsWith("http")) {
            // a file is read here: one that is missing or not an MP4 this stand-in can read is refused
            try {
                local = readDuration(playUrl);
            } catch (IOException | RuntimeException e) {
                return -1;
            }
        }
        final float localLength = local;
        stopPlay(true);
        url = playUrl;
        final int started = ++generation;
        post(EVT_PLAY_LOADING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                float read = localLength;
                if (playUrl.startsWith("http")) {
                    try {
                        read = readDuration(playUrl);
                    } catch (IOException | RuntimeException e) {
                        // not an MP4 this stand-in can read, or not reachable
                    }
                }
                final float length = read;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started != generation) {
                            return;
                        }
                        duration = length;
                        post(EVT_VOD_PREPARED);
                        if (autoPlay) {
                            begin();
                        }
                        post(EVT_LOADING_END);
                    }
                });
            }
        }, "TXVodPlayer-header").start();
        return 0;
    }

    /** The length in seconds that the media's MP4 movie header gives, 0 when it gives none; throws when it can't be read. */
    private static float readDuration(String playUrl) throws IOException {
        try (InputStream in = playUrl.startsWith("/") ? new FileInputStream(new File(playUrl)) : open(playUrl)) {
            DataInputStream data = new DataInputStream(in);
            long end = Long.MAX_VALUE;
            long at = 0;
            while (at < end) {
                long size = data.readInt() & 0xffffffffL;
                String type = new String(new byte[]{data.readByte(), data.readByte(), data.readByte(), data.readByte()}, "ISO-8859-1");
                long header = 8;
                if (size == 1) {
                    size = data.readLong();
                    header = 16;
                }
                if ("moov".equals(type)) {
                    // the movie header is one of the movie box's children
                    end = at + size;
                    at += header;
                    continue;
                }
                if ("mvhd".equals(type)) {
                    int version = data.readByte();
                    data.skipBytes(3 + (version == 1 ? 16 : 8));
                    long timescale = data.readInt() & 0xffffffffL;
                    long units = version == 1 ? data.readLong() : data.readInt() & 0xffffffffL;
                    return timescale > 0 ? (float) units / timescale : 0f;
                }
                if (size < header) {
                    return 0f;
                }
                for (long left = size - header; left > 0; ) {
                    long skipped = data.skip(left);
                    if (skipped <= 0) {
                        throw new EOFException();
                    }
                    left -= skipped;
                }
                at += size;
            }
        }
        return 0f;
    }

    private static InputStream open(String playUrl) throws IOException {
        URLConnection connection = new URL(playUrl).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(3000);
        return connection.getInputStream();
    }

    private void begin() {
        if (url == null || playing) {
            return;
        }
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        post(EVT_PLAY_BEGIN);
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, 500);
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
        generation++;
        mainHandler.removeCallbacks(tick);
        duration = 0;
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
        return duration;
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

    /**
     * In this stub the index is only stored and the stream does not change. The SDK switches an
     * HLS stream to the bitrate at that index.
     */
    public void setBitrateIndex(int index) {
        bitrateIndex = index;
    }

    private void post(int event) {
        post(event, new Bundle());
    }

    private void post(final int event, final Bundle param) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodPlayListener current = listener;
                if (current != null) {
                    current.onPlayEvent(TXVodPlayer.this, event, param);
                }
            }
        });
    }
}
