/*
 * Checks that the factory returns one cached TvkVideoPlayer per key and that a VOD opened through
 * the VideoPlayer interface moves from idle to playing once the device clock runs, then pauses,
 * resumes, seeks and stops back to idle. setUp prepares what must exist before any player is
 * created: MMKV storage, a report service in ServiceManager that ignores every call, an active
 * Wi-Fi connection, and a resumed activity whose content is an empty FrameLayout. The test
 * creates, attaches, plays and starts in that order, and ends by releasing the player the factory
 * currently holds.
 */
package com.tencent.wegame.player;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.FrameLayout;

import com.tencent.mmkv.MMKV;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo;
import com.tencent.wegame.videoplayer.common.player.VideoType2;

import java.util.Map;
import java.util.Properties;

import lib.base.service.core.ServiceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The TVK player as the app gets it from VideoPlayerFactory (one cached player per key) and drives
 * it through the VideoPlayer interface: attached, a VOD opened by its id, the SDK (its stand-in)
 * reports the video prepared and the player plays; pause and start again; a seek moves the position.
 */
@RunWith(RobolectricTestRunner.class)
public class TvkVideoPlayerTest {

    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        // MMKV is initialised with the application here, before each test creates a player.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // Every trace call to this report service is ignored, so any event the code under test
        // reports through ReportServiceProtocol goes nowhere.
        ServiceManager.getInstance().register(ReportServiceProtocol.class, new ReportServiceProtocol() {
            @Override public void traceEvent(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) { }
            @Override public void traceEventStart(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) { }
            @Override public void traceEventEnd(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) { }
        });
        // The shadowed ConnectivityManager reports a connected Wi-Fi network as active, so any
        // check of the connection type sees Wi-Fi rather than no network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // setup() takes the activity through create, start and resume, so the container added
        // below sits in a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void factoryTvkPlayerOpensAVodByIdAndPlaysOnceTheSdkReportsItPrepared() {
        VideoPlayerFactory factory = VideoPlayerFactory.Companion.getInstance();
        // Key "feed-1" picks the cache slot; the second call with the same key must return the
        // very same object, not a new player.
        VideoPlayer player = factory.createPlayerWithKey(activity, null, PlayerType2.TVK, "feed-1");
        assertTrue(player instanceof TvkVideoPlayer);
        assertSame(player, factory.createPlayerWithKey(activity, null, PlayerType2.TVK, "feed-1"));
        assertEquals("tvk", player.getOptions().getProperty("player_type"));
        player.attachView(activity, container);

        VideoPlayerInfo info = new VideoPlayerInfo("v0031tvk8ab");
        info.setDefaultDefn("hd");
        // play only opens the video by its id; the state stays PLAY_IDLE until start is called and
        // the clock runs.
        player.play(activity, "10001", info, VideoType2.VIDEO_TYPE_VOD, null);
        assertEquals(VideoPlayer.PlayerState.PLAY_IDLE, player.getState());

        player.start();
        // Running the device clock lets the posted work run, and only after it is the state
        // VIDEO_PLAYING.
        DeviceClock.run();
        assertEquals(VideoPlayer.PlayerState.VIDEO_PLAYING, player.getState());
        assertTrue(player.isPlaying());

        player.pause();
        assertFalse(player.isPlaying());

        player.start();
        DeviceClock.run();
        assertTrue(player.isPlaying());

        player.seekTo(30_000L);
        // The check uses >= because playback may have moved past the 30 000 ms target by the time
        // the position is read.
        assertTrue(player.getPlayPostion() >= 30_000L);

        player.stop();
        assertFalse(player.isPlaying());
        // After stop the player is back in PLAY_IDLE, the same state it had right after play.
        assertEquals(VideoPlayer.PlayerState.PLAY_IDLE, player.getState());
        factory.releaseCurrentPlayer();
    }
}
