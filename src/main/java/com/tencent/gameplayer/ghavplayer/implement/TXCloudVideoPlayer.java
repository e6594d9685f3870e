/*
 * Wraps a live-stream player and its cloud video view behind VideoPlayer, with the class itself
 * registered as the player's event listener. init creates the view and, on the first call only,
 * the player, then applyParams stores a DefaultMediaInfo and sets the render mode. Definitions are
 * the keys of playParams.streamUrls under coverUrl; switchDefinition resolves one to a URL,
 * restarts playback and publishes the key list with the current name. Position and duration are
 * always 0 and loopback does nothing.
 */
package com.tencent.gameplayer.ghavplayer.implement;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import video.player.res.ResourceIds;
import video.player.res.VideoPlayer;
import video.player.event.EventDispatcher;
import video.player.event.EventType;
import video.player.event.PlayerEvent;
import video.player.model.DefaultMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayState;
import app.request.log.Logger;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TXCloudVideoPlayer implements VideoPlayer,ITXLivePlayListener {

    private TXCloudVideoView videoView = null;
    private TXLivePlayer livePlayer = null;
    private TXLivePlayConfig playConfig = null;
    private DefaultMediaInfo playParams = null;
    private Context context = null;

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    private void notifyDefinitionChanged() {
        if (playParams == null) return;
        // Definitions are the inner map's keys in insertion order, since it is a LinkedHashMap;
        // {"sd": u1, "hd": u2} publishes ["sd", "hd"]. An empty map posts nothing.
        LinkedHashMap<String, String> urlInfos = playParams.streamUrls.get(playParams.coverUrl);
        if (urlInfos.isEmpty()) return;
        ArrayList<String> definitionList = new ArrayList<>();
        for (String key : urlInfos.keySet()) {
            definitionList.add(key);
        }
        PlayerEvent event = new PlayerEvent(this);
        event.extras = new Bundle();
        event.extras.putStringArrayList("videodefinitionlist", definitionList);
        event.extras.putString("videodefinition", playParams.urlPrefix);
        EventDispatcher.postEvent(EventType.VideoDefnChanged, event);
    }


    @Override
    public void init(Context context, MediaInfo params) {
        if (context == null) {
            Logger.error("TXCloudAVLivePlayer", "error, init context is null");
            return;
        }
        this.context = context;

        // A new view is made on every init, but the player is built only on the first call, so
        // setPlayerView and the other setup below do not rerun later.
        videoView = new TXCloudVideoView(context);
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(context);
            playConfig = new TXLivePlayConfig();
            livePlayer.setPlayerView(videoView);
            livePlayer.setConfig(playConfig);
            livePlayer.setPlayListener(this);
            livePlayer.enableHardwareDecode(true);
        }
        applyParams(params);
    }

    @Override
    public View getPlayerView() {
        return videoView;
    }

    @Override
    public void setLoopback(boolean flag){

    }

    @Override
    public void onPlayEvent(int i, Bundle bundle) {
        // Play codes map to events as the comments below mark; any other code is ignored.
        switch (i) {
            case 2007:
                // loading started
                EventDispatcher.postEvent(EventType.VideoPlayLoading, new PlayerEvent(this));
                break;
            case 2003:
                // loading finished
                EventDispatcher.postEvent(EventType.VideoPlayLoadFinish, new PlayerEvent(this));
                break;
            case -2301: {
                // network disconnected
                PlayerEvent event = new PlayerEvent(this);
                String tips = context.getString(ResourceIds.networkerror_please_retry);
                EventDispatcher.postEvent(EventType.VideoTipsShow, event);
                break;
            }
            // Both codes post the same unstable-stream error.
            case 2104:
            case 2105: {
                // unstable stream
                PlayerEvent event = new PlayerEvent(this);
                event.errorType = PlayerEvent.ErrorType.Error_Steam_UnStable;
                EventDispatcher.postEvent(EventType.VideoPlayError, event);
                break;
            }
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    @Override
    public void switchDefinition(String definition) {
        // Uses livePlayer, so init must have run with a non-null context first.
        if (playParams == null) return;
        String url = playParams.getDefinitionUrl(playParams.coverUrl, definition);
        // An unresolved definition returns before stopping, so the current stream keeps playing.
        if (TextUtils.isEmpty(url)) return;
        if (livePlayer.isPlaying())
            stop();
        // playParams.title is overwritten with the resolved URL and urlPrefix with the definition
        // name, which notifyDefinitionChanged then reports.
        playParams.title = url;
        playParams.urlPrefix = definition;
        livePlayer.startPlay(url, playParams.ratioMode);
        notifyDefinitionChanged();
    }

    public void stop() {
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        // VideoPlayStop is posted even when livePlayer is null.
        PlayState playState = PlayState.PLAYSTATE_STOP;
        EventDispatcher.postEvent(EventType.VideoPlayStop, new PlayerEvent(TXCloudVideoPlayer.this));
    }

    /**
     * Public, but it dereferences livePlayer, so it needs init to have created the player.
     */
    public void applyParams(MediaInfo params) {
        if (params == null) {
            return;
        }
        if (livePlayer.isPlaying()) {
            stop();
        }

        // Only DefaultMediaInfo is stored; its screenMode becomes the render mode right away,
        // while ratioMode is used only when switchDefinition starts a stream.
        if (params instanceof DefaultMediaInfo) {
            playParams = (DefaultMediaInfo)params;
            livePlayer.setRenderMode(playParams.screenMode);
        }
    }
}
