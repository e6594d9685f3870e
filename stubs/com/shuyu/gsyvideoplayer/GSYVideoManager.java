// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu:gsyVideoPlayer, not served): the one media player the app's
// player views share, on the system MediaPlayer (one of GSY's own kernels), and its mute setting.
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager instance;

    private MediaPlayer player;
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /**
     * A new player for the next video; the one before is released, since only one plays at a time.
     */
    public synchronized MediaPlayer newPlayer() {
        releasePlayer();
        player = new MediaPlayer();
        applyMute();
        return player;
    }

    /**
     * Releases the player if it is still this one.
     */
    public synchronized void releasePlayer(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null && mediaPlayer == player) {
            releasePlayer();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Mutes or unmutes the sound of the current and later videos.
     */
    public synchronized void setNeedMute(boolean needMute) {
        this.needMute = needMute;
        applyMute();
    }

    private void applyMute() {
        if (player != null) {
            float volume = needMute ? 0f : 1f;
            player.setVolume(volume, volume);
        }
    }
}
