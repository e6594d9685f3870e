/*
 * Opens the title screens by their AppRouter link, always with a session for user 1001, and checks
 * them against TestBackend's sample data. open registers the session, routes the link from a plain
 * Activity, and builds GameTitleActivity from the recorded intent. tapRow clicks a list row by its
 * text, and worn reads the backend's worn-title record for user 1001. The tests compare the
 * screen's full list of texts, wear or remove a title and wait for the backend and the header to
 * agree. They also check the game tab filter, a user with no titles, and a game whose titles fail
 * to load.
 */
package com.tencent.wegame.individual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;

/**
 * The title screens, opened by their link the way GameCommunityActivity's title row opens them, for
 * the signed-in user 1001: a game's titles and a user's, choosing and wearing one.
 */
@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /** A session signed in as the user. */
    static SessionService signedIn(String userId) {
        SessionService session = new SessionService();
        session.signIn(userId);
        return session;
    }

    /**
     * The registered session is always user 1001. The link's myUserId and game_id choose whose
     * titles and which game the screen shows.
     */
    static GameTitleActivity open(String link) {
        ServiceManager.getInstance().register(SessionServiceProtocol.class, signedIn("1001"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.getInstance().open(from, link);
        Intent next = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(GameTitleActivity.class, next).setup().get();
    }

    /** Taps the list row that shows the text. */
    static void tapRow(Activity screen, String text) throws InterruptedException {
        View view = waitFor(screen, text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        DeviceClock.run();
    }

    /**
     * User 1001's worn titles in the backend data, keyed by id strings such as "26" and "0".
     */
    private static JsonObject worn() {
        return backend.data().getAsJsonObject("userTitles").getAsJsonObject("1001").getAsJsonObject("worn");
    }

    @Test
    public void aGamesTitlesShowAndTheWornOneCanBeTakenOff() throws Exception {
        GameTitleActivity screen = open("wegame://gametitle_activity?myUserId=1001&game_id=26&game_name=PUBG Lite&is_edit=0&confirm_login=1");
        waitFor(screen, "Sharpshooter");
        assertEquals("PUBG Lite", screen.getTitle().toString());
        // The whole window's texts are compared in layout order, so any added, missing or
        // reordered text fails the test.
        assertEquals("[Ada, Chicken Dinner, 1 of 2 lit, Choose title, PUBG Lite专属称号, Titles earned in the game, Rules, "
                + "Chicken Dinner, Won a match, Sharpshooter, Ten headshots]", texts(screen.getWindow().getDecorView()).toString());

        waitFor(screen, "Choose title").performClick();
        // Choosing "No title" and wearing it should remove the "26" key from the backend's worn
        // record.
        tapRow(screen, "No title");
        waitFor(screen, "Wear").performClick();
        waitFor(screen, "Choose title");
        // the backend holds the change and the screen shows its answer
        waitFor(screen, () -> !worn().has("26") && "No title".equals(wornTitle(screen)));
        assertFalse(worn().has("26"));
        assertEquals("No title", ((android.widget.TextView) screen.findViewById(R.id.title_name)).getText().toString());
    }

    @Test
    public void aUsersTitlesShowByGameAndAnotherCanBeWorn() throws Exception {
        GameTitleActivity screen = open("wegame://gametitle_activity?myUserId=1001");
        waitFor(screen, "Jungler");
        assertEquals("[Ada, Newcomer, 2 lit, Choose title, Platform titles, Titles earned in the app, Rules, Newcomer, "
                + "Joined the community, Poster, Wrote ten posts, Commenter, Wrote a hundred comments, Game titles, "
                + "Titles earned in the game, Rules, All, PUBG Lite, Arena of Valor, Chicken Dinner, Won a match, Sharpshooter, "
                + "Ten headshots, Jungler, Cleared the jungle]", texts(screen.getWindow().getDecorView()).toString());

        ((android.support.design.widget.TabLayout) screen.findViewById(R.id.tablayout)).getTabAt(2).select();
        // The tabs read All, PUBG Lite, Arena of Valor, so index 2 selects the third. For up to 5
        // s, the loop keeps calling waitFor on "Jungler", which lets the screen run, until
        // "Sharpshooter" is gone.
        for (long end = System.currentTimeMillis() + 5000; find(screen, "Sharpshooter") && System.currentTimeMillis() < end; ) {
            waitFor(screen, "Jungler");
        }
        assertFalse(find(screen, "Sharpshooter"));

        waitFor(screen, "Choose title").performClick();
        tapRow(screen, "Poster");
        waitFor(screen, "Wear").performClick();
        // After wearing "Poster", the backend's "0" entry holds 2 and the header shows "Poster".
        waitFor(screen, () -> worn().get("0").getAsInt() == 2 && "Poster".equals(wornTitle(screen)));
        assertEquals(2, worn().get("0").getAsInt());
        assertEquals("Poster", ((android.widget.TextView) screen.findViewById(R.id.title_name)).getText().toString());
    }

    private static String wornTitle(Activity screen) {
        return ((android.widget.TextView) screen.findViewById(R.id.title_name)).getText().toString();
    }

    /**
     * Returns whether any view in the window shows the text, turning ScreenTexts.find's result
     * into a boolean.
     */
    private static boolean find(Activity screen, String text) {
        return com.tencent.wegame.moment.ScreenTexts.find(screen.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void aUserWithNoTitlesSeesTheEmptyItem() throws Exception {
        // User 1002 has no titles, so the list shows its empty item.
        GameTitleActivity screen = open("wegame://gametitle_activity?myUserId=1002");
        waitFor(screen, "No titles yet");
    }

    @Test
    public void aGameWithNoTitlesShowsTheError() throws Exception {
        GameTitleActivity screen = open("wegame://gametitle_activity?myUserId=1001&game_id=99&game_name=Other");
        // The result of runUntil is not checked here; the assertion below reports the latest
        // toast, or null if no toast appeared.
        DeviceClock.runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Couldn't load the titles", ShadowToast.getTextOfLatestToast());
    }
}
