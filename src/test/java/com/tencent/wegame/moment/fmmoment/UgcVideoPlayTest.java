/*
 * Plays short-video moments on a backend started once with two type-8 moments. The first moment's
 * video_url is a small MP4 file written to a temporary folder; the second's is a bare word.
 * tapToPlay finds the moment's view and clicks its start button. It then waits for the play-icon
 * drawable on the moment's player section, clicks it, and returns the section's VideoPlayer, read
 * by reflection. waitUntil runs the app's DeviceClock between polls, so queued work goes on while
 * a test waits.
 */
package com.tencent.wegame.moment.fmmoment;

import static com.tencent.wegame.moment.ScreenTexts.shownWithDrawable;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegame.moment.fmmoment.sections.ContentUgcView;
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A short video (UGC) moment in the Post tab plays on the cloud (LiteAV) player: tapped, its cover
 * plays it; the player learns the video's length from its file, plays (the moment shows its mute
 * button once the position moves) and ends at its length. A moment whose video address names no
 * playable media shows the player's error view.
 */
@RunWith(RobolectricTestRunner.class)
public class UgcVideoPlayTest {

    /**
     * As a class rule the folder exists before startBackend runs and lasts for the whole class, so
     * the file path stays valid in both tests.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static BackendServer backend;

    /**
     * Builds one moment's JSON. The inner data is a JSON string, so its quotes are escaped twice,
     * and the duration, width and height there are the same for every moment.
     */
    private static String moment(String iid, String text, String url) {
        return "{\"iid\":\"" + iid + "\",\"type\":8,\"data\":\"{\\\"content\\\":\\\"" + text + "\\\",\\\"video\\\":{\\\"video_url\\\":\\\""
                + url + "\\\",\\\"duration\\\":8,\\\"width\\\":640,\\\"height\\\":360}}\",\"game_id\":0,\"time\":1700000000,"
                + "\"show_flag\":1,\"can_great\":1,\"great_num\":1,\"comm_num\":0,\"owner_info\":{\"uid\":\"1001\",\"nick\":\"Ann\"}}";
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        // an MP4 file's boxes up to its movie header, which gives the length: 8 s
        ByteBuffer mp4 = ByteBuffer.allocate(16 + 8 + 108);
        // ftyp box: a 4-byte size of 16, the type and major brand as eight ASCII bytes, and a zero
        // minor version, so 4 + 8 + 4 = 16 bytes.
        mp4.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0);
        // moov box whose size, 8 + 108, covers its own 8-byte header plus the one mvhd box inside
        // it.
        mp4.putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII));
        // mvhd: version/flags and the creation and modification times are zero, then comes a
        // timescale of 1000 per second and a duration of 8000, so 8000 / 1000 = 8 s. The rest of
        // the 108-byte box stays zero because allocate zero-fills, for 132 bytes in all.
        mp4.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(8000);
        File video = folder.newFile("clutch.mp4");
        Files.write(video.toPath(), mp4.array());
        // The JSON is built after the file is written, because the first moment's url is the
        // file's absolute path.
        backend = TestBackend.start("{\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"},{\"type\":102,\"name\":\"Me\"}],"
                + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}]},"
                + "\"moments\":[" + moment("u1", "My best clutch", video.getAbsolutePath()) + ","
                + moment("u2", "Lag spike again", "clip-without-address") + "]}");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Taps the moment's start button, then the player cover's play button; answers the moment's player. */
    private static ContentUgcView momentOf(MainActivity home, String text) throws Exception {
        // Climbs parents from the text view up to its enclosing ContentUgcView, so the text must
        // lie inside one.
        View v = waitFor(home, text);
        while (!(v instanceof ContentUgcView)) {
            v = (View) v.getParent();
        }
        return (ContentUgcView) v;
    }

    private static VideoPlayer tapToPlay(MainActivity home, String text) throws Exception {
        ContentUgcView moment = momentOf(home, text);
        moment.findViewById(MomentViewIds.content_video_start).performClick();
        // The section comes from the moment's field named player; its isStarted field goes into
        // the failure message if the play icon never shows.
        Object section = ReflectionHelpers.getField(moment, "player");
        waitUntil(() -> shownWithDrawable(moment, android.R.drawable.ic_media_play) != null,
                () -> "no play button on the moment's player; started " + ReflectionHelpers.getField(section, "isStarted"));
        shownWithDrawable(moment, android.R.drawable.ic_media_play).performClick();
        // The VideoPlayer is read after the click, from the section's own field, also named
        // player.
        return ReflectionHelpers.getField(section, "player");
    }

    @Test
    public void aShortVideoMomentPlaysToItsEnd() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoPlayer player = tapToPlay(home, "My best clutch");
        // once the position moves, the moment shows its mute button over the playing video
        View mute = momentOf(home, "My best clutch").findViewById(MomentViewIds.content_video_mute);
        // All three conditions must hold in the same poll: playing with a moving position, and the
        // mute button shown over it.
        waitUntil(() -> player.isPlaying() && player.getPlayPostion() > 0 && mute.isShown(),
                () -> player.getState() + " at " + player.getPlayPostion());
        // getDuration answers milliseconds, so the 8 s from the file's header reads as 8000.
        assertEquals(8000, player.getDuration());
        // at its length the video ends
        waitUntil(() -> !player.isPlaying() && player.getState() == VideoPlayer.PlayerState.PLAY_IDLE,
                () -> "still " + player.getState() + " at " + player.getPlayPostion());
    }

    @Test
    public void aMomentWithoutPlayableMediaShowsThePlayersErrorView() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoPlayer player = tapToPlay(home, "Lag spike again");
        // The error view is searched in the whole window, not only inside the moment.
        waitUntil(() -> shown(home.getWindow().getDecorView(), WGShortPlayErrorView.class) != null,
                () -> "no error view: " + player.getState() + " " + texts(home.getWindow().getDecorView()));
        assertEquals(VideoPlayer.PlayerState.VIDEO_ERROR, player.getState());
    }

    private interface Message {
        String get();
    }

    private static void waitUntil(BooleanSupplier done, Message message) throws InterruptedException {
        // A 20-second wall-clock deadline; each round runs DeviceClock and sleeps 20 ms so other
        // threads can report back.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(message.get());
            }
            DeviceClock.run();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first, checking the view before its children in order; answers the first instance of
     * the type that is also shown, or null.
     */
    private static View shown(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
