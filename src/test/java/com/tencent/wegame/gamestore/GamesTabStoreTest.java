/*
 * Robolectric tests of the Games tab against a TestBackend with sample data. Each starts a fresh
 * MainActivity through openGamesTab and waits for texts with the shared ScreenTexts helpers. They
 * cover the store's sections and a reservation the backend records, the PC tab's price tags, the
 * pull-down panel's preview video, and the detail page. On that page GameShopFragment routes
 * links, sign-in and reviews to other activities. Sign-in state lives in the session registered
 * with ServiceManager, so signing in or out changes what later steps and later openGamesTab calls
 * see.
 */
package com.tencent.wegame.gamestore;

import static com.tencent.wegame.moment.ScreenTexts.find;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.core.WebViewActivity;
import com.tencent.wegame.gamestore.gamepage.GameShopFragment;
import com.tencent.wegame.login.LoginActivity;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The Games tab's store from the backend stand-in: its sections, its PC lists, the pull-down panel with its
 * preview, a game's detail page and writing a review from it.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTabStoreTest {

    /**
     * A class rule, so one backend instance serves every test in the class.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * Waits for the Games label first, since the tab bar fills asynchronously; every tab whose
     * texts contain Games is then clicked.
     */
    private static MainActivity openGamesTab() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        waitFor(home, "Games");
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            if (texts(tabBar.getChildAt(i)).contains("Games")) {
                tabBar.getChildAt(i).performClick();
            }
        }
        return home;
    }

    @Test
    public void theSectionsShowTheStoresGamesAndPrices() throws Exception {
        MainActivity home = openGamesTab();
        waitFor(home, "Build the busiest port");
        waitFor(home, "Night Courier");
        waitFor(home, "Dragon Valley");
        waitFor(home, "Frontier Raiders");
        List<String> shown = texts(home.getWindow().getDecorView());
        // The failure message is the whole list of shown texts, so a failing run prints what was
        // on screen; 24 and 48 must each appear as a separate text.
        assertTrue(shown.toString(), shown.contains("24") && shown.contains("48"));
        // Accepts a day count followed by a two-digit time whose hour starts with 0, such as 1d
        // 05:12:30; the time moves with the clock, so only its shape is checked.
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("1d 0\\d:\\d\\d:\\d\\d")));

        // A signed-in user reserves a coming game.
        QQSignIn.signIn("1001", "ada-pass");
        // A new MainActivity is built after sign-in, so this list is loaded for the signed-in
        // user.
        home = openGamesTab();
        // The parent of the matched name text is taken as that game's card, and the reserve button
        // is looked up inside it, so the click goes to this game's button.
        View card = (View) waitFor(home, "Dragon Valley").getParent();
        TextView reserve = card.findViewById(R.id.gameMBDownload);
        assertEquals("Reserve", reserve.getText().toString());
        reserve.performClick();
        // The reservation answer comes asynchronously, so the latest toast is polled for up to
        // eight seconds.
        for (long end = System.currentTimeMillis() + 8000; !"Reservation made".equals(ShadowToast.getTextOfLatestToast())
                && System.currentTimeMillis() < end; ) {
            waitFor(home, "Dragon Valley");
        }
        assertEquals("Reservation made", ShadowToast.getTextOfLatestToast());
        assertEquals("Reserved", reserve.getText().toString());
        // Reads back the backend's stored data: user 1001's subscription list must be exactly a
        // JSON array holding the string 3002.
        assertEquals("[\"3002\"]", backend.data().getAsJsonObject("gameSubscriptions").get("1001").toString());
    }

    @Test
    public void thePcListShowsPricesDiscountsAndAComingGameOnReadableTags() throws Exception {
        MainActivity home = openGamesTab();
        View tabs = home.findViewById(R.id.tablayout);
        // Waits with a condition until the tab layout holds the PC label, then clicks the label's
        // parent, the tab view itself.
        waitFor(home, () -> find(tabs, "PC") != null);
        ((View) find(tabs, "PC").getParent()).performClick();
        // Two parents above the list header's label is taken as the PC page, which bounds the
        // later find calls so texts from other pages cannot match.
        View pc = (View) waitFor(home, "\u672c\u5468\u70ed\u95e8").getParent().getParent();
        waitFor(home, () -> find(pc, "Harbor Tycoon") != null && find(pc, "-29%") != null);
        TextView tag = (TextView) find(pc, "-29%");
        // The discount tag's parent must hold exactly three texts, in this order: the discount,
        // then two price texts.
        assertEquals(Arrays.asList("-29%", "\u00a568", "\u00a548"), texts((View) tag.getParent()));
        assertTrue(texts(pc).toString(), texts(pc).contains("\u00a536"));
        // The tag's background colour must differ from its text colour; the background is cast to
        // GradientDrawable, so any other drawable type fails with a ClassCastException.
        assertTrue(((GradientDrawable) tag.getBackground()).getColor().getDefaultColor() != tag.getCurrentTextColor());

        // The week's list holds a game that is not out yet: its tag says so, with no price.
        find(pc, "\u672c\u5468\u70ed\u95e8").performClick();
        // Clicking the header changes the list; the test waits until the tag text of the game that
        // is not out yet is found.
        waitFor(home, () -> find(pc, "\u5373\u5c06\u63a8\u51fa") != null);
        View coming = (View) find(pc, "\u5373\u5c06\u63a8\u51fa").getParent();
        // The tag's parent must hold that one text alone, which is how the test proves no price is
        // drawn beside it.
        assertEquals(Arrays.asList("\u5373\u5c06\u63a8\u51fa"), texts(coming));
        assertTrue(texts((View) coming.getParent()).contains("Sky Circuit"));
    }

    @Test
    public void thePullDownPanelOpensAndPlaysItsPreview() throws Exception {
        // Registers the preview file's URL with ShadowMediaPlayer as 30,000 ms long with no
        // preparation delay, so the player can prepare this source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.url() + "/files/night-courier.mp4"),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        MainActivity home = openGamesTab();
        View panel = waitFor(home, "Pull down: Night Courier");
        // The waitFor result only proves the panel's text is shown; the click goes to the whole
        // panel found by its id.
        panel = home.findViewById(R.id.gamePullDownView);
        panel.performClick();
        View video = home.findViewById(R.id.videoPlayContent);
        // On each pass the whole window is drawn into this 1080 by 1920 bitmap, so the views' draw
        // path runs while the test polls for the video area to turn visible.
        Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        for (long end = System.currentTimeMillis() + 8000; video.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            waitFor(home, "Night Courier");
            home.getWindow().getDecorView().draw(new Canvas(screen));
        }
        assertEquals(View.VISIBLE, video.getVisibility());
        waitFor(home, "Deliver before dawn");
    }

    @Test
    public void aGameOpensItsDetailPageWhereASignedInUserWritesAReview() throws Exception {
        // The games' detail links ask for an account.
        QQSignIn.signIn("1001", "ada-pass");
        MainActivity home = openGamesTab();
        // Clicking the detail text starts GameCategoryActivity; its controller is kept so the
        // activity can be destroyed at the end.
        waitFor(home, "\u8be6\u60c5").performClick();
        ActivityController<GameCategoryActivity> shown = Robolectric.buildActivity(GameCategoryActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        Activity detail = shown.get();
        com.tencent.smtt.sdk.WebView page = detail.findViewById(GameStoreViewIds.game_webview);
        // The loaded URL is the backend base plus the detail path with game_id=2002, app_from=2
        // and net_status=0; it is read from the shadow of the android WebView that getView
        // returns.
        assertEquals(backend.url() + "/app/game/detail/index.html?game_id=2002&app_from=2&net_status=0",
                shadowOf((android.webkit.WebView) page.getView()).getLastLoadedUrl());

        // The page's pay and review links open the web screen, its sign-in link the login screen.
        String[][] links = {{"https://pay.example/mobile-pay?game_id=2002", WebViewActivity.class.getName()},
                {"https://store.example/game-comments-add.html?game_id=2002", WebViewActivity.class.getName()}};
        for (String[] link : links) {
            // handleUrlOverride must return true for each link, and the activity it then starts is
            // resolved through the package manager to find its screen.
            assertTrue(shopPage(detail).handleUrlOverride(link[0]));
            assertEquals(link[1], opens(detail, shadowOf(detail).getNextStartedActivity()));
        }
        // The sign-in call takes a JSON string with a data object and a callback name, and it must
        // lead to the login screen.
        shopPage(detail).handleShopLogin("{\"data\":{},\"callback\":\"onSignedIn\"}");
        assertEquals(LoginActivity.class.getName(), opens(detail, shadowOf(detail).getNextStartedActivity()));

        // A guest is asked to sign in first.
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signOut();
        shopPage(detail).openTasteComment("{\"data\":{\"game_id\":\"2002\"}}");
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        QQSignIn.signIn("1001", "ada-pass");
        // Signed in again, the same call starts AddCommentActivity, which is built from that
        // intent so it receives the game id.
        shopPage(detail).openTasteComment("{\"data\":{\"game_id\":\"2002\"}}");
        AddCommentActivity review = Robolectric.buildActivity(AddCommentActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Two tags are picked and Publish is tapped with no text, which must be refused with the
        // minimum-length toast.
        waitFor(review, "Relaxing").performClick();
        waitFor(review, "Deep").performClick();
        waitFor(review, "Publish").performClick();
        assertEquals("A review needs at least 5 characters", ShadowToast.getTextOfLatestToast());

        ((EditText) review.findViewById(R.id.comment_edittext)).setText("Ships everywhere, hours gone.");
        // The negative rating chosen here is what makes the stored review start with the phrase
        // checked below.
        review.findViewById(R.id.notRecommend).performClick();
        waitFor(review, "Publish").performClick();
        // Publishing is asynchronous, so the clock runs with 20 ms sleeps until the screen
        // finishes or eight seconds pass; the result code must then be RESULT_OK.
        for (long end = System.currentTimeMillis() + 8000; !review.isFinishing() && System.currentTimeMillis() < end; ) {
            DeviceClock.run();
            Thread.sleep(20);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // Reads the detail page straight from the backend over HTTP, not through the WebView, to
        // see the review rendered as rating, the chosen tags in brackets, then the text.
        String html = read(backend.url() + "/app/game/detail/index.html?game_id=2002");
        assertTrue(html, html.contains("Not recommended [Relaxing] [Deep]: Ships everywhere, hours gone."));
        // Closing the page takes back the URL handlers it registered while shown.
        shown.destroy();
    }

    /**
     * Takes the first fragment of the detail activity as its GameShopFragment; any other first
     * fragment fails with a ClassCastException.
     */
    private static GameShopFragment shopPage(Activity detail) {
        return (GameShopFragment) ((GameCategoryActivity) detail).getSupportFragmentManager().getFragments().get(0);
    }

    /** The screen that an app link's intent resolves to, as Android would start it. */
    private static String opens(Activity from, Intent intent) {
        // Resolves with MATCH_DEFAULT_ONLY, as an implicit start would, and returns the activity's
        // class name, so link intents can be compared with a screen class.
        return from.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
    }

    /**
     * Reads the whole response as UTF-8; try-with-resources closes the stream even when reading
     * fails.
     */
    private static String read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
