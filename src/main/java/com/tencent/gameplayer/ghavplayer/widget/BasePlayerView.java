/*
 * Abstract frame layout that inflates a player layout, creates at most one video player backend
 * for it and relays that player's events to overridable hooks. Construction inflates the layout,
 * asks the subclass for a default backend type and media source, builds the matching VideoPlayer
 * and mounts it, then registers with the global EventDispatcher. onEvent drops events whose player
 * is not this view's player and switches the rest onto the onVideo* hooks, whose base versions
 * only log; the destroy hook also unregisters. The public getters and setters pass through to the
 * player and do nothing, or return 0, until one exists.
 */
package com.tencent.gameplayer.ghavplayer.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gameplayer.ghavplayer.implement.TVKVideoPlayer;
import com.tencent.gameplayer.ghavplayer.implement.TXCloudVideoPlayer;
import com.tencent.gameplayer.ghavplayer.implement.TxVodPlayerAdapter;
import com.tencent.gameplayer.ghavplayer.implement.YouTubePlayerAdapter;

import com.tencent.wegame.ViewIds;
import com.tencent.wegame.gamestore.LayoutResources;
import video.player.res.VideoPlayer;
import video.player.event.EventDispatcher;
import video.player.event.EventType;
import video.player.event.PlayerEvent;
import video.player.event.PlayerEventListener;
import video.player.model.AltMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayerType2;

public abstract class BasePlayerView extends FrameLayout implements PlayerEventListener {

    private final static String logTag = BasePlayerView.class.getSimpleName();
    /**
     * The single backend for this view, set only by the create* methods; within this class it is
     * never replaced, because each creation path returns early when it is already non-null.
     * Subclasses read it directly.
     */
    protected VideoPlayer player = null;
    /**
     * Host for the backend's view; initPlayer does nothing while this is null, as when the layout
     * has no player_container.
     */
    private FrameLayout playerContainer = null;
    /**
     * Overlay for extra controls, handed out by getFunctionViewContainer; it is shown for the
     * native backends and hidden for YouTube.
     */
    protected FrameLayout floatFunctionContainer = null;

    @Override
    public void onEvent(EventType eventType, PlayerEvent event) {
        // The listener receives every dispatched event, so events from other players are filtered
        // here by reference; while player is null, only events whose player is also null get
        // through.
        if (event.player != player) {
            return;
        }
        switch (eventType) {
            case VideoPlayerDestroy:
                onVideoPlayerDestroy(event);
                break;
            case VideoPrepared:
                onVideoPrepared(event);
                break;
            case VideoPlayComplete:
                onVideoPlayComplete(event);
                break;
            case VideoPlayError:
                onVideoPlayErrorDetail(event);
                break;
            case VideoPlayLoading:
                onVideoPlayLoading(event);
                break;
            case VideoPlayLoadFinish:
                onVideoPlayLoadingFinish(event);
                break;
            case VideoTipsShow:
                onVideoTipShow(event);
                break;
            case VideoSeekComplete:
                onVideoSeekComplete(event);
                break;
            case VideoSizeChanged:
                onVideoSizeChanged(event);
                break;
            case VideoPlayStart:
                onVideoPlayStart(event);
                break;
            case VideoPlayPause:
                onVideoPlayPause(event);
                break;
            case VideoPlayStop:
                onVideoPlayStop(event);
                break;
            case VideoPlayResume:
                onVideoPlayResume(event);
                break;
            case VideoDefnChanged:
                onVideoDefnChanged(event);
                break;
            case VideoRouteChanged:
                onVideoRouteChanged(event);
                break;
            // Event types not listed above are ignored.
            default:
                break;
        }
    }

    protected abstract PlayerType2 getDefaultBaseType();

    protected abstract MediaInfo getDefaultConfig();

    public BasePlayerView(Context context) {
        super(context);
        // initView calls the abstract getDefaultBaseType and getDefaultConfig, so they run before
        // the subclass constructor body, while subclass instance fields still hold their default
        // values.
        initView();
        registerListener();
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        registerListener();
    }

    private void registerListener() {
        // Subscribes to every event type; the subscription is removed only in
        // onVideoPlayerDestroy.
        EventDispatcher.addListenerForAll(this);
    }

    /**
     * 初始化播放器
     */
    protected void initPlayer(PlayerType2 baseType, MediaInfo source) {
        // Only one backend per view: a second call is ignored rather than replacing the current
        // player.
        if (player != null) {
            return;
        }
        if (playerContainer == null) {
            return;
        }
        // Clears any earlier child and shows the control overlay; the YouTube path hides that
        // overlay again.
        playerContainer.removeAllViews();
        floatFunctionContainer.setVisibility(VISIBLE);

        // YouTube playback lives in a fragment rather than in a view from getPlayerView, so this
        // path returns before the view-mounting step below.
        if (baseType == PlayerType2.TYPE_YouTuBe) {
            createYouTubePlayer(source);
            return;
        }

        switch (baseType) {
            case TYPE_TVK:
                createTvkPlayer(source);
                break;
            case TYPE_TXCloud_Vod:
                createVodPlayer(source);
                break;
            case TYPE_TXCloud_Live:
                createLivePlayer(source);
                break;
        }
        // For the native backends the player's own view fills the container; a null view leaves
        // the container empty.
        View view = player.getPlayerView();
        if (view != null) {
            FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            playerContainer.addView(view, videoViewParams);
        }
    }

    private void createVodPlayer(MediaInfo source) {
        if (player != null) {
            return;
        }
        player = new TxVodPlayerAdapter();
        player.init(getContext(), source);
    }

    private void createYouTubePlayer(MediaInfo source) {
        if (player != null) {
            return;
        }
        // Needs an AltMediaInfo source and a FragmentActivity host for the fragment transaction;
        // otherwise it returns with player still null.
        if (!(source instanceof AltMediaInfo)) {
            return;
        }
        Context context = getContext();
        if (!(context instanceof FragmentActivity)) {
            return;
        }

        player = new YouTubePlayerAdapter();
        player.init(getContext(), source);
        YouTubePlayerAdapter adapter = (YouTubePlayerAdapter) player;
        adapter.bindSource(source);

        YouTubeFragment fragment = adapter.getFragment();
        fragment.bindFunction((AltMediaInfo)source);

        // YouTube playback is hosted by a fragment placed into the player container
        FragmentActivity activity = (FragmentActivity) context;
        playerContainer.removeAllViews();
        // replace targets the same player_container id that playerContainer was found by, so the
        // fragment's view becomes the child there; commit is asynchronous, so the fragment is
        // attached later, not within this call.
        activity.getSupportFragmentManager().beginTransaction().replace(ViewIds.player_container, fragment).commit();
        floatFunctionContainer.setVisibility(GONE);

    }

    private void createLivePlayer(MediaInfo source) {
        if (player != null) {
            return;
        }
        player = new TXCloudVideoPlayer();
        player.init(getContext(), source);
    }

    private void createTvkPlayer(MediaInfo source) {
        if (player != null) {
            return;
        }
        player = new TVKVideoPlayer();
        player.init(getContext(), source);
    }


    protected void initView() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById lookups below can find them.
        LayoutInflater.from(getContext()).inflate(LayoutResources.layout_baseplayerview, this, true);

        playerContainer = (FrameLayout) findViewById(ViewIds.player_container);
        floatFunctionContainer = (FrameLayout) findViewById(ViewIds.float_function_layout);

        // Player creation runs after the containers are looked up, because initPlayer needs
        // playerContainer.
        initPlayer(getDefaultBaseType(), getDefaultConfig());
    }

    /**
     * Position and duration come from the backend; before a player exists both getters return 0.
     */
    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    /**
     * Loopback and definition changes are silently dropped while no player exists; defnType goes
     * to the backend's switchDefinition unchanged.
     */
    public void setLoopback(boolean isLoop) {
        if (player == null) {
            return;
        }
        player.setLoopback(isLoop);
    }

    public void setVideoDefinition(String defnType) {
        if (player == null) {
            return;
        }
        player.switchDefinition(defnType);
    }

    public long getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }


    public FrameLayout getFunctionViewContainer() {
        return floatFunctionContainer;
    }

    protected void onVideoPlayerDestroy(PlayerEvent event) {
        // Unsubscribes so this view gets no further events once its player is destroyed; a
        // subclass overriding this hook keeps that only by calling super.
        EventDispatcher.removeListenerForAll(this);
        Log.i(logTag, "onEventPlayerDestroy");
    }

    protected void onVideoPrepared(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPrepared");
    }

    protected void onVideoPlayComplete(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayComplete");
    }

    protected void onVideoPlayErrorDetail(PlayerEvent event) {
        // event.message is appended only when an event is given.
        if (event != null) {
            Log.i(logTag, "onEventVideoPlayError" + event.message);
        } else {
            Log.i(logTag, "onEventVideoPlayError");
        }

    }

    protected void onVideoPlayLoading(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayLoading");
    }

    protected void onVideoPlayLoadingFinish(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayLoadingFinish");
    }

    protected void onVideoTipShow(PlayerEvent event) {
        Log.i(logTag, "onEventVideoTipShow");
    }

    protected void onVideoSeekComplete(PlayerEvent event) {
        Log.i(logTag, "onEventVideoSeekComplete");
    }

    protected void onVideoSizeChanged(PlayerEvent event) {
        Log.i(logTag, "onEventVideoSizeChanged");
    }

    protected void onVideoPlayStart(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayStart");
    }

    protected void onVideoPlayPause(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayError");
    }

    protected void onVideoPlayStop(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayStop");
    }

    protected void onVideoPlayResume(PlayerEvent event) {
        Log.i(logTag, "onEventVideoPlayResume");
    }

    protected void onVideoDefnChanged(PlayerEvent event) {
        Log.i(logTag, "onEventVideoDefnChanged");
    }

    protected void onVideoRouteChanged(PlayerEvent event) {
        Log.i(logTag, "onEventVideoRouteChanged");
    }
}
