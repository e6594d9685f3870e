/*
 * Runs the GameLink cloud-game flow against the sampleData backend; the tests edit and read its
 * cloudGames, cloudSessions and nat-probe entries. setUp gives each test a Wi-Fi connection and a
 * playable stream at the game's kcpgamelink address. startGame waits out the previous test's
 * calls, asks GameLinkProxy to start game 26 and builds the GameVideoActivity it launched. until
 * polls a condition while running DeviceClock, and stopped reads whether the backend recorded the
 * session's stop. Each test sets or removes running_state on game 26 before starting, which
 * chooses a normal run or a crash.
 */
package com.tencent.gamelink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.resources.ViewIds;

import com.google.gson.JsonObject;
import com.tencent.gamelink.activities.GameVideoActivity;
import com.tencent.gamelink.gamelinkproxy.GameLinkProxy;
import com.tencent.gamelink.services.ApiServiceManager;
import com.tencent.gamelink.services.StunService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * A cloud game started through the GameLink SDK, on the backend's cloud-game server: its screen
 * shows the start's progress, plays the stream and shows the key panels, whose keys go to the game;
 * leaving stops the game at the server; a crash of the game shows the exit box. The NAT probe that
 * starts with it reports only when the server's switch is on.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudGameTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test gets a connected Wi-Fi network through the shadow ConnectivityManager.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Registers the game's stream address with ShadowMediaPlayer as 600000 ms long with no
        // preparation delay, so a MediaPlayer given this source can prepare and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("kcpgamelink://127.0.0.1:8700"),
                new ShadowMediaPlayer.MediaInfo(600_000, 0));
    }

    /**
     * Polls every 20 ms for at most 30 seconds and runs DeviceClock.run before each sleep; on
     * timeout it throws an AssertionError.
     */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("did not get there");
            }
            DeviceClock.run();
            Thread.sleep(20);
        }
    }

    private JsonObject game26() {
        return backend.data().getAsJsonObject("cloudGames").getAsJsonObject("26");
    }

    private boolean stopped() {
        JsonObject sessions = backend.data().getAsJsonObject("cloudSessions");
        // False while no session has been recorded; once cloudSessions exists, it must hold an
        // entry for 26 with a stopped flag.
        return sessions != null && sessions.getAsJsonObject("26").get("stopped").getAsBoolean();
    }

    /** The SDK starts cloud game 26 from a screen of the started app; its screen opens. */
    private GameVideoActivity startGame() throws InterruptedException {
        // the last game's answers still on their way (a status report sent before its stop) land first
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) ApiServiceManager.get(ApiServiceManager.ApiType.API_PALLAS).callFactory()).dispatcher();
        until(() -> calls.runningCallsCount() == 0);
        DeviceClock.run();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // startGame returns true for a start it accepts; the game's own screen is opened through
        // an activity start recorded on the application.
        assertTrue(GameLinkProxy.getInstance().startGame(host, 26, "1001", "com.riotgames.league"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GameVideoActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the activity gets the extras GameLinkProxy put there.
        return Robolectric.buildActivity(GameVideoActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends a raw down event and then an up event at (1,1) with the same time, instead of calling
     * performClick, so the key view's touch handling sees both events.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void theGameLoadsPlaysTakesKeysAndStopsAtTheServerWhenLeft() throws Exception {
        // No running_state on game 26 is the normal-run case.
        game26().remove("running_state");
        GameVideoActivity game = startGame();
        // Partway through the start, the progress text reads 90% while the loading group is still
        // visible.
        until(() -> "90%".equals(text(game, ViewIds.link_progress_text)));
        assertEquals(View.VISIBLE, game.findViewById(ViewIds.viewgroup_loading).getVisibility());

        until(() -> game.findViewById(ViewIds.control_view).getVisibility() == View.VISIBLE);
        assertEquals("100%", text(game, ViewIds.link_progress_text));
        assertEquals(View.VISIBLE, game.findViewById(ViewIds.esc_view).getVisibility());
        // The activity's private player field, read by reflection so its state can be watched.
        VideoPlayer player = ReflectionHelpers.getField(game, "player");
        until(() -> player.getState() == VideoPlayer.PlayerState.VIDEO_PLAYING);
        until(() -> game.findViewById(ViewIds.viewgroup_loading).getVisibility() == View.GONE);

        // Clears earlier logs so the key's two entries are the first under the GameLink tag, down
        // before up.
        ShadowLog.clear();
        tap(game.findViewById(ViewIds.lol_key_esc));
        assertEquals("key 111 down", ShadowLog.getLogsForTag("GameLink").get(0).msg);
        assertEquals("key 111 up", ShadowLog.getLogsForTag("GameLink").get(1).msg);

        // Finishing the screen must lead the server to record the session as stopped.
        game.finish();
        until(this::stopped);
        assertTrue(game.isFinishing());
    }

    @Test
    public void aRefusedSecondStartLeavesTheRunningGameAsItWas() throws Exception {
        game26().remove("running_state");
        GameVideoActivity game = startGame();
        until(() -> game.findViewById(ViewIds.control_view).getVisibility() == View.VISIBLE);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A second start, for game 7, is refused while game 26 runs, and no activity is started
        // for it.
        assertFalse(GameLinkProxy.getInstance().startGame(host, 7, "1002", "com.tencent.ig"));
        assertNull(shadowOf(app).getNextStartedActivity());
        game.finish();
        until(this::stopped);
    }

    @Test
    public void aCrashOfTheGameShowsTheExitBox() throws Exception {
        // running_state 4 on game 26 selects the crash case.
        game26().addProperty("running_state", 4);
        GameVideoActivity game = startGame();
        until(() -> game.findViewById(ViewIds.viewgroup_msgbox_exit).getVisibility() == View.VISIBLE);
        // The exit box must show this exact title and error-code text.
        assertEquals("游戏运行异常，请稍后重试", text(game, ViewIds.msgbox_exit_title_text));
        assertEquals("错误码：300004", text(game, ViewIds.msgbox_exit_content_text));
        // The server session is stopped while the screen stays open; only the confirm button
        // finishes the screen.
        until(this::stopped);
        assertTrue(!game.isFinishing());
        game.findViewById(ViewIds.msgbox_exit_confirm_btn).performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void theNatProbeReportsOnlyWhileTheSwitchIsOn() throws Exception {
        // Drops reports left by earlier tests so that has() below sees only this test's reports.
        backend.data().remove("natProbeReports");
        backend.data().addProperty("natProbeSwitch", 1);
        // Clears the StunService singleton so getInstance builds a fresh one, and init runs with
        // the switch value just set.
        ReflectionHelpers.setStaticField(StunService.class, "instance", null);
        StunService.getInstance().init(app, "1001");
        // Five seconds of DeviceClock runs with natProbeSwitch at 1; no report may arrive in that
        // time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(50);
        }
        assertTrue(!backend.data().has("natProbeReports"));

        // With natProbeSwitch at 0, a fresh instance must send a report.
        backend.data().addProperty("natProbeSwitch", 0);
        ReflectionHelpers.setStaticField(StunService.class, "instance", null);
        StunService.getInstance().init(app, "1001");
        until(() -> backend.data().has("natProbeReports"));
        JsonObject report = backend.data().getAsJsonArray("natProbeReports").get(0).getAsJsonObject();
        // The first report must have error_code 0, local net_type 1, and an outer_ip equal to the
        // local ip.
        assertEquals(0, report.get("error_code").getAsInt());
        assertEquals(1, report.getAsJsonObject("local").get("net_type").getAsInt());
        assertEquals(report.getAsJsonObject("local").get("ip").getAsString(), report.get("outer_ip").getAsString());
    }
}
