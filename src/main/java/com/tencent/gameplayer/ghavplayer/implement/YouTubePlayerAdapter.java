/*
 * Wraps the YouTube Android player behind the VideoPlayer interface. init only creates a
 * YouTubeFragment with this adapter as its listener; the player arrives later in
 * onInitializationSuccess, which also takes the view from the fragment and registers this adapter
 * for state, playback and playlist callbacks. playIfReady and onInitializationSuccess share
 * playerReady and playPending, so a play request made before the player is ready is kept and
 * replayed once it is. Player callbacks become EventDispatcher events, while setLoopback and
 * switchDefinition do nothing here.
 */
package com.tencent.gameplayer.ghavplayer.implement;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.tencent.gameplayer.ghavplayer.widget.YouTubeFragment;

import video.player.res.ResourceIds;
import video.player.res.VideoPlayer;
import video.player.event.EventDispatcher;
import video.player.event.EventType;
import video.player.event.PlayerEvent;
import video.player.model.AltMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayState;
import lib.base.framework.util.NetworkUtil;
import app.request.log.Logger;

public class YouTubePlayerAdapter implements VideoPlayer, YouTubePlayer.OnInitializedListener,
        YouTubePlayer.PlayerStateChangeListener, YouTubePlayer.PlaybackEventListener,
        YouTubePlayer.PlaylistEventListener {
    private static final String TAG = "d";
    private YouTubePlayerView   playerView              = null;
    private YouTubePlayer youTubePlayer     = null;
    /**
     * Set only by bindSource from an AltMediaInfo; its profile is the id passed to cueVideo.
     */
    private AltMediaInfo source = null;
    private Context context = null;
    /**
     * Created by init and returned by getFragment; onInitializationSuccess reads the player view
     * from it.
     */
    private YouTubeFragment fragment = null;
    /**
     * Raised in onInitializationSuccess; until then, and while detached is set, play requests are
     * only recorded in playPending.
     */
    private boolean playerReady = false;
    private boolean playPending = false;
    private boolean detached = false;

    @Override
    public void init(Context ctx, MediaInfo source) {
        // A null context is logged and leaves the adapter uninitialized.
        if (null == ctx) {
            Logger.error(TAG, "error, init context is null");
            return;
        }
        // Only a ready player blocks a repeat call; before that, each init creates a fresh
        // fragment.
        if (null != youTubePlayer) {
            return;
        }
        this.context    = ctx;
        fragment = new YouTubeFragment();
        fragment.setListener(this);
        bindSource(source);
    }

    public boolean isDetached(){
        return detached;
    }

    /**
     * Until the player is ready and attached, only records the request; after that, checks the
     * video id, the network, then wifi or live, posting one event and returning at the first
     * failure. Example: a valid id on mobile data for a non-live video posts Error_NoWifi with an
     * empty message, and no setting here lets it play anyway.
     */
    public void playIfReady() {
        if (!playerReady || isDetached()) {
            playPending = true;
        }else{
            // The video is cued before the id and network checks, so it is cued even when they
            // fail.
            youTubePlayer.cueVideo(source.profile);
            PlayerEvent playerEvent = new PlayerEvent(this);

            // A missing id posts a tip event instead of an error, and nothing plays.
            if (!hasValidVideoId()) {

                //直接显示提示
                if (0 != source.bitrate) {
                    context.getString(ResourceIds.unknown_video_source);
                }
                EventDispatcher.postEvent(EventType.VideoTipsShow, playerEvent);
                return;
            }


            if (!NetworkUtil.isNetworkAvailable(context)) {
                playerEvent.errorType = PlayerEvent.ErrorType.Error_NetWorkError;
                playerEvent.message = context.getString(ResourceIds.networkerror_please_retry);
                EventDispatcher.postEvent(EventType.VideoPlayError, playerEvent);
                return;
            }

            if (source.isLive || NetworkUtil.isWifi(context)) {
                if (null != youTubePlayer) {
                    youTubePlayer.cueVideo(source.profile);
                    // play follows cueVideo so the cued video starts at once.
                    youTubePlayer.play();
                    PlayState playState = PlayState.PLAYSTATE_PLAYING;
                    EventDispatcher.postEvent(EventType.VideoPlayStart, new PlayerEvent(this));
                }
                return;
            }

            // 非wifi播放
            playerEvent.errorType = PlayerEvent.ErrorType.Error_NoWifi;
            playerEvent.message = "";
            EventDispatcher.postEvent(EventType.VideoPlayError, playerEvent);

        }
    }

    @Override
    public void onPaused() {
        PlayState playState = PlayState.PLAYSTATE_PAUSE;
        EventDispatcher.postEvent(EventType.VideoPlayPause, new PlayerEvent(this));
    }

    @Override
    public void onStopped() {
        PlayState playState = PlayState.PLAYSTATE_STOP;
        EventDispatcher.postEvent(EventType.VideoPlayStop, new PlayerEvent(this));
    }

    @Override
    public void setLoopback(boolean flag) {
    }

    @Override
    public void switchDefinition(String definition) {

    }

    @Override
    public long getCurrentPosition() {
        return null == youTubePlayer ? 0 : youTubePlayer.getCurrentTimeMillis();
    }

    @Override
    public long getDuration() {
        return null == youTubePlayer ? 0 : youTubePlayer.getDurationMillis();
    }

    public void bindSource(MediaInfo source) {
        if(null == source) {
            return;
        }
        if(source instanceof AltMediaInfo) {
            this.source = (AltMediaInfo) source;
        }
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }


    public YouTubeFragment getFragment(){
        return fragment;
    }
    @Override
    public void onInitializationSuccess(final YouTubePlayer.Provider provider, final YouTubePlayer player, final boolean wasRestored) {

        // Player, view and listeners are set and playerReady raised before the pending request is
        // replayed, so the replay takes the playing branch instead of being recorded again.
        detached = false;
        this.youTubePlayer = player;
        playerView = fragment.getPlayerView();
        // The adapter is registered as each of its three listeners.
        youTubePlayer.setPlayerStateChangeListener(this);
        youTubePlayer.setPlaylistEventListener(this);
        youTubePlayer.setPlaybackEventListener(this);
        playerReady = true;
        if(playPending){
            playPending = false;
            playIfReady();
        }

    }


    /**
     * 检查是否有可播放的视频 id
     */
    private boolean hasValidVideoId(){
        // Requires fps to equal 2 and a profile that is neither empty nor "0"; for example,
        // profile "0" fails even when fps is 2.
        return source.fps == 2
                && !TextUtils.isEmpty(source.profile)
                && !TextUtils.equals(source.profile, "0");
    }

    @Override
    public void onInitializationFailure(final YouTubePlayer.Provider provider,
                                        final YouTubeInitializationResult errorReason) {
        // The string form of the initialization result is filled into the error_youtube_player
        // format and posted as Error_LoadingError.
        String errorMessage = String.format(context.getString(ResourceIds.error_youtube_player), errorReason.toString());
        PlayerEvent event = new PlayerEvent(this);
        event.errorType = PlayerEvent.ErrorType.Error_LoadingError;
        event.message = errorMessage;
        EventDispatcher.postEvent(EventType.VideoPlayError, event);
    }

    @Override
    public void onAdStarted() {
    }

    @Override
    public void onBuffering(boolean var) {
    }

    @Override
    public void onSeekTo(int position) {
        // VideoSeekComplete is posted when the player reports a seek, not when one is requested.
        getCurrentPosition();
        PlayerEvent event = new PlayerEvent(this);
        EventDispatcher.postEvent(EventType.VideoSeekComplete, event);
    }

    @Override
    public void onLoaded(String s) {
        // A loaded video is reported as the end of loading.
        EventDispatcher.postEvent(EventType.VideoPlayLoadFinish, new PlayerEvent(this));
    }

    @Override
    public void onError(YouTubePlayer.ErrorReason errorReason) {
        PlayerEvent event = new PlayerEvent(this);
        event.errorType = PlayerEvent.ErrorType.Error_PlayerError;
        // The string form of the player's error reason becomes the message.
        event.message = errorReason.toString();
        EventDispatcher.postEvent(EventType.VideoPlayError, event);
    }

    @Override
    public void onVideoStarted() {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public void onPlaying() {
        PlayState playState = PlayState.PLAYSTATE_PLAYING;
    }

    @Override
    public void onVideoEnded() {
        EventDispatcher.postEvent(EventType.VideoPlayComplete, new PlayerEvent(this));
    }

    @Override
    public void onNext() {
    }

    @Override
    public void onLoading() {
        EventDispatcher.postEvent(EventType.VideoPlayLoading, new PlayerEvent(this));
    }

    @Override
    public void onPlaylistEnded() {
    }





}
