// Stand-in for the YouTube Android Player API: the fragment holding the player. It plays nothing; its
// player reports loading, loaded, started and playing to the listeners and counts time from play().
package com.google.android.youtube.player;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new YouTubePlayerView(inflater.getContext());
    }

    /**
     * Without an API key the player can't start, as with the real SDK.
     */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
        } else {
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    private static class Player implements YouTubePlayer {
        private PlayerStateChangeListener stateListener;
        private PlaybackEventListener playbackListener;
        private long startedAt;

        @Override
        public void cueVideo(String videoId) {
            startedAt = 0;
            if (stateListener != null) {
                stateListener.onLoading();
                stateListener.onLoaded(videoId);
            }
        }

        @Override
        public void play() {
            startedAt = SystemClock.elapsedRealtime();
            if (stateListener != null) {
                stateListener.onVideoStarted();
            }
            if (playbackListener != null) {
                playbackListener.onPlaying();
            }
        }

        @Override
        public int getCurrentTimeMillis() {
            // This is wall time since play(), not the playback position the real player reports,
            // and nothing here pauses or ends it.
            return startedAt == 0 ? 0 : (int) (SystemClock.elapsedRealtime() - startedAt);
        }

        @Override
        public int getDurationMillis() {
            // This is fixed at 0 here, where the real player gives the loaded video's length.
            return 0;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            stateListener = listener;
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playbackListener = listener;
        }

        @Override
        public void setPlaylistEventListener(PlaylistEventListener listener) {
        }
    }
}
