/*
 * Checks the detail page of each remaining moment type against a backend that the test builds and
 * starts itself. moment builds each entry from key and value pairs, and forwards point at their
 * target through tiid. One test signs in as 1009 and opens every moment in turn from a single home
 * screen. It waits for each page's text and, for videos, for a player to appear. The backend is
 * started before the class and stopped after it.
 */
package com.tencent.wegame.moment.fmmoment;

import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.IOException;

import lib.base.service.core.ServiceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail page (moment_detail link) of the moment types beyond text, image and score: a gallery
 * and an article show their text, a video and a user video (portrait or landscape) play, and a
 * forward shows the original post, video, article or evaluation inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailPartsTest {

    /**
     * Set by startBackend and stopped by stopBackend, so it exists only while this class runs.
     */
    private static BackendServer backend;

    /**
     * form holds alternating keys and values. An odd count makes form[i + 1] run past the end of
     * the array. The built data object is stored as a JSON string, the same form the backend
     * serves.
     */
    private static JsonObject moment(String iid, int type, String tiid, String... form) {
        JsonObject data = new JsonObject();
        // Every field is written as a string. Callers that need nested objects overwrite data
        // afterwards.
        for (int i = 0; i < form.length; i += 2) {
            data.addProperty(form[i], form[i + 1]);
        }
        JsonObject owner = new JsonObject();
        owner.addProperty("uid", "1001");
        owner.addProperty("nick", "Ann");
        JsonObject moment = new JsonObject();
        moment.addProperty("iid", iid);
        moment.addProperty("type", type);
        moment.addProperty("tiid", tiid);
        moment.addProperty("data", data.toString());
        moment.addProperty("time", 1700000000);
        moment.addProperty("show_flag", 1);
        moment.add("owner_info", owner);
        return moment;
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        JsonArray moments = new JsonArray();
        // The type numbers used are 10 gallery, 11 article, 6 video, 8 user video, 4 post, 1001
        // evaluation and 7 forward. Each forward's tiid names one of the moments above it.
        moments.add(moment("g1", 10, "", "content", "Gallery shots"));
        moments.add(moment("a1", 11, "", "content", "Read the guide", "title", "Guide title"));
        JsonObject video = moment("v1", 6, "", "content", "Clutch 1v4");
        // The video needs a nested video object, which the flat pairs cannot express, so data is
        // replaced with a literal.
        video.addProperty("data", "{\"content\":\"Clutch 1v4\",\"video\":{\"third_id\":\"vid1\",\"source\":\"tencent\",\"title\":\"Clutch\"}}");
        moments.add(video);
        JsonObject ugc = moment("u1", 8, "", "content", "My best jump");
        // 720x1280 gives a portrait user video. u2 below is 1280x720 and gives a landscape one.
        ugc.addProperty("data", "{\"content\":\"My best jump\",\"video\":{\"vid\":\"u1\",\"video_url\":\"http://127.0.0.1:1/u1.mp4\",\"width\":720,\"height\":1280,\"duration\":12}}");
        moments.add(ugc);
        JsonObject wide = moment("u2", 8, "", "content", "Car flip");
        wide.addProperty("data", "{\"content\":\"Car flip\",\"video\":{\"vid\":\"u2\",\"video_url\":\"http://127.0.0.1:1/u2.mp4\",\"width\":1280,\"height\":720,\"duration\":8}}");
        moments.add(wide);
        moments.add(moment("p1", 4, "", "content", "Original words"));
        moments.add(moment("e1", 1001, "", "content", "Great game", "badge", "9.5"));
        moments.add(moment("f1", 7, "p1", "content", "Look at this"));
        moments.add(moment("f2", 7, "v1", "content", "Watch this"));
        moments.add(moment("f3", 7, "a1", "content", "Worth a read"));
        moments.add(moment("f4", 7, "e1", "content", "Agreed"));
        JsonObject data = new JsonObject();
        data.add("moments", moments);
        data.add("comments", new JsonObject());
        data.add("bottomTabs", new JsonArray());
        // The comments are empty and so are the bottom tabs, so the home screen and detail pages
        // have valid data to read.
        backend = TestBackend.start(data.toString());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static Activity open(Activity home, String iid) {
        AppRouter.getInstance().open(home, "wegame://moment_detail?iid=" + iid);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MomentDetailActivity.class, next).setup().get();
    }

    /** The video plays on its own where the network lets it, else on a tap of its play button. */
    private static void assertPlaying(Activity detail) throws InterruptedException {
        // The player does not show on its own when autoplay stays off, so the test taps iv_play
        // instead.
        ViewGroup player = detail.findViewById(MomentViewIds.fl_video_play_part);
        if (!player.isShown()) {
            detail.findViewById(MomentViewIds.iv_play).performClick();
        }
        // Waits up to 8 seconds for the player area to be visible and have a child, and fails with
        // "nothing plays" after that.
        long end = System.currentTimeMillis() + 8000;
        while (!(player.isShown() && player.getChildCount() > 0)) {
            assertTrue("nothing plays", System.currentTimeMillis() < end);
            com.tencent.wegame.main.DeviceClock.run();
            Thread.sleep(50);
        }
    }

    @Test
    public void eachKindOfMomentShowsOnItsDetailPage() throws Exception {
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1009");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(open(home, "g1"), "Gallery shots");
        waitFor(open(home, "a1"), "Read the guide");
        Activity video = open(home, "v1");
        waitFor(video, "Clutch 1v4");
        assertPlaying(video);
        Activity ugc = open(home, "u1");
        waitFor(ugc, "My best jump");
        assertPlaying(ugc);
        Activity landscape = open(home, "u2");
        waitFor(landscape, "Car flip");
        assertPlaying(landscape);

        Activity post = open(home, "f1");
        waitFor(post, "Look at this");
        // A forwarded post shows its original as the owner's nick, a full-width colon and the
        // original text.
        waitFor(post, "Ann：Original words");
        Activity forwardedVideo = open(home, "f2");
        waitFor(forwardedVideo, "Watch this");
        waitFor(forwardedVideo, "Clutch");
        // A forwarded video shows the video's title from its nested data in tv_video_title.
        assertEquals("Clutch", ((android.widget.TextView) forwardedVideo.findViewById(MomentViewIds.tv_video_title)).getText().toString());
        waitFor(open(home, "f3"), "Guide title");
        Activity evaluation = open(home, "f4");
        waitFor(evaluation, "Agreed");
        waitFor(evaluation, "9.5");
        // The message lists every text on the page, so a failure shows what was there instead of
        // the original evaluation's line.
        assertTrue(texts(evaluation.getWindow().getDecorView()).toString(),
                texts(evaluation.getWindow().getDecorView()).contains("Ann：Great game"));
    }
}
