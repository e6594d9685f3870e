/*
 * Checks a moment's detail page as signed-in user 1001 sees it, against a backend built from
 * inline data. open signs in, routes a moment_detail link from the home screen, builds the detail
 * activity and waits for a given text. Tests then tap controls and compare the page and the
 * backend's live data. For example, likes reads great_num back from backend.data(), which shows
 * that a tap reached the backend. A system property points the video info service at the same
 * backend for the class.
 */
package com.tencent.wegame.moment.fmmoment;

import static com.tencent.wegame.moment.ScreenTexts.shownWithDrawable;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.share.MomentActionType;
import com.tencent.wegame.share.ShareDialog;
import com.tencent.wegame.share.ShareDialogBase;
import com.tencent.wegame.videoplayer.common.player.UIManager;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.lang.reflect.Field;
import java.util.List;

import lib.base.service.core.ServiceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A moment's detail page (the moment_detail link) as a signed-in user uses it: its praise button
 * likes the moment at the backend and a second tap takes the like back; its share opens the
 * moment's share menu with the title, picture and summary of its content; its comments page on as
 * the page is scrolled to its end; a TVK video moment plays after a tap on play, to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailActionsTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.of(data());

    /**
     * Builds 25 comments for moment m1 with ids t1..t25 and time values rising by one each, plus
     * two moments. m1 is an image post with 3 likes and 25 comments. v1 is a video moment whose id
     * vid1 has a 2-second entry under tvkVideos.
     */
    private static String data() {
        JsonArray tips = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            JsonObject tip = new JsonObject();
            tip.addProperty("id", "t" + i);
            tip.addProperty("content", "Tip " + i);
            tip.addProperty("nick", "Cy");
            tip.addProperty("lasttime", 1700000000 + i);
            tips.add(tip);
        }
        // Each moment's data field is a JSON string nested inside the JSON, so its quotes are
        // escaped twice. The image URL has no scheme.
        return "{\"bottomTabs\":[],\"comments\":{\"m1\":" + tips + "},\"tvkVideos\":{\"vid1\":{\"duration\":2}},\"moments\":["
                + "{\"iid\":\"m1\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"Which scope on the M416?\\\","
                + "\\\"image_urls\\\":[\\\"//127.0.0.1:1/scope.jpg\\\"],\\\"image_sizes\\\":[{\\\"width\\\":400,\\\"height\\\":300}]}\","
                + "\"time\":1700000000,\"show_flag\":1,\"can_great\":1,\"great_num\":3,\"comm_num\":25,"
                + "\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}},"
                + "{\"iid\":\"v1\",\"type\":6,\"data\":\"{\\\"content\\\":\\\"Clutch 1v4\\\",\\\"video\\\":{\\\"third_id\\\":\\\"vid1\\\","
                + "\\\"source\\\":\\\"tencent\\\",\\\"title\\\":\\\"Clutch\\\"}}\",\"time\":1700000000,\"show_flag\":1,"
                + "\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}}]}";
    }

    @BeforeClass
    public static void pointTheVideoInfoServiceAtTheBackend() {
        System.setProperty("wegame.backend", backend.url());
    }

    @AfterClass
    public static void clearTheVideoInfoService() {
        System.clearProperty("wegame.backend");
    }

    /** The detail page of the moment, opened from the home screen by the app's router, signed in as 1001. */
    private static Activity open(String iid, String text) throws InterruptedException {
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRouter.getInstance().open(home, "wegame://moment_detail?iid=" + iid);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MomentDetailActivity.class, next).setup().get();
        waitFor(detail, text);
        return detail;
    }

    /**
     * Reads m1's like count from the backend's current data, which changes as the page sends
     * likes.
     */
    private static long likes() {
        for (JsonElement moment : backend.data().getAsJsonArray("moments")) {
            if (moment.getAsJsonObject().get("iid").getAsString().equals("m1")) {
                return moment.getAsJsonObject().get("great_num").getAsLong();
            }
        }
        // Thrown only if the backend data no longer holds m1.
        throw new AssertionError("no moment m1");
    }

    @Test
    public void aLikeCountsAtTheBackendAndASecondTapTakesItBack() throws Exception {
        Activity detail = open("m1", "Which scope on the M416?");
        detail.findViewById(R.id.praise_layout).performClick();
        // The praise label goes from 3 to 4 first. The wait that follows checks that the backend
        // count also reached 4, and the second tap takes both back to 3.
        waitFor(detail, "4赞");
        assertTrue(DeviceClock.runUntil(() -> likes() == 4));
        detail.findViewById(R.id.praise_layout).performClick();
        waitFor(detail, "3赞");
        assertTrue(DeviceClock.runUntil(() -> likes() == 3));
    }

    @Test
    public void theShareOpensTheMomentsShareMenuWithItsTitlePictureAndSummary() throws Exception {
        Activity detail = open("m1", "Which scope on the M416?");
        // The share button is found by its drawable. The next assertion requires it to be at least
        // 24 dp wide, here 24 times the display density in pixels.
        View share = shownWithDrawable(detail.getWindow().getDecorView(), R.drawable.actionbar_more_black);
        assertNotNull(share);
        assertTrue("the share button is smaller than an icon", ((android.widget.ImageView) share).getDrawable().getIntrinsicWidth()
                >= 24 * detail.getResources().getDisplayMetrics().density);
        share.performClick();
        // The menu is assumed to be the latest dialog right after the click, so it has to be shown
        // synchronously.
        ShareDialog menu = (ShareDialog) ShadowDialog.getLatestDialog();
        assertNotNull(menu.getWindow().getDecorView().findViewWithTag(MomentActionType.SHARE_TYPE_REPORT));
        assertEquals(AppInfo.getFormattedString(R.string.dynamic_wg, AppInfo.getAppName()), menu.getShareTitle());
        assertEquals("Which scope on the M416?", menu.getShareSummary());
        assertEquals("wegame://moment_detail?iid=m1", menu.getShareUrl());
        // shareImageUrls is private to ShareDialogBase, so the field is read through reflection.
        Field pictures = ShareDialogBase.class.getDeclaredField("shareImageUrls");
        pictures.setAccessible(true);
        // The scheme-less image URL from the moment's data is expected with https added in front.
        assertEquals("https://127.0.0.1:1/scope.jpg", ((List<?>) pictures.get(menu)).get(0));
    }

    @Test
    public void aMomentWith25CommentsShowsAllAsThePageIsScrolledToItsEnd() throws Exception {
        Activity detail = open("m1", "Tip 1");
        ViewGroup page = detail.findViewById(MomentViewIds.scrollView);
        // Each poll scrolls to the bottom of the scroll view's content, so the next page of
        // comments loads, until all 25 "Tip n" texts are on the page.
        waitFor(detail, () -> {
            page.scrollTo(0, page.getChildAt(0).getHeight());
            return texts(page).stream().filter(t -> t.matches("Tip \\d+")).count() == 25;
        });
    }

    @Test
    public void aTvkVideoMomentPlaysAfterATapOnPlayToItsEnd() throws Exception {
        Activity detail = open("v1", "Clutch 1v4");
        ViewGroup video = detail.findViewById(MomentViewIds.fl_video_play_part);
        if (!video.isShown()) {
            detail.findViewById(MomentViewIds.iv_play).performClick(); // where the network does not play it on its own
        }
        View player = ScreenTexts.find(video, UIManager.class);
        // A click on the player shows its control bar, which holds the play button that is found
        // by its drawable.
        player.performClick(); // the player's control bar
        shownWithDrawable(player, android.R.drawable.ic_media_play).performClick();
        View replay = detail.findViewById(MomentViewIds.ll_play);
        assertFalse(replay.isShown());
        // ll_play shows only once the 2-second video has ended, and the video part is hidden at
        // that point.
        assertTrue("the video did not play to its end", DeviceClock.runUntil(replay::isShown));
        assertFalse(video.isShown());
    }
}
