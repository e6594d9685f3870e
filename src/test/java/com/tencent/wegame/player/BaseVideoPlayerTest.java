/*
 * Drives BaseVideoPlayer through the VideoPlayer interface, with RecordingPlayer as its engine.
 * Each engine hook only records its name and updates the playing flag or position, so the test
 * sees which hooks the base calls, in which order, and what state it reports. setUp initialises
 * MMKV, registers a TraceRecorder as the report service and sets a connected Wi-Fi network. It
 * then builds a fresh activity whose content is an empty FrameLayout. The first test walks attach,
 * play, start, prepared, pause, start, looped completion and stop; the second checks the report
 * options.
 */
package com.tencent.wegame.player;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.mmkv.MMKV;
import com.tencent.wegame.framework.common.videoreport.PlayerType;
import com.tencent.wegame.framework.common.videoreport.VideoReportHelper;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.video.danmaku.DanmakuConfig;
import com.tencent.wegame.videoplayer.common.player.UIManager;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo;
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo;
import com.tencent.wegame.videoplayer.common.player.VideoType2;

import java.util.ArrayList;
import java.util.List;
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
 * A player on BaseVideoPlayer, driven through the VideoPlayer interface the app uses: attach, play
 * a url on Wi-Fi, the engine reports prepared, pause, start again, loop at the end, stop. The
 * engine under it is a recorder that plays nothing; the base decides when it opens, starts,
 * pauses and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseVideoPlayerTest {

    /** Engine hooks of the base, recorded; "playing" is what the engine would report. */
    static class RecordingPlayer extends BaseVideoPlayer {
        /**
         * Engine hooks in call order; an open is recorded as "open" plus the current definition's
         * url.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Set by startPlayer and cleared by pausePlayer and stopPlayer; player.isPlaying() in the
         * tests answers this flag.
         */
        boolean playing;
        /**
         * Set by the test directly or by seekTo, where a null target becomes 0.
         */
        long position;

        RecordingPlayer(Activity activity) {
            super(activity);
        }

        @Override public void pausePlayer() { calls.add("pause"); playing = false; }
        @Override public void releasePlayer() { calls.add("release"); }
        @Override public void initPlayer() { calls.add("init"); }
        @Override public void startPlayer() { calls.add("start"); playing = true; }
        @Override public void stopPlayer() { calls.add("stop"); playing = false; }
        @Override public void setDefinition(String definition) { calls.add("definition " + definition); }
        @Override public void initViews() {
            calls.add("views");
            // Adds one child so the player container is not empty after attach.
            getPlayerContainer().addView(new View(getPlayerContainer().getContext()));
        }
        @Override public void clearState() { calls.add("clear"); }
        @Override public void playFromStart() { calls.add("open " + getCurrentDefinition().getUrl()); }
        /**
         * A fixed length of 60 s in milliseconds, whatever is opened.
         */
        @Override public long getDuration() { return 60_000L; }
        @Override public long getPlayPostion() { return position; }
        @Override public boolean isPlaying() { return playing; }
        /**
         * Mute and danmaku config go straight to the base's own setters and are not recorded.
         */
        @Override public void setOutputMute(boolean mute) { setMuted(mute); }
        @Override public void seekTo(Long mesc) { calls.add("seek " + mesc); position = mesc == null ? 0 : mesc; }
        @Override public void setDanmakuConfig(DanmakuConfig config) { setVideoConfig(config); }

        /**
         * Let the test fire the base's prepared and completion callbacks as the engine would.
         */
        void enginePrepared() { onVideoPrepared(); }
        void engineCompleted() { onMediaPlayCompletion(); }
    }

    /** Keeps the duration-trace events the player sends. */
    static class TraceRecorder implements ReportServiceProtocol {
        /**
         * Each event is kept as its kind plus id, for example "start wg_play_duration".
         */
        final List<String> events = new ArrayList<>();

        @Override public void traceEvent(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
            events.add("event " + eventId);
        }
        @Override public void traceEventStart(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
            events.add("start " + eventId);
        }
        @Override public void traceEventEnd(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
            events.add("end " + eventId);
        }
    }

    private Activity activity;
    private FrameLayout container;
    private TraceRecorder traces;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        traces = new TraceRecorder();
        // The tests read the player's trace events from this recorder.
        ServiceManager.getInstance().register(ReportServiceProtocol.class, traces);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network: play then picks the last stream, and the report options say
        // wifi_net.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @Test
    public void playsPausesLoopsAndStopsThroughTheInterface() {
        RecordingPlayer engine = new RecordingPlayer(activity);
        VideoPlayer player = engine;
        // Looping is turned on before play, so the completion later reopens the video rather than
        // ending it.
        player.setLooping(true);

        player.attachView(activity, container);
        // attachView calls initViews exactly once and places a UIManager view in the activity's
        // content.
        assertEquals(1, count(engine.calls, "views"));
        assertNotNull(findUiLayer(activity.findViewById(android.R.id.content)));

        List<VideoStreamInfo> streams = new ArrayList<>();
        streams.add(new VideoStreamInfo("sd", "http://video.example/sd.mp4", "SD"));
        streams.add(new VideoStreamInfo("hd", "http://video.example/hd.mp4", "HD"));
        player.play(activity, "", new VideoPlayerInfo(streams), VideoType2.VIDEO_TYPE_URL, null);
        // The cover waits for a start; on Wi-Fi the last (best) stream is chosen.
        assertEquals(VideoPlayer.PlayerState.PLAY_IDLE, player.getState());
        // A url-type video is reported with video_type vod.
        assertEquals("vod", player.getOptions().getProperty("video_type"));

        player.start();
        // Only start opens the stream: the engine sees the hd url opened, and a duration trace
        // begins.
        assertTrue(engine.calls.contains("open http://video.example/hd.mp4"));
        assertTrue(traces.events.contains("start wg_play_duration"));

        engine.enginePrepared();
        // The prepared callback moves the state to VIDEO_PLAYING, with the engine playing.
        assertEquals(VideoPlayer.PlayerState.VIDEO_PLAYING, player.getState());
        assertTrue(player.isPlaying());

        // A 12 s position before pausing. pause leaves the state at VIDEO_PREPARED, not idle, and
        // ends the duration trace.
        engine.position = 12_000L;
        player.pause();
        assertEquals(VideoPlayer.PlayerState.VIDEO_PREPARED, player.getState());
        assertFalse(player.isPlaying());
        assertTrue(traces.events.contains("end wg_play_duration"));

        player.start();
        assertEquals(VideoPlayer.PlayerState.VIDEO_PLAYING, player.getState());
        assertTrue(player.isPlaying());

        // Looping: at the end the video is opened again from its start.
        engine.engineCompleted();
        // Two opens in all: one from start and one from the completion while looping.
        assertEquals(2, count(engine.calls, "open http://video.example/hd.mp4"));

        // stop returns the state to PLAY_IDLE and reaches the engine's stopPlayer; DeviceClock
        // then runs whatever work the base queued.
        player.stop();
        assertEquals(VideoPlayer.PlayerState.PLAY_IDLE, player.getState());
        assertTrue(engine.calls.contains("stop"));
        DeviceClock.run();
    }

    @Test
    public void reportPropertiesNameTheEngine() {
        RecordingPlayer engine = new RecordingPlayer(activity);
        // Report set up for the ijk player type; the options must name it along with the Wi-Fi
        // network from setUp.
        engine.setVideoReport(VideoReportHelper.create(activity, PlayerType.ijk));
        Properties options = engine.getOptions();
        assertEquals("ijk", options.getProperty("player_type"));
        assertEquals("wifi_net", options.getProperty("net_type"));
    }

    /**
     * Counts exact matches only, so open calls with other urls do not count.
     */
    private static int count(List<String> calls, String call) {
        int n = 0;
        for (String c : calls) {
            if (c.equals(call)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Depth-first search for the first view implementing UIManager, checking each view before its
     * children.
     */
    private static UIManager findUiLayer(View view) {
        if (view instanceof UIManager) {
            return (UIManager) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                UIManager found = findUiLayer(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
