/*
 * Unit-tests GamePullDownController on the inflated store container layout inside a plain
 * Robolectric activity, without the full app. setUp initialises MMKV and AppContext, registers a
 * recording report service and a connected Wi-Fi network, then inflates the layout and keeps the
 * pull-down view. Each test builds a controller, calls initVideoPlayer first, then drives collapse
 * or expand and checks the state and the visibility of the panel's children. The contains helper
 * walks the window's view tree to find the player's overlay views.
 */
package com.tencent.wegame.gamestore;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mmkv.MMKV;
import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView;
import com.tencent.wegame.player.WGVideoLoadingView;
import com.tencent.wegame.service.business.ReportServiceProtocol;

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
 * The game tab's pull-down panel with its video: once the player is built, collapsing the panel
 * stops it, and the player's stop event brings back the game image and the play icon; a full
 * expansion without a video url releases the player and reports the exposure.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePullDownControllerTest {

    /**
     * Report service that records only the event ids passed to traceEvent; start and end events
     * are dropped, so tests can assert only on plain trace calls.
     */
    static class TraceRecorder implements ReportServiceProtocol {
        final List<String> events = new ArrayList<>();

        @Override public void traceEvent(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
            events.add(eventId);
        }
        @Override public void traceEventStart(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
        }
        @Override public void traceEventEnd(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
        }
    }

    private Activity activity;
    private ViewGroup pullDownView;
    private TraceRecorder traces;

    @Before
    public void setUp() {
        // Done in setUp, which runs before each test, so every test's views and controller find
        // MMKV and AppContext initialised with the Robolectric application.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppContext.init(RuntimeEnvironment.getApplication());
        traces = new TraceRecorder();
        // Registered with ServiceManager as the ReportServiceProtocol, so reports made through
        // that service land in traces.events.
        ServiceManager.getInstance().register(ReportServiceProtocol.class, traces);
        // The shadow reports an active, available Wi-Fi network (subtype 0, CONNECTED), so
        // connectivity checks in the code under test see a network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Inflated with no parent and then set as content, so the views end up attached to the
        // activity's window, which the overlay search later walks.
        View root = LayoutInflater.from(activity).inflate(LayoutResources.fragment_store_container, null);
        activity.setContentView(root);
        pullDownView = root.findViewById(GameStoreViewIds.gamePullDownView);
    }

    @Test
    public void collapseStopsTheVideoAndShowsTheGameImageAgain() {
        // The second argument is a callback taking a visibility flag and an animate flag; it does
        // nothing here because only the panel's own views are checked.
        GamePullDownController controller = new GamePullDownController(pullDownView, (visible, anim) -> { });
        ViewGroup videoArea = pullDownView.findViewById(GameStoreViewIds.videoPlayContent);

        controller.initVideoPlayer();
        // Runs the queued main-thread work so the player's views are really added before the
        // window is searched for the loading and error overlays.
        DeviceClock.run();
        // The player's layer uses the overlays the panel configured.
        View window = activity.getWindow().getDecorView();
        assertTrue(contains(window, WGVideoLoadingView.class));
        assertTrue(contains(window, WGShortPlayErrorView.class));

        // Hides the game image first, so the later VISIBLE check proves that collapse and the stop
        // event it causes bring it back.
        pullDownView.findViewById(GameStoreViewIds.pullDownGameImg).setVisibility(View.GONE);
        controller.collapse();
        // A second clock run lets the player's stop event reach the controller; the play icon and
        // image checks below depend on it.
        DeviceClock.run();
        assertEquals(GamePullDownController.PullDownState.CONDENSE, controller.getState());
        assertEquals(View.GONE, videoArea.getVisibility());
        assertEquals(View.VISIBLE, pullDownView.findViewById(GameStoreViewIds.pullDownPlayIcon).getVisibility());
        assertEquals(View.VISIBLE, pullDownView.findViewById(GameStoreViewIds.pullDownGameImg).getVisibility());
    }

    @Test
    public void expandWithoutVideoUrlReleasesThePlayer() {
        GamePullDownController controller = new GamePullDownController(pullDownView, (visible, anim) -> { });
        controller.initVideoPlayer();

        // No clock run follows expand, so the state, the visibility and the trace are checked as
        // they are right after the call.
        controller.expand();
        assertEquals(GamePullDownController.PullDownState.FULL_EXPANDED, controller.getState());
        assertEquals(View.GONE, pullDownView.findViewById(GameStoreViewIds.videoPlayContent).getVisibility());
        assertEquals(View.INVISIBLE, pullDownView.findViewById(GameStoreViewIds.pullDownPlayIcon).getVisibility());
        // The event id is compared as an opaque string taken from the recorder's list.
        assertTrue(traces.events.contains("04001015"));
    }

    /**
     * Depth-first search that returns true at the first view of the type, including the start view
     * itself, and false once a leaf or an empty group has nothing left to check.
     */
    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }
}
