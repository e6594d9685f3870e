/*
 * Robolectric tests of the short-video list against a backend holding two video moments and one
 * text moment. The first test taps the video of the first moment in the home Post tab, follows the
 * started link to ShortVideoListActivity and polls until a player view has a child. The second
 * test opens the list directly by link, with and without an iid, and checks how it handles a
 * non-back key.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegame.moment.ScreenTexts;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tapping a video moment in the Post tab opens the short-video list at it: the video moments of
 * the backend, one after another, the first playing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoListTest {

    /**
     * The moments are a type 6 video "v1", a type 4 text "t1" that must not appear in the video
     * list, and a type 8 user video "u1"; each moment's data is itself a JSON string.
     */
    private static final String DATA = "{\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"}],\"comments\":{},"
            + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}]},"
            + "\"moments\":["
            + "{\"iid\":\"v1\",\"type\":6,\"time\":1700000900,\"show_flag\":1,\"owner_info\":{\"uid\":\"1001\",\"nick\":\"Ann\"},"
            + "\"data\":\"{\\\"content\\\":\\\"Clutch 1v4\\\",\\\"video\\\":{\\\"third_id\\\":\\\"vid1\\\",\\\"source\\\":\\\"tencent\\\",\\\"title\\\":\\\"Round of the week\\\"}}\"},"
            + "{\"iid\":\"t1\",\"type\":4,\"time\":1700000800,\"show_flag\":1,\"owner_info\":{\"uid\":\"1001\",\"nick\":\"Ann\"},"
            + "\"data\":\"{\\\"content\\\":\\\"Not a video\\\"}\"},"
            + "{\"iid\":\"u1\",\"type\":8,\"time\":1700000700,\"show_flag\":1,\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"},"
            + "\"data\":\"{\\\"content\\\":\\\"My best jump\\\",\\\"video\\\":{\\\"vid\\\":\\\"ugc7\\\",\\\"name\\\":\\\"Jump clip\\\",\\\"video_url\\\":\\\"http://127.0.0.1:1/u.mp4\\\"}}\"}]}";

    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    /**
     * Searches the view tree depth-first; a player container with at least one child counts as
     * playing.
     */
    private static boolean playing(View view) {
        if (view.getId() == MomentViewIds.player_container_view && ((ViewGroup) view).getChildCount() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (playing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aVideoCardOpensTheShortVideoListWhichPlays() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View text = waitFor(home, "Clutch 1v4");
        View card = text;
        // Climbs from the moment's text to its card, so that the video container of the same card
        // is tapped.
        while (card.getId() != MomentViewIds.section_content_view) {
            card = (View) card.getParent();
        }
        card.findViewById(MomentViewIds.content_video_container).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The list opens by its link as a view intent, which the manifest resolves.
        assertEquals(ShortVideoListActivity.class.getName(),
                next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());
        assertEquals("v1", next.getData().getQueryParameter("iid"));

        Activity list = Robolectric.buildActivity(ShortVideoListActivity.class, next).setup().get();
        // each under its title
        waitFor(list, "Round of the week");
        waitFor(list, "Jump clip");
        assertTrue(ScreenTexts.find(list.getWindow().getDecorView(), "Not a video") == null);
        // The first video plays on its own where the network lets it, else on a tap of its play button.
        if (!playing(list.getWindow().getDecorView())) {
            list.findViewById(MomentViewIds.play_icon).performClick();
        }
        // Gives playback eight seconds of real time; each round runs due work and waits again for
        // the first title, which also keeps the list laid out.
        long end = System.currentTimeMillis() + 8000;
        while (!playing(list.getWindow().getDecorView())) {
            assertTrue("nothing plays", System.currentTimeMillis() < end);
            DeviceClock.run();
            waitFor(list, "Round of the week");
        }
    }

    @Test
    public void keysOtherThanBackReachTheSystemAlsoWhenTheLinkLacksTheMoment() {
        // One link has iid=v1 and the other has no iid; the list must behave the same for both.
        for (String link : new String[] {"wegame://ugc_short_video_list?iid=v1&game_id=0&position=0&needfetch=1",
                "wegame://ugc_short_video_list?game_id=0&position=0&needfetch=1"}) {
            Activity list = Robolectric.buildActivity(ShortVideoListActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            // onKeyDown returning false means the volume key is passed on to the system and not
            // consumed by the list.
            assertFalse(link, list.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertFalse(link, list.isFinishing());
        }
    }
}
