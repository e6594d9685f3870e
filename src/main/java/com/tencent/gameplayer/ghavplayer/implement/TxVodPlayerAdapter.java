/*
 * Wraps a TXVodPlayer behind the VideoPlayer interface, turning commands from above into player
 * calls and the player's event codes into EventDispatcher events. init builds the player, its
 * cache config and a TXCloudVideoView, then hands the MediaInfo to bindSource; most commands
 * return early while player is null, and startPlayback posts an error while source is null.
 * startPlayback and the onPlayEvent callback share isHls and bitrateReady: a start marks HLS
 * streams and clears bitrateReady, so the next ready event selects the highest bitrate once. The
 * adapter registers itself as the player's listener, and release unregisters it.
 */
package com.tencent.gameplayer.ghavplayer.implement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXBitrateItem;
import com.tencent.rtmp.TXVodPlayConfig;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import video.player.res.ResourceIds;
import video.player.res.VideoPlayer;
import video.player.event.EventDispatcher;
import video.player.event.EventType;
import video.player.event.PlayerEvent;
import video.player.model.DefaultMediaInfo;
import video.player.model.MediaInfo;
import video.player.model.PlayState;
import lib.base.framework.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Set;

public class TxVodPlayerAdapter implements VideoPlayer, ITXVodPlayListener {
    /**
     * Created once in init; while it is non-null, later init calls do nothing, and release stops
     * it but leaves it set.
     */
    private TXVodPlayer player      = null;
    private TXCloudVideoView playerView = null;
    private TXVodPlayConfig playConfig = null;
    /**
     * Set only by bindSource and only from a DefaultMediaInfo; title is used as the play URL,
     * coverUrl as the key into streamUrls, and switchDefinition rewrites title and urlPrefix in
     * place.
     */
    private DefaultMediaInfo source = null;
    private Context context = null;
    /**
     * Stays null until the first start, pause or stop command; only this adapter's own commands
     * change it, never player events.
     */
    private PlayState playState = null;
    /**
     * Holds the position read by switchDefinition so it can seek back after the restart.
     */
    private long seekPosition = 0;
    /**
     * Set by each successful startPlayback; only HLS sources get the bitrate handling in
     * onPlayEvent.
     */
    private boolean isHls = false;

    /**
     * startPlayback clears it, and the first ready event of an HLS stream with a bitrate list
     * picks the top bitrate and sets it back, so later ready events leave the bitrate as it is.
     */
    private boolean bitrateReady = true;  //码率是否已经设置好
    private boolean mobileNetworkAllowed = false;


    /**
     * Static, so every adapter shares one cache folder; while it is empty, init logs an error and
     * falls back to a ghavcache folder under external storage.
     */
    private static String cacheDir="";

    @Override
    public void init(Context context, MediaInfo source) {
        // A second call keeps the first context, player and source; the new source is not bound.
        if (null != player) {
            return;
        }
        this.context    = context;
        player          = new TXVodPlayer(context);
        playConfig      = new TXVodPlayConfig();
        if (TextUtils.isEmpty(cacheDir)) {
            Log.e("TXCloudAVVodPlayer", "cache dir is scard, please call 'initCachePath' first");
            playConfig.setCacheFolderPath(Environment.getExternalStorageDirectory().getPath() + "/ghavcache");
        } else {
            playConfig.setCacheFolderPath(cacheDir);
        }
        playConfig.setMaxCacheItems(5);

        player.setConfig(playConfig);
        player.setVodListener(this);
        player.enableHardwareDecode(true);
        playerView      = new TXCloudVideoView(context);
        player.setPlayerView(playerView);

        // bindSource comes last because it returns early while player is null and sets the render
        // mode on this player.
        bindSource(source);
    }

    /**
     * The player above has asked the user, or needs no asking, before playing on mobile data: the
     * adapter then plays without posting Error_NoWifi.
     */
    public void setMobileNetworkAllowed(boolean allowed) {
        mobileNetworkAllowed = allowed;
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void pausePlayback() {
        if (null == player) {
            return;
        }
        player.pause();
        playState = PlayState.PLAYSTATE_PAUSE;
        EventDispatcher.postEvent(EventType.VideoPlayPause, new PlayerEvent(this));
    }

    /**
     * Checks run in order: missing source or player, a non-Activity context, no network, then the
     * network rule; every failure except the non-Activity one posts one VideoPlayError and returns
     * without touching the player. Example: on mobile data with a non-live source and
     * mobileNetworkAllowed false, nothing plays and Error_NoWifi is posted with an empty message.
     */
    public void startPlayback() {
        if (null == source || null == player) {
            PlayerEvent playerEvent = new PlayerEvent(this);
            playerEvent.errorType = PlayerEvent.ErrorType.Error_PlayerError;
            playerEvent.message = context.getString(ResourceIds.unknown_video_source);
            EventDispatcher.postEvent(EventType.VideoPlayError, playerEvent);
            return;
        }

        // A non-Activity context ends the call silently, with no event posted.
        if (!(context instanceof Activity)) {
            return;
        }
        PlayerEvent playerEvent = new PlayerEvent(this);
        if (!NetworkUtil.isNetworkAvailable(context)) {
            playerEvent.errorType = PlayerEvent.ErrorType.Error_NetWorkError;
            playerEvent.message = context.getString(ResourceIds.networkerror_please_retry);
            EventDispatcher.postEvent(EventType.VideoPlayError, playerEvent);
            return;
        }

        //wifi，或者当前url时直播，或用户已同意用移动网络，则直接播放
        if (source.isLive || mobileNetworkAllowed || NetworkUtil.isWifi(context)) {
            // Cleared before startPlay so the coming ready event of an HLS stream selects the
            // highest bitrate.
            bitrateReady = false;
            player.setAutoPlay(true);
            // A return of 0 counts as success; any other value is reported as an illegal URL.
            int ret = player.startPlay(source.title);
            if (0 == ret) {
                playState = PlayState.PLAYSTATE_PLAYING;
                setMuted(source.isDrm);
                EventDispatcher.postEvent(EventType.VideoPlayStart, new PlayerEvent(this));
                // 判断是否是hsl先关
                if (source.title.endsWith(".m3u8")) {
                    isHls = true;
                } else {
                    isHls = false;
                }

            }
            else {
                playerEvent.errorType = PlayerEvent.ErrorType.Error_PlayerError;
                playerEvent.message = context.getString(ResourceIds.illegal_url);
                EventDispatcher.postEvent(EventType.VideoPlayError, playerEvent);
            }
            return;
        }


        //显示非wifi提示
        playerEvent.errorType = PlayerEvent.ErrorType.Error_NoWifi;
        playerEvent.message = "";
        EventDispatcher.postEvent(EventType.VideoPlayError, playerEvent);
    }

    public void stopPlayback() {
        if (null == player) {
            return;
        }
        player.stopPlay(true);
        playState = PlayState.PLAYSTATE_STOP;
        EventDispatcher.postEvent(EventType.VideoPlayStop, new PlayerEvent(this));
    }

    @Override
    public long getCurrentPosition() {
        // The cast to long drops any fractional part; 0 is returned before init.
        return null == player ? 0 : (long) player.getCurrentPlaybackTime();
    }

    @Override
    public long getDuration() {
        return null == player ? 0 : (long) player.getDuration();
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    /**
     * Codes other than the four handled here are ignored.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle bundle) {
        switch (event){
            case 2006:  //结束
                EventDispatcher.postEvent(EventType.VideoPlayComplete, new PlayerEvent(this));
                break;
            case 2007:  //加载中
                EventDispatcher.postEvent(EventType.VideoPlayLoading, new PlayerEvent(this));
                break;
            case 2013:  //准备播放
                if(isHls){
                    ArrayList<TXBitrateItem> bitrateItems = this.player.getSupportedBitrates();
                    if (bitrateItems == null || bitrateItems.isEmpty()) {
                        EventDispatcher.postEvent(EventType.VideoPrepared, new PlayerEvent(this));
                        break;
                    }
                    // Sorted by TXBitrateItem's own ordering; the last item after sorting is taken
                    // as the top bitrate below.
                    Collections.sort(bitrateItems);
                    ArrayList<BitrateEntry> bitrateList = new ArrayList<BitrateEntry>();
                    // A null item is skipped but i still advances, so each position passed on is
                    // the item's place in the sorted list.
                    for (int i = 0; i < bitrateItems.size(); i++) {
                        TXBitrateItem item = bitrateItems.get(i);
                        if (item != null) {
                            bitrateList.add(createBitrateEntry(item, i));
                        }
                    }

                    if(!bitrateReady) {
                        // The item's own index field is passed to the player, not its sorted
                        // position.
                        TXBitrateItem maxItem = bitrateItems.get(bitrateItems.size() - 1);
                        this.player.setBitrateIndex(maxItem.index);
                        bitrateReady = true;
                    }

                }
                // Posted for every source; when the HLS bitrate list is null or empty, the HLS
                // branch posts it itself before breaking early.
                EventDispatcher.postEvent(EventType.VideoPrepared, new PlayerEvent(this));

                break;
            case 2014: //加载结束，隐藏loading
                EventDispatcher.postEvent(EventType.VideoPlayLoadFinish, new PlayerEvent(this));
                break;

        }

    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }

    @Override
    public void setLoopback(boolean flag) {
        if (null == player) {
            return;
        }
        player.setLoop(flag);
    }

    @Override
    public void switchDefinition(String definition) {
        // Looks up the URL for the new definition under the source's coverUrl; nothing happens
        // when none is found.
        if (null == source) {
            return;
        }
        String url = null;
        url = source.getDefinitionUrl(source.coverUrl, definition);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        seekPosition = getCurrentPosition();
        if(player.isPlaying()) {
            stopPlayback();
        }
        // The order matters. Position is read before a possible stop and the restart, and
        // the seek is issued right after startPlayback, before the new stream has reported ready.
        source.title = url;
        source.urlPrefix = definition;
        startPlayback();
        seekTo(seekPosition);

        // Posted after the restart even when startPlayback has posted an error.
        notifyVideoDefinitionChanged();
    }

    public void setMuted(boolean muted) {
        if (null == player) {
            return;
        }
        player.setMute(muted);
    }

    public void seekTo(long position) {
        if (null == player) {
            return;
        }
        // VideoSeekComplete follows as soon as the seek is issued, not when the player reports it
        // done.
        player.seek(position);
        PlayerEvent event = new PlayerEvent(this);
        EventDispatcher.postEvent(EventType.VideoSeekComplete, event);
    }

    public void bindSource(MediaInfo source) {
        // A null source, a missing player or a source that is not a DefaultMediaInfo leaves the
        // earlier source bound.
        if (null == source) {
            return;
        }

        if (null == player) {
            return;
        }
        if (source instanceof DefaultMediaInfo) {
            DefaultMediaInfo defMediaInfo = (DefaultMediaInfo) source;
            player.setRenderMode(defMediaInfo.screenMode);
            this.source = defMediaInfo;
        }
    }

    private void notifyVideoDefinitionChanged() {
        if (null == source) {
            return;
        }
        // Definition names are the map's keys, kept in insertion order because it is a
        // LinkedHashMap.
        LinkedHashMap<String, String> videoUrls = source.streamUrls.get(source.coverUrl);
        if (videoUrls.isEmpty()) {
            return;
        }

        ArrayList<String> list = new ArrayList<>();
        Set<String> keys = videoUrls.keySet();
        for(String key: keys) {
            list.add(key);
        }

        PlayerEvent playerEvent = new PlayerEvent(this);
        playerEvent.extras = new Bundle();
        // Listeners read every known definition under videodefinitionlist and the current one
        // under videodefinition.
        playerEvent.extras.putStringArrayList("videodefinitionlist", list);
        playerEvent.extras.putString("videodefinition", source.urlPrefix);
        EventDispatcher.postEvent(EventType.VideoDefnChanged, playerEvent);
    }



    public void release() {
        if (null == player) {
            return;
        }
        // The listener is cleared first so no more onPlayEvent calls reach this adapter; unlike
        // stopPlayback, no stop event is posted and playState is unchanged.
        player.setVodListener(null);
        player.stopPlay(false);
    }

    /**
     * 一个码率选项
     */
    private class BitrateEntry {
    }

    /**
     * 根据码率信息生成一个码率选项
     *
     */
    private BitrateEntry createBitrateEntry(TXBitrateItem item, int position) {
        BitrateEntry entry = new BitrateEntry();
        int bitrate = item.bitrate;
        int index = item.index;


        return entry;
    }

}
