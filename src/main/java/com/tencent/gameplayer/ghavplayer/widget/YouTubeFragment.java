/*
 * Fragment that hosts the YouTube Android Player and hands the initialization outcome to one
 * optional listener. When its view is created, it keeps the YouTubePlayerView made by the
 * superclass and starts initialization with the key from VideoPlayerManager, passing itself as the
 * callback. Both callbacks are then forwarded to whatever listener is set at that moment, or
 * dropped if none is.
 */
package com.tencent.gameplayer.ghavplayer.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import video.player.res.VideoPlayerManager;
import video.player.model.AltMediaInfo;

public class YouTubeFragment extends YouTubePlayerSupportFragment implements YouTubePlayer.OnInitializedListener {

    private YouTubePlayer.OnInitializedListener listener = null;
    /**
     * Null until onCreateView has run.
     */
    private YouTubePlayerView playerView = null;

    public YouTubePlayerView getPlayerView() {
        return playerView;
    }

    /**
     * A listener set after initialization has finished misses the result, since results are not
     * stored.
     */
    public void setListener(YouTubePlayer.OnInitializedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = (YouTubePlayerView)super.onCreateView(inflater, container, savedInstanceState);
        initialize(VideoPlayerManager.getApiKey(), this);
        return playerView;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        if (listener != null) {
            listener.onInitializationSuccess(provider, player, wasRestored);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        if (listener != null) {
            listener.onInitializationFailure(provider, errorReason);
        }
    }

    public void bindFunction(AltMediaInfo source) {

    }
}
