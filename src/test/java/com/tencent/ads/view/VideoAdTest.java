/*
 * Runs the ad-before-video flow under Robolectric: a TestBackend serves DATA, the class-level
 * hooks point the app at it through the wegame.backend system property, and each test plays a vid
 * in a fresh activity through playVideo. The assertions walk the window's decor view with find and
 * findText, which match only shown views, read the count-down through secondsLeft and poll with
 * waitFor. Pings that reach the backend are read back from its adPings array through pingKinds.
 */
package com.tencent.ads.view;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.player.PlayerType2;
import com.tencent.wegame.player.VideoPlayerFactory;
import com.tencent.wegame.video.danmaku.DanmakuConfig;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo;
import com.tencent.wegame.videoplayer.common.player.VideoType2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The ad before a video (the TVK player's pre-roll): a video whose vid has ads in the ad service shows
 * the ad over its player with the count-down; a tap opens the ad's landing page, skip ends the ad and
 * the video plays; a video without ads plays at once.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {

    /**
     * The ad-service answer is keyed by vid. Only vid-ad has an ad: a single item with duration
     * 30000, which the count-down test reads as at most 30 seconds. vid-plain has no entry, which
     * makes it the no-ads case.
     */
    private static final String DATA = "{\"ads\": {\"vid-ad\": {\"items\": [{\"oid\": 101, \"duration\": 30000, \"vid\": \"ad-101\","
            + " \"urls\": [\"https://ads.example/101.mp4\"], \"click_url\": \"https://ads.example/landing?id=101\","
            + " \"click_text\": \"Learn more\", \"click_reports\": [\"r101\"]}]}}}";

    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    @BeforeClass
    public static void startBackend() {
        System.setProperty("wegame.backend", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        // Cleared so that later test classes in the same JVM don't pick up this class's backend
        // URL.
        System.clearProperty("wegame.backend");
    }

    /**
     * Depth-first, in child order; returns the first view of the type whose isShown is true. A
     * hidden match is passed over, but its children are still searched. Returns null when nothing
     * matches, which the waitFor conditions treat as "not there yet".
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same walk as find, but it matches a shown TextView only on its exact, whole text, so
     * partial text is never found.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A TVK video opened by its id on Wi-Fi, as the feed video page plays one (VideoPlayerFactory, VOD, start). */
    private static VideoPlayer playVideo(Activity screen, String vid) {
        // Reports a connected Wi-Fi network through the shadow ConnectivityManager before the
        // player is created, so any network check made while playback starts sees Wi-Fi.
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The container becomes the activity's content before attachView, so the player's views
        // end up in the decor view that the assertions search.
        FrameLayout container = new FrameLayout(screen);
        screen.setContentView(container);
        VideoPlayer player = VideoPlayerFactory.Companion.getInstance()
                .createPlayerByType(screen, DanmakuConfig.create(), PlayerType2.TVK);
        player.attachView(screen, container);
        player.play(screen, "", new VideoPlayerInfo(vid), VideoType2.VIDEO_TYPE_VOD, new HashMap<>());
        player.start();
        return player;
    }

    /** The count-down's seconds (0 while it shows none). */
    private static int secondsLeft(View root) {
        // The caller must already have seen a CountDownView; with none, find returns null and this
        // line throws. Each child is read as a TextView, and the first shown one whose text is all
        // digits gives the seconds.
        for (int i = 0; i < find(root, CountDownView.class).getChildCount(); i++) {
            View child = find(root, CountDownView.class).getChildAt(i);
            String text = ((TextView) child).getText().toString();
            if (child.isShown() && text.matches("\\d+")) {
                return Integer.parseInt(text);
            }
        }
        return 0;
    }

    /**
     * Collects the kind of every ping in the backend's adPings array, in order, while holding the
     * data object's monitor; the list is empty while that array doesn't exist yet.
     */
    private static List<String> pingKinds() {
        List<String> kinds = new ArrayList<>();
        synchronized (backend.data()) {
            if (backend.data().has("adPings")) {
                for (JsonElement ping : backend.data().getAsJsonArray("adPings")) {
                    kinds.add(ping.getAsJsonObject().get("kind").getAsString());
                }
            }
        }
        return kinds;
    }

    @Test
    public void theAdCountsDownAndATapOpensItsPage() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = playVideo(detail, "vid-ad");
        View root = detail.getWindow().getDecorView();
        // The find check comes first, so secondsLeft is never called before a CountDownView is
        // shown, and the wait lasts until the count-down shows a positive number.
        waitFor(detail, () -> find(root, CountDownView.class) != null && secondsLeft(root) > 0);
        int left = secondsLeft(root);
        // With a duration of 30000 the first shown value can be at most 30; the lower bound leaves
        // up to nine seconds for the time spent waiting, so 29 passes and 20 fails.
        assertTrue("seconds left: " + left, left > 20 && left <= 30);
        // The video itself stays idle while the ad runs.
        assertEquals(VideoPlayer.PlayerState.PLAY_IDLE, player.getState());
        assertNotNull(findText(root, "跳过广告"));

        // The click goes to the ad view itself, and that click opens the landing page.
        find(root, AdView.class).performClick();
        waitFor(detail, () -> find(root, AdPage.class) != null);
        // The WebView inside AdPage records the URL it was last asked to load.
        String page = shadowOf(find(find(root, AdPage.class), WebView.class)).getLastLoadedUrl();
        // The ad's click_url must be followed by extra parameters after an ampersand, and lcount=1
        // and a requestid must be among them.
        assertTrue(page, page.startsWith("https://ads.example/landing?id=101&"));
        assertTrue(page, page.contains("lcount=1") && page.contains("requestid="));
        // The click must also reach the backend as a ping of kind click.
        waitFor(detail, () -> pingKinds().contains("click"));
    }

    @Test
    public void skipEndsTheAdAndTheVideoPlays() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayer player = playVideo(detail, "vid-ad");
        View root = detail.getWindow().getDecorView();
        waitFor(detail, () -> findText(root, "跳过广告") != null);

        // The skip control is found by its exact on-screen label, the same text that was awaited
        // above.
        findText(root, "跳过广告").performClick();
        // The three waits run in order: the ad view leaves the tree, the player reaches
        // VIDEO_PLAYING, and then the backend holds both a monitor ping and a play ping.
        waitFor(detail, () -> find(root, AdView.class) == null);
        waitFor(detail, () -> player.getState() == VideoPlayer.PlayerState.VIDEO_PLAYING);
        waitFor(detail, () -> pingKinds().contains("monitor") && pingKinds().contains("play"));
    }

    @Test
    public void aVideoWithoutAdsPlaysAtOnce() throws Exception {
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // vid-plain has no entry under ads in DATA.
        VideoPlayer player = playVideo(detail, "vid-plain");
        waitFor(detail, () -> player.getState() == VideoPlayer.PlayerState.VIDEO_PLAYING);
        // By the time the video plays, no ad view is shown.
        assertNull(find(detail.getWindow().getDecorView(), AdView.class));
    }
}
