/*
 * Adapts an SDK media player to the VideoPlayer interface and reports its callbacks as PlayerEvent
 * posts on EventDispatcher instead of return values. init reads a manifest metadata flag, builds
 * the view and player through the SDK proxy factory, registers listeners and then stores the
 * parameters, in that order. The list of definitions arrives through the net-video-info callback
 * and is cached in definitionList. The current definition name lives in playParams.urlPrefix,
 * which both that callback and switchDefinition write before the list is published. Public methods
 * return early or a default while mediaPlayer is null, the state left when init got a null context
 * or the flag disabled the player.
 */
package com.tencent.gameplayer.ghavplayer.implement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.multimedia.TVKSDKMgr;
import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKProxyFactory;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKMediaPlayer;
import com.tencent.qqlive.multimedia.tvkplayer.api.ITVKVideoViewBase;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.multimedia.tvkplayer.api.TVKUserInfo;

import video.player.res.ResourceIds;
import video.player.res.VideoPlayer;
import video.player.event.EventDispatcher;
import video.player.event.EventType;
import video.player.event.PlayerEvent;
import video.player.model.DetailedMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayState;
import video.player.model.PlayerType2;
import video.player.sdk.core.util.MetaDataUtil;
import app.request.log.Logger;

import java.util.ArrayList;

public class TVKVideoPlayer implements VideoPlayer {
    private static final String TAG = "a";
    private Context context = null;
    private ITVKProxyFactory proxyFactory = null;
    private ITVKVideoViewBase videoView = null;
    private ITVKMediaPlayer mediaPlayer = null;
    /**
     * Set only by applyParams, and only for DetailedMediaInfo; switchDefinition,
     * notifyDefinitionChanged and the net-video-info listener all read or write its urlPrefix, so
     * they need it non-null.
     */
    private DetailedMediaInfo playParams = null;
    /**
     * Replaced wholesale on each net-video-info callback; entries may be null and are skipped when
     * published.
     */
    private ArrayList<TVKNetVideoInfo.DefnInfo> definitionList = new ArrayList<>();
    /**
     * Holds the metadata flag read in init; when false, init leaves every SDK field null.
     */
    private boolean playerEnabled = true;

    private boolean isPlaying() {
        return getPlayState() == PlayState.PLAYSTATE_PLAYING;
    }

    /**
     * Publishes the cached definition names plus the current one from playParams.urlPrefix, so
     * playParams must already be set. For example, cached entries [a, null, b] are posted as ["a",
     * "b"].
     */
    private void notifyDefinitionChanged() {
        ArrayList<String> definitions = new ArrayList<>();
        for (TVKNetVideoInfo.DefnInfo defnInfo : definitionList) {
            if (defnInfo == null) continue;
            definitions.add(defnInfo.getDefn());
        }
        PlayerEvent event = new PlayerEvent(this);
        event.extras = new Bundle();
        event.extras.putStringArrayList("videodefinitionlist", definitions);
        event.extras.putString("videodefinition", playParams.urlPrefix);
        EventDispatcher.postEvent(EventType.VideoDefnChanged, event);
    }

    @Override
    public long getCurrentPosition() {
        if(mediaPlayer == null) return 0;
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if(mediaPlayer == null) return 0;
        return mediaPlayer.getDuration();
    }

    @Override
    public View getPlayerView() {
        return (View) videoView;
    }

    @Override
    public void setLoopback(boolean flag) {
        if(mediaPlayer == null) return;
        mediaPlayer.setLoopback(flag);
    }

    @Override
    public void switchDefinition(String definition) {
        if (TextUtils.isEmpty(definition)) {
            return;
        }
        if (mediaPlayer == null || playParams == null) {
            return;
        }
        long pos = 0;
        // The height-0 branch switches in place through the SDK, and only while paused or playing;
        // when stopped, neither the player nor urlPrefix changes, yet the events at the end are
        // still posted.
        if (playParams.height == 0) {
            if (isPaused() || isPlaying()) {
                mediaPlayer.switchDefinition(definition);
                playParams.urlPrefix = definition;
            }
        } else if(playParams.height == 1) {
            if (playParams.width == 0 || playParams.width == 3 || playParams.width == 2)
                pos = getCurrentPosition();
            String vid = playParams.getDefinitionUrl(playParams.coverUrl, definition);
            // urlPrefix is recorded before the URL check, so an empty URL keeps the new name but
            // returns without reopening or posting events.
            playParams.urlPrefix = definition;
            if (TextUtils.isEmpty(vid)) {
                return;
            }
            // Calls the SDK stop directly rather than this.stop(), so no VideoPlayStop event
            // precedes the reopen.
            if (isPaused() || isPlaying())
                mediaPlayer.stop();
            mediaPlayer.openMediaPlayerByUrl(context, vid, pos, 0);
        }
        // Reached for every height value other than the early return above, including heights
        // where neither branch ran.
        notifyDefinitionChanged();
        EventDispatcher.postEvent(EventType.VideoPlayStart, new PlayerEvent(this));
    }

    private boolean isPaused() {
        return getPlayState() == PlayState.PLAYSTATE_PAUSE;
    }

    /**
     * Runs once from init, right after mediaPlayer is created and before parameters are applied.
     */
    private void setListeners() {
        if (mediaPlayer == null) return;
        mediaPlayer.setOnVideoPreparedListener(new ITVKMediaPlayer.OnVideoPreparedListener() {
            @Override
            public void onVideoPrepared(ITVKMediaPlayer player) {
                if (mediaPlayer != null) {
                    // Starts playback as soon as the player is prepared, so an open call alone
                    // leads to playback without a separate start.
                    mediaPlayer.start();
                }
                EventDispatcher.postEvent(EventType.VideoPrepared, new PlayerEvent(TVKVideoPlayer.this));
            }
        });

        mediaPlayer.setOnCompletionListener(new ITVKMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(ITVKMediaPlayer player) {
                EventDispatcher.postEvent(EventType.VideoPlayComplete, new PlayerEvent(TVKVideoPlayer.this));
            }
        });

        mediaPlayer.setOnErrorListener(new ITVKMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(ITVKMediaPlayer player, int errorType, int errorCode, int reserveData
                    , String reserveData2, Object obj) {
                // Every branch below fills code, message and errorType on this one event before
                // posting it as VideoPlayError.
                PlayerEvent event = new PlayerEvent(TVKVideoPlayer.this);
                // live stream has finished
                if (errorCode == 8) {
                    PlayerType2 playerType = getPlayerType();
                    event.code = errorCode;
                    event.message = context.getString(ResourceIds.live_has_finish);
                    event.errorType = PlayerEvent.ErrorType.Error_PlayerError;
                    EventDispatcher.postEvent(EventType.VideoPlayError, event);
                // video is too long
                } else if (errorCode == 1300074) {
                    PlayerType2 playerType = getPlayerType();
                    event.code = errorCode;
                    event.message = context.getString(ResourceIds.video_too_long);
                    event.errorType = PlayerEvent.ErrorType.Error_PlayerError;
                    EventDispatcher.postEvent(EventType.VideoPlayError, event);

                // offline video has expired
                } else if (errorCode == 111002) {
                    // For this code an error is posted only when width is 1; any other width
                    // reports nothing.
                    if (playParams.width == 1) {
                        PlayerType2 playerType = getPlayerType();
                        event.code = errorCode;
                        event.message = context.getString(ResourceIds.toolate_offline);
                        event.errorType = PlayerEvent.ErrorType.Error_LoadingError;
                        EventDispatcher.postEvent(EventType.VideoPlayError, event);
                    }
                } else {
                    PlayerType2 playerType = getPlayerType();
                    event.code = errorCode;
                    // Appends the raw code and a closing full-width parenthesis to the resource
                    // text; code 5 yields the text followed by "5）".
                    event.message = context.getString(ResourceIds.video_error_codeis) + errorCode + "）";
                    event.errorType = PlayerEvent.ErrorType.Error_LoadingError;
                    EventDispatcher.postEvent(EventType.VideoPlayError, event);
                }

                return false;
            }
        });

        mediaPlayer.setOnVideoSizeChangedListener(new ITVKMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(ITVKMediaPlayer player, int width, int height) {
                PlayerEvent event = new PlayerEvent(TVKVideoPlayer.this);
                PlayerType2 playerType = getPlayerType();
                Bundle extras = new Bundle();
                extras.putInt("videowidth", width);
                extras.putInt("videoheight", height);
                event.extras = extras;
                EventDispatcher.postEvent(EventType.VideoSizeChanged, event);
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new ITVKMediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(ITVKMediaPlayer player) {
                long pos = player.getCurrentPosition();
                PlayerEvent event = new PlayerEvent(TVKVideoPlayer.this);
                EventDispatcher.postEvent(EventType.VideoSeekComplete, event);
            }
        });

        mediaPlayer.setOnNetVideoInfoListener(new ITVKMediaPlayer.OnNetVideoInfoListener() {
            @Override
            public void onNetVideoInfo(ITVKMediaPlayer player, TVKNetVideoInfo netVideoInfo) {
                // Writes playParams.urlPrefix, so playParams must be set before the SDK delivers
                // video info.
                playParams.urlPrefix = netVideoInfo.getCurDefinition().getDefn();
                definitionList.clear();
                definitionList.addAll(netVideoInfo.getDefinitionList());
                notifyDefinitionChanged();
            }
        });

        mediaPlayer.setOnInfoListener(new ITVKMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(ITVKMediaPlayer player, int what, Object extra) {
                // Only these two info codes are forwarded; every other code is ignored, and the
                // listener returns false in all cases.
                switch (what) {
                    case 22:
                        // 视频卡顿结束
                        EventDispatcher.postEvent(EventType.VideoPlayLoadFinish, new PlayerEvent(TVKVideoPlayer.this));
                        break;
                    case 21:
                        // 视频卡顿开始
                        EventDispatcher.postEvent(EventType.VideoPlayLoading, new PlayerEvent(TVKVideoPlayer.this));
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void init(Context context, MediaInfo params) {
        if (context == null) {
            Logger.error(TAG, "error, init context is null");
            return;
        }
        // The flag is stored before any SDK object exists; when it is false, mediaPlayer stays
        // null and the player's methods do nothing.
        playerEnabled = isPlayerEnabled(context);
        if (!playerEnabled)
            return;
        proxyFactory = TVKSDKMgr.getProxyFactory();
        videoView = proxyFactory.createVideoView(context);
        // The player is bound to the view created just above, which getPlayerView later returns.
        mediaPlayer = proxyFactory.createMediaPlayer(context, videoView);
        this.context = context;
        // Listeners are registered before applyParams, so callbacks are in place before any
        // parameters are used.
        setListeners();
        applyParams(params);
    }

    public PlayerType2 getPlayerType() {
        return PlayerType2.TYPE_TVK;
    }

    public void stop() {
        if (mediaPlayer == null) return;
        mediaPlayer.stop();
        EventDispatcher.postEvent(EventType.VideoPlayStop, new PlayerEvent(TVKVideoPlayer.this));
    }

    private void applyParams(MediaInfo params) {
        if (mediaPlayer == null) {
            return;
        }
        // A null params keeps the previous playParams, which may still be null.
        if (params == null) {
            return;
        }
        // Uses this.stop(), so an active player also posts VideoPlayStop.
        if (mediaPlayer.isPlaying()) {
            stop();
        }

        // Only DetailedMediaInfo is stored; any other MediaInfo subtype leaves playParams as it
        // was.
        if(params instanceof DetailedMediaInfo) {
            playParams = (DetailedMediaInfo)params;
            if (playParams.height == 0) {
                TVKUserInfo userInfo = new TVKUserInfo();
                TVKPlayerVideoInfo videoInfo = new TVKPlayerVideoInfo(playParams.width, playParams.codec, "");
            }
        }
    }

    public PlayState getPlayState() {
        if (mediaPlayer == null)
            return PlayState.PLAYSTATE_STOP;
        // A player that reports continue-playing counts as playing, so isPlaying() and
        // switchDefinition treat it the same as active playback.
        if (mediaPlayer.isPlaying() || mediaPlayer.isContinuePlaying())
            return PlayState.PLAYSTATE_PLAYING;
        else if (mediaPlayer.isPausing())
            return PlayState.PLAYSTATE_PAUSE;
        else
            return PlayState.PLAYSTATE_STOP;
    }

    /**
     * Defaults to true when the context is null, metadata is missing, or the lookup throws; only
     * an explicit false under "tvk_enable" disables the player.
     */
    public static boolean isPlayerEnabled(Context context) {
        boolean isEnable = true;
        if (context == null)
            return isEnable;
        Bundle bundle = MetaDataUtil.getMetaData(context);
        if (bundle == null)
            return isEnable;
        try {
            isEnable = bundle.getBoolean("tvk_enable", true);
            Logger.info(TAG, "isPlayerEnable " + isEnable);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isEnable;
    }
}
