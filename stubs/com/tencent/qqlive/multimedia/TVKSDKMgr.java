// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): the SDK's
// entry point. The players it makes decode nothing and cannot ask Tencent's video service about a video id: they
// run the SDK's states and report them to the listeners on the main thread (an open reports preparing, the video
// info it was asked for and prepared; start plays, with the position following the clock). The length of a video
// opened by its id is asked of the video info service (POST tvk/getvinfo with the vid, at the address of the
// system property wegame.backend; the answer's "duration" in seconds): at that length the video completes (or,
// looped, starts over). Without an answer the duration stays 0 and no completion is reported. A video opened by
// its id first shows its ads when the ad service has any (PreRollAd).
package com.tencent.qqlive.multimedia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TVKSDKMgr {

    private static final ITVKProxyFactory PROXY_FACTORY = new ProxyFactory();

    private TVKSDKMgr() {
    }

    public static ITVKProxyFactory getProxyFactory() {
        return PROXY_FACTORY;
    }

    private static final class ProxyFactory implements ITVKProxyFactory {
        @Override
        public ITVKVideoViewBase createVideoView_Scroll(Context context) {
            return new VideoView(context);
        }

        @Override
        public ITVKVideoViewBase createVideoView(Context context) {
            return new VideoView(context);
        }

        @Override
        public ITVKMediaPlayer createMediaPlayer(Context context, ITVKVideoViewBase videoView) {
            return new MediaPlayer(videoView);
        }
    }

    /**
     * Reports its surface as created when attached to a window, changed on a new size and
     * destroyed when detached.
     */
    private static final class VideoView extends FrameLayout implements ITVKVideoViewBase {
        private final List<IVideoViewCallBack> callBacks = new CopyOnWriteArrayList<>();

        VideoView(Context context) {
            super(context);
        }

        @Override
        public void addViewCallBack(IVideoViewCallBack callBack) {
            if (callBack != null) {
                callBacks.add(callBack);
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            for (IVideoViewCallBack callBack : callBacks) {
                callBack.onSurfaceCreated(this);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            for (IVideoViewCallBack callBack : callBacks) {
                callBack.onSurfaceChanged(this);
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            for (IVideoViewCallBack callBack : callBacks) {
                callBack.onSurfaceDestroy(this);
            }
            super.onDetachedFromWindow();
        }
    }

    private static final class MediaPlayer implements ITVKMediaPlayer {
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private ITVKVideoViewBase videoView;
        private OnCompletionListener completionListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnVideoPreparingListener preparingListener;
        private OnVideoPreparedListener preparedListener;
        private OnPermissionTimeoutListener permissionTimeoutListener;
        private OnNetVideoInfoListener netVideoInfoListener;
        private OnErrorListener errorListener;
        private OnInfoListener infoListener;
        private PreRollAd preRoll;

        private boolean opened;
        private boolean released;
        private boolean playing;
        private boolean mute;
        private boolean loopback;
        private boolean paused;
        private String definition = "";
        /** ms played when the clock was last stopped */
        private long basePosition;
        /** uptime when playing started, or -1 while not playing */
        private long playingSince = -1;
        /** ms, 0 while unknown */
        private volatile long duration;
        private final Runnable end = this::checkEnd;

        MediaPlayer(ITVKVideoViewBase videoView) {
            this.videoView = videoView;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnVideoPreparingListener(OnVideoPreparingListener listener) {
            preparingListener = listener;
        }

        @Override
        public void setOnVideoPreparedListener(OnVideoPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener) {
            permissionTimeoutListener = listener;
        }

        @Override
        public void setOnNetVideoInfoListener(OnNetVideoInfoListener listener) {
            netVideoInfoListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        /**
         * The size is never known: nothing is decoded.
         */
        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public boolean isContinuePlaying() {
            return false;
        }

        @Override
        public boolean isPausing() {
            return paused;
        }

        @Override
        public void setLoopback(boolean loopback) {
            this.loopback = loopback;
        }

        @Override
        public void updatePlayerVideoView(ITVKVideoViewBase videoView) {
            this.videoView = videoView;
        }

        /**
         * userInfo and skipEndPosition are ignored in this stub: a video runs to the full length
         * the video info service gives and does not end skipEndPosition ms early, as the open's
         * contract above describes.
         */
        @Override
        public void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
                                    String definition, long startPosition, long skipEndPosition) {
            if (videoInfo == null || TextUtils.isEmpty(videoInfo.getVid())) {
                postError(101, "no video id");
                return;
            }
            if (videoView instanceof ViewGroup) {
                preRoll = PreRollAd.play(context, (ViewGroup) videoView, videoInfo.getVid(),
                        () -> open(definition, startPosition, videoInfo.getVid()));
            } else {
                open(definition, startPosition, videoInfo.getVid());
            }
        }

        /**
         * The url itself is never read in this stub, so the duration stays 0 and a video opened
         * this way never completes. The SDK plays the media at the url.
         */
        @Override
        public void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition) {
            if (TextUtils.isEmpty(url)) {
                postError(101, "no url");
                return;
            }
            open("", startPosition, null);
        }

        private void open(String defn, long startPosition, final String vid) {
            released = false;
            opened = true;
            playing = false;
            playingSince = -1;
            basePosition = Math.max(0L, startPosition);
            definition = defn == null ? "" : defn;
            duration = 0;
            mainHandler.removeCallbacks(end);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (preparingListener != null) {
                        preparingListener.onVideoPreparing(MediaPlayer.this);
                    }
                }
            });
            String server = System.getProperty("wegame.backend");
            if (vid == null || server == null) {
                postPrepared();
                return;
            }
            new Thread(() -> {
                duration = askDuration(server, vid);
                postPrepared();
            }, "TVKVideoInfo").start();
        }

        /** The video's length (ms) that the video info service gives, or 0. */
        private long askDuration(String server, String vid) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(server + "/tvk/getvinfo").openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                com.google.gson.JsonObject body = new com.google.gson.JsonObject();
                body.addProperty("vid", vid);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return 0;
                }
                try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    com.google.gson.JsonObject info = new com.google.gson.JsonParser().parse(in).getAsJsonObject();
                    return info.has("duration") ? Math.round(info.get("duration").getAsDouble() * 1000) : 0;
                }
            } catch (Exception e) {
                return 0;
            }
        }

        private void postPrepared() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (released) {
                        return;
                    }
                    if (netVideoInfoListener != null) {
                        netVideoInfoListener.onNetVideoInfo(MediaPlayer.this, currentInfo());
                    }
                    if (preparedListener != null) {
                        preparedListener.onVideoPrepared(MediaPlayer.this);
                    }
                }
            });
        }

        /**
         * Only what the open asked for is known: the definition, as the current and only one.
         */
        private TVKNetVideoInfo currentInfo() {
            TVKNetVideoInfo.DefnInfo current = new TVKNetVideoInfo.DefnInfo(definition, definition, false);
            ArrayList<TVKNetVideoInfo.DefnInfo> list = new ArrayList<>();
            list.add(current);
            return new TVKNetVideoInfo("", current, list, 0, duration / 1000, 0L);
        }

        private void postError(final int what, final String detail) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (errorListener != null) {
                        errorListener.onError(MediaPlayer.this, 0, what, 0, detail, null);
                    }
                }
            });
        }

        @Override
        public void start() {
            if (!opened || released || playing) {
                return;
            }
            playing = true;
            paused = false;
            playingSince = SystemClock.uptimeMillis();
            scheduleEnd();
        }

        private void scheduleEnd() {
            mainHandler.removeCallbacks(end);
            if (playing && duration > 0) {
                mainHandler.postDelayed(end, Math.max(0L, duration - getCurrentPosition()));
            }
        }

        /** At the video's length it completes, or a looped one starts over. */
        private void checkEnd() {
            if (!playing || duration <= 0) {
                return;
            }
            if (getCurrentPosition() < duration) {
                scheduleEnd();
                return;
            }
            if (loopback) {
                basePosition = 0;
                playingSince = SystemClock.uptimeMillis();
                scheduleEnd();
                return;
            }
            basePosition = duration;
            playing = false;
            playingSince = -1;
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        }

        @Override
        public void pause() {
            if (!playing) {
                return;
            }
            basePosition = getCurrentPosition();
            playing = false;
            paused = true;
            playingSince = -1;
            mainHandler.removeCallbacks(end);
        }

        @Override
        public void stop() {
            if (preRoll != null) {
                preRoll.cancel();
                preRoll = null;
            }
            playing = false;
            paused = false;
            playingSince = -1;
            basePosition = 0;
            opened = false;
            mainHandler.removeCallbacks(end);
        }

        @Override
        public void release() {
            stop();
            released = true;
            mainHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void seekTo(int position) {
            basePosition = Math.max(0, position);
            if (playing) {
                playingSince = SystemClock.uptimeMillis();
                scheduleEnd();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (seekCompleteListener != null) {
                        seekCompleteListener.onSeekComplete(MediaPlayer.this);
                    }
                }
            });
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public long getCurrentPosition() {
            if (playing && playingSince >= 0) {
                return basePosition + (SystemClock.uptimeMillis() - playingSince);
            }
            return basePosition;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        /**
         * In this stub the flag is only kept and nothing reads it, since no sound is made. The SDK
         * silences the player's output.
         */
        @Override
        public void setOutputMute(boolean mute) {
            this.mute = mute;
        }

        @Override
        public void switchDefinition(String definition) {
            if (!opened || TextUtils.isEmpty(definition)) {
                return;
            }
            this.definition = definition;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (netVideoInfoListener != null) {
                        netVideoInfoListener.onNetVideoInfo(MediaPlayer.this, currentInfo());
                    }
                }
            });
        }
    }
}
