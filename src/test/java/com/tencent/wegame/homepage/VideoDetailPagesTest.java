/*
 * Opens the two video detail screens through AppRouter links and checks them against TestBackend's
 * sample data. open routes a link, takes the Intent that Robolectric recorded as the next started
 * activity, and builds the screen from it. waitForPlayer then polls the screen's player field
 * while running DeviceClock, until a player exists and sits in its container. The tests cover the
 * title and description, a posted comment, praise that counts up on one tap and back down on the
 * next, tags, and the message for a vid with no play address.
 */
package com.tencent.wegame.homepage;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.ViewIds;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.homepage.tab.GameTabVideoActivity;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.videoplayer.common.player.VideoPlayer;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The two video detail pages opened by their links: the video's text and comments from the backend
 * stand-in, its player in the page's player area, a posted comment and praise once per tap; a video
 * with no play address shows the player's error.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailPagesTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * The router only records the start on the application's shadow. Building the activity from
     * that recorded intent passes the link's query values to the screen, as a real start would.
     */
    private static <T extends Activity> T open(String link, Class<T> screen) {
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(), link);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Polls the named field by reflection for up to 8000 ms. Each pass runs DeviceClock and sleeps
     * 20 ms so that work posted by the screen can finish. It then asserts that a player exists and
     * that the container has at least one child. Because the field is read by name, renaming it in
     * the screen breaks this check.
     */
    private static void waitForPlayer(Activity page, String field, int container) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (ReflectionHelpers.getField(page, field) == null && System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(20);
        }
        VideoPlayer player = ReflectionHelpers.getField(page, field);
        assertNotNull("no player", player);
        assertTrue("the player is in the page", ((ViewGroup) page.findViewById(container)).getChildCount() > 0);
    }

    @Test
    public void aGameTabVideoPlaysShowsCommentsAndCountsPraise() throws Exception {
        // Commenting and praising act for the signed-in user, so user 1001 signs in before the
        // page opens.
        QQSignIn.signIn("1001", "ada-pass");
        GameTabVideoActivity page = open("wegame://game_tab_video_detail?iid=sample-video-feed-1&gameId=26",
                GameTabVideoActivity.class);
        waitFor(page, "Clutch 1v4 on Erangel");
        waitFor(page, "A clutch round from the weekend cup");
        // The game tab page's player container id comes from ViewIds, while the recommended video
        // page below uses R.id.playerContainer.
        waitForPlayer(page, "player", ViewIds.playerContainer);

        ((EditText) page.findViewById(R.id.comment_input)).setText("What a round");
        page.findViewById(R.id.comment_send).performClick();
        waitFor(page, "What a round");

        View praise = page.findViewById(R.id.praise_layout);
        praise.performClick();
        // The first tap adds a praise and the count goes from 40 to 41. The second tap takes it
        // back to 40, so each tap counts exactly once.
        waitFor(page, "41赞");
        praise.performClick();
        waitFor(page, "40赞");
    }

    @Test
    public void aRecommendedVideoPlaysWithItsTags() throws Exception {
        DetailVideoActivity page = open("wegame://video_detail?jump_url=sample-video-feed-2", DetailVideoActivity.class);
        waitFor(page, "Driving school");
        waitFor(page, "#Vehicles");
        waitForPlayer(page, "player", R.id.playerContainer);
    }

    @Test
    public void aVideoWithoutAddressShowsThePlayersError() throws Exception {
        // The same feed item as the recommended test, but the vid has no play address, so the
        // player shows its error instead of playing.
        DetailVideoActivity page = open("wegame://video_detail?vid=no-such-vid&jump_url=sample-video-feed-2",
                DetailVideoActivity.class);
        waitFor(page, "This video can't be played");
    }
}
