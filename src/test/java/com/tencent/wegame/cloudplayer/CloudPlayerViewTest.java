/*
 * Drives the real path into the video preview. A media provider fed a one-row cursor makes the
 * post editor's picker list a file from a temporary folder; tapping it starts
 * VideoPreviewActivity, and the test then works the CloudPlayerView inside it with clicks and
 * synthetic touch gestures. Every screen is laid out at 1080 by 1920 by hand, because sizes and
 * list rows are read before anything draws, and waitUntil runs the main looper until the player
 * catches up. The two tests differ only in the file handed to pickAndPreview: a minimal MP4 that
 * plays, or a text file that fails.
 */
package com.tencent.wegame.cloudplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.wegame.cloudplayer.view.CloudPlayerView;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.mediapicker.MediaGridActivity;
import com.tencent.wegame.publish.PublishMomentTest;
import com.tencent.wegame.publish.moment.PublishMomentActivity;
import com.tencent.wegame.videorecord.VideoPreviewActivity;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The cloud player's view layer on the preview of a video picked for a post: the video plays on
 * the cloud player, a tap shows and hides the controls, drags seek and change the volume and the
 * brightness, the play button pauses and resumes where it paused, the switch goes full screen and
 * back leaves it; a picked file the player can't read shows its error view.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlayerViewTest {

    /**
     * Shared by both tests. newFile throws if the name already exists, so each test writes a file
     * under its own name.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"}],\"moments\":[]}");

    /**
     * Fails with what as the message when runUntil gives up before the condition holds.
     */
    private static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        assertTrue(what, DeviceClock.runUntil(condition));
    }

    private static void layOut(Activity activity) {
        // Measures and lays out the whole window at exactly 1080 by 1920, so the getWidth and
        // getHeight values the drags use are real and the RecyclerView creates its rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** An MP4 with only the movie header the player reads its length from: 90 s. */
    private static File video() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The ftyp box is 16 bytes: 4 for the size, 4 for the type, 4 for the brand and a 4-byte
        // minor version of 0.
        out.writeInt(16);
        out.writeBytes("ftypisom");
        out.writeInt(0);
        // The moov box is 36 bytes: its own 8-byte header plus the 28-byte mvhd inside it.
        out.writeInt(36);
        out.writeBytes("moov");
        out.writeInt(28);
        out.writeBytes("mvhd");
        // mvhd body: version and flags 0, then the creation and modification times (4 bytes each,
        // written as one long), timescale 1000 and duration 90 000. That gives 90 000 / 1000 = 90
        // s, which the player shows as 01:30.
        out.writeInt(0);
        out.writeLong(0);
        out.writeInt(1000);
        out.writeInt(90_000);
        File file = folder.newFile("clip.mp4");
        Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    /** The preview that a tap on the video in the post editor's media picker opens. */
    private static VideoPreviewActivity pickAndPreview(File video) throws InterruptedException {
        // The columns the picker reads are path, duration in ms, size and date added. The row's 90
        // 000 ms matches the file's 90 s.
        MatrixCursor videos = new MatrixCursor(new String[]{"_data", "duration", "_size", "date_added"});
        videos.addRow(new Object[]{video.getPath(), 90_000L, video.length(), 1_700_000_000L});
        // Registers the provider under the media authority and hands it this cursor for external
        // videos, so the picker's query sees exactly one video.
        Robolectric.buildContentProvider(PublishMomentTest.MediaProvider.class).create(MediaStore.AUTHORITY);
        PublishMomentTest.MediaProvider.ROWS.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videos);
        Application app = RuntimeEnvironment.getApplication();
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001");
        AppRouter.getInstance().open(app, "wegame://publish_moment?game_id=7");
        PublishMomentActivity editor = Robolectric.buildActivity(PublishMomentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.take_or_select_photo).performClick();
        // Runs the tasks the click posted, so the picker has been started for result before it is
        // read.
        DeviceClock.run();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        MediaGridActivity picker = Robolectric.buildActivity(MediaGridActivity.class, pick.intent).setup().get();
        // The grid is reached by position: it is the second child of the picker's root view.
        RecyclerView grid = (RecyclerView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitUntil("the picker lists the video", () -> {
            // Laying out on every poll lets the grid bind rows as the query's data arrives. The
            // video is the second cell, so more than one child means it is listed.
            layOut(picker);
            return grid.getChildCount() > 1;
        });
        grid.getChildAt(1).findViewById(R.id.iv_thumb).performClick();
        // The thumbnail tap starts the preview from the picker, so the intent is read from the
        // picker's shadow, not the application's.
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        VideoPreviewActivity activity = Robolectric.buildActivity(VideoPreviewActivity.class, preview).setup().get();
        layOut(activity);
        return activity;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All four events share one down time, so the view sees a single gesture: down, a move to
        // the midpoint, a move to the end, then up, 50 ms apart.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aPickedVideoPlaysWithTheGestureControls() throws Exception {
        VideoPreviewActivity activity = pickAndPreview(video());
        // Child 0 of the page is the player; child 1 is the rest of the page, which full screen
        // hides.
        ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        CloudPlayerView player = (CloudPlayerView) page.getChildAt(0);
        View use = page.getChildAt(1);
        View bar = player.findViewById(R.id.controller_bar);
        TextView time = player.findViewById(R.id.controller_time);
        // getDuration here counts seconds, so 90, while the time label ends with the total 01:30;
        // both require the file's header to have been read.
        waitUntil("the video plays", () -> player.getDuration() == 90 && time.getText().toString().endsWith("/01:30"));
        assertEquals("clip.mp4", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // a tap shows the controls, another hides them
        player.performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        player.performClick();
        assertEquals(View.GONE, bar.getVisibility());

        // a drag across a third of the width seeks a third of the video on
        long before = player.getCurrentPosition();
        drag(player, 100, 300, 100 + player.getWidth() / 3f, 300);
        // Positions count seconds: a third of 90 s is 30, and the check allows one second of slack
        // below that.
        assertTrue(player.getCurrentPosition() + " after " + before, player.getCurrentPosition() >= before + 29);

        // up on the right half turns the volume up, down on the left half dims the screen
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starting from volume 1 makes any increase visible. The drag runs 100 px in from the
        // right edge, upward by half the player's height.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        drag(player, player.getWidth() - 100, 600, player.getWidth() - 100, 600 - player.getHeight() / 2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 1);
        // A downward drag of a quarter of the height at x 100 must bring the window's brightness
        // below half.
        drag(player, 100, 300, 100, 300 + player.getHeight() / 4f);
        assertTrue(activity.getWindow().getAttributes().screenBrightness < 0.5f);

        // pause, and play on from where it paused
        View play = player.findViewById(R.id.controller_play);
        play.performClick();
        long paused = player.getCurrentPosition();
        // More than a second of real time, followed by a run of the looper, would have advanced a
        // playing position, so an unchanged value proves the pause.
        Thread.sleep(1100);
        DeviceClock.run();
        assertEquals(paused, player.getCurrentPosition());
        play.performClick();
        waitUntil("the video plays on from " + paused, () -> player.getCurrentPosition() > paused);

        // full screen hides the rest of the page; back leaves it first
        player.findViewById(R.id.controller_switch).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, use.getVisibility());
        // The first back press only leaves full screen: the activity keeps running, back in
        // portrait with the rest of the page visible.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, use.getVisibility());
    }

    @Test
    public void aPickedFileThePlayerCantReadShowsItsErrorView() throws Exception {
        File broken = folder.newFile("broken.mp4");
        // Eleven bytes of text under an mp4 name get past the picker's cursor but can't be read as
        // video.
        Files.write(broken.toPath(), "not a video".getBytes("UTF-8"));
        VideoPreviewActivity activity = pickAndPreview(broken);
        CloudPlayerView player = (CloudPlayerView) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The player's error view replaces playback, and its message is the app's illegal_url
        // string.
        waitUntil("the error view shows", () -> player.getErrorView().getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.illegal_url), ((TextView) player.getErrorView().findViewById(R.id.tv_error_msg)).getText().toString());
    }
}
