// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): the player.
package com.tencent.qqlive.multimedia.tvkplayer.api;

import android.content.Context;

public interface ITVKMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(ITVKMediaPlayer player);
    }

    interface OnVideoPreparingListener {
        void onVideoPreparing(ITVKMediaPlayer player);
    }

    interface OnVideoPreparedListener {
        void onVideoPrepared(ITVKMediaPlayer player);
    }

    interface OnPermissionTimeoutListener {
        void onPermissionTimeout(ITVKMediaPlayer player);
    }

    interface OnNetVideoInfoListener {
        void onNetVideoInfo(ITVKMediaPlayer player, TVKNetVideoInfo netVideoInfo);
    }

    interface OnErrorListener {
        /**
         * Returns true when the error was handled.
         */
        boolean onError(ITVKMediaPlayer player, int model, int what, int extra, String detailInfo, Object info);
    }

    interface OnInfoListener {
        /**
         * what: 21 buffering started, 22 buffering ended, 23 first frame shown.
         */
        boolean onInfo(ITVKMediaPlayer player, int what, Object extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(ITVKMediaPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(ITVKMediaPlayer player, int width, int height);
    }

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnVideoPreparingListener(OnVideoPreparingListener listener);

    void setOnVideoPreparedListener(OnVideoPreparedListener listener);

    void setOnPermissionTimeoutListener(OnPermissionTimeoutListener listener);

    void setOnNetVideoInfoListener(OnNetVideoInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void updatePlayerVideoView(ITVKVideoViewBase videoView);

    /**
     * Opens a video by its id, in the given definition, from startPosition (ms), skipping the
     * last skipEndPosition ms.
     */
    void openMediaPlayer(Context context, TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo,
                         String definition, long startPosition, long skipEndPosition);

    void openMediaPlayerByUrl(Context context, String url, long startPosition, long skipEndPosition);

    void start();

    void pause();

    void stop();

    void release();

    /**
     * Milliseconds.
     */
    void seekTo(int position);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    /**
     * Playing on from one video into the next (the SDK's continuous play): the stand-in never does.
     */
    boolean isContinuePlaying();

    boolean isPausing();

    void setLoopback(boolean loopback);

    void setOutputMute(boolean mute);

    void switchDefinition(String definition);
}
