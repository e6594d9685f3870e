/*
 * Tests the controllers without a real player. A hand-built control bar carries the ids the
 * controllers look up, and an anonymous GetVideoInfoInterface reports a fixed 65 s of 90 s while
 * flipping the playing field on each play click. Each controller is created reflectively,
 * initialised with the activity, the player's layout, the controls and that video, and given a
 * full-screen listener that appends to calls. The tests can therefore read back both the view
 * state and the order of the callbacks.
 */
package com.tencent.wegame.cloudplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.wegame.cloudplayer.view.VideoControllerView;
import com.tencent.wegame.cloudplayer.view.controller.GestureVideoController;
import com.tencent.wegame.cloudplayer.view.controller.SimpleVideoController;
import com.tencent.wegame.cloudplayer.view.controller.VideoController;
import com.tencent.wegame.main.DeviceClock;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cloud player's controllers over their controls: the switch takes the player's layout in and
 * out of full screen (landscape, filling its parent), shown controls hide by themselves after three
 * seconds of playing, the play button asks the video to pause or play and the time follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoControllerTest {

    /**
     * Starts true, as for a playing video. onPlayClick flips it, so each play-button click shows
     * up here.
     */
    private boolean playing = true;
    /**
     * Full-screen callbacks in the order they arrived; cleared for each controller type.
     */
    private final List<String> calls = new ArrayList<>();

    private final VideoControllerView.GetVideoInfoInterface video = new VideoControllerView.GetVideoInfoInterface() {
        @Override
        public long getCurrentPosition() {
            // 65 000 ms, which the time label shows as 01:05.
            return 65_000;
        }

        @Override
        public long getDuration() {
            // 90 000 ms, which the time label shows as 01:30.
            return 90_000;
        }

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void onPlayClick() {
            playing = !playing;
        }
    };

    private static View controls(Activity activity) {
        LinearLayout bar = new LinearLayout(activity);
        bar.setId(R.id.controller_bar);
        // Four children in the order play, seek bar, time and switch. The ids are assigned by
        // position after adding, so this order must match those assignments.
        for (View v : new View[]{new ImageView(activity), new SeekBar(activity), new TextView(activity), new ImageView(activity)}) {
            bar.addView(v);
        }
        bar.getChildAt(0).setId(R.id.controller_play);
        bar.getChildAt(1).setId(R.id.controller_seek_bar);
        bar.getChildAt(2).setId(R.id.controller_time);
        bar.getChildAt(3).setId(R.id.controller_switch);
        // Wrapping the bar in a frame gives the controllers a root that contains controller_bar.
        FrameLayout root = new FrameLayout(activity);
        root.addView(bar);
        return root;
    }

    private VideoController controller(Class<? extends VideoController> type, Activity activity, View layout, View controls) throws Exception {
        // newInstance needs a public no-argument constructor on each controller type.
        VideoController controller = type.newInstance();
        controller.init(activity, layout, controls, video);
        controller.setFullScreenListener(new VideoController.FullScreenModeListener() {
            @Override
            public void onModeChanged() {
                calls.add("full screen");
            }

            @Override
            public void exitFullScreen() {
                calls.add("left full screen");
            }
        });
        return controller;
    }

    @Test
    public void theSwitchTakesThePlayerInAndOutOfFullScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        // A fixed height of 600 px, which leaving full screen must restore.
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        View controls = controls(activity);
        layout.addView(controls);
        for (Class<? extends VideoController> type : List.of(GestureVideoController.class, SimpleVideoController.class)) {
            // Cleared for each type so that each controller's two callbacks are checked on their
            // own.
            calls.clear();
            VideoController controller = controller(type, activity, layout, controls);
            // the gesture controller switches only while the video has time left
            controller.setProgress(10, 90);
            View fullScreen = controls.findViewById(R.id.controller_switch);
            fullScreen.performClick();
            assertTrue(type.getSimpleName(), controller.isFullScreen());
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
            fullScreen.performClick();
            assertFalse(controller.isFullScreen());
            // Full screen makes the layout fill its parent; coming back restores the 600 px set
            // above.
            assertEquals(600, layout.getLayoutParams().height);
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
            // Exactly one callback per switch, in order: onModeChanged on entering, exitFullScreen
            // on leaving.
            assertEquals(List.of("full screen", "left full screen"), calls);
        }
    }

    @Test
    public void shownControlsHideWhilePlayingAndFollowTheVideo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        View controls = controls(activity);
        layout.addView(controls);
        VideoController controller = controller(GestureVideoController.class, activity, layout, controls);
        // playTimer starts the periodic updates that write the time label and drive the auto-hide;
        // stopTimer at the end stops them.
        controller.playTimer();
        controller.showControls();
        // Runs the posted update once, which writes position and duration: 65 s and 90 s give
        // 01:05/01:30.
        DeviceClock.run();
        assertEquals("01:05/01:30", ((TextView) controls.findViewById(R.id.controller_time)).getText().toString());
        assertTrue(controller.isControlsShowing());

        // the play button pauses and plays on
        controls.findViewById(R.id.controller_play).performClick();
        // Each click goes through onPlayClick, so after two clicks the video is playing again,
        // which the auto-hide below needs.
        assertFalse(playing);
        controls.findViewById(R.id.controller_play).performClick();
        assertTrue(playing);

        // playing, the shown controls hide after three seconds
        long end = System.currentTimeMillis() + 3300;
        // Runs for 3.3 s of wall time, 300 ms past the three-second hide, running the looper every
        // 50 ms so the timer's tasks execute as they come due.
        while (System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(50);
        }
        DeviceClock.run();
        assertFalse(controller.isControlsShowing());
        controller.stopTimer();
    }
}
