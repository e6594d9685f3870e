/*
 * Drives the search activity under Robolectric against a class-wide test backend whose "search"
 * answer each test loads first. Each test opens the search link from a bare activity, then builds
 * the SearchActivity from the intent that Robolectric recorded as started, and stores it in the
 * screen field. Results arrive asynchronously, so every check goes through waitFor, which runs the
 * device clock, lays the window out and polls a condition. The texts/collect, findBox and findText
 * helpers walk the view tree depth-first to read labels and to find the input box and the views to
 * tap. The @After method keeps running the clock after each test, so late answers are handled
 * before the next test.
 */
package com.tencent.wegame.search;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.wegame.ViewIds;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.homepage.DetailVideoActivity;
import com.tencent.wegame.homepage.tab.GameTabArticleActivity;
import com.tencent.wegame.main.TestBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The search screen opened by its link (wegame://search) in the started app, on the backend
 * stand-in's search data: the hot keywords, the results of a typed keyword (games, live streams,
 * the games page through "more"), the history of a submitted one, and searching again from it; the
 * feeds tab's articles and videos open their detail pages.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchScreenTest {

    /**
     * Search answer with two hot keys, five games and one live stream. The tests expect only the
     * four games whose names contain the typed keyword, in any case, to match; "Street Racing" has
     * no match. The summary shows three of the four games, and the full games page shows the fifth
     * entry as well.
     */
    private static final String SEARCH = "{\"hot_keys\": [\"PUBG Lite\", \"Racing\"],"
            + " \"games\": [{\"game_id\": \"1\", \"game_name\": \"PUBG Lite\", \"game_type\": 0},"
            + " {\"game_id\": \"2\", \"game_name\": \"Street Racing\", \"game_type\": 0},"
            + " {\"game_id\": \"3\", \"game_name\": \"PUBG Lite Duo\", \"game_type\": 0},"
            + " {\"game_id\": \"4\", \"game_name\": \"PUBG Lite Squad\", \"game_type\": 0},"
            + " {\"game_id\": \"5\", \"game_name\": \"PUBG Arena\", \"game_type\": 0}],"
            + " \"lives\": [{\"live_id\": \"7\", \"name\": \"PUBG Lite night\"}], \"users\": []}";

    /**
     * Three feeds. The first has jump_type 1 and sid "a-1" and is expected to open the article
     * page. The second has jump_type 2 and vedioID "v-1" and is expected to open the video page.
     * The third does not contain the keyword and must not be listed.
     */
    private static final String FEEDS = "{\"feeds\": ["
            + "{\"feed_name\": \"PUBG Lite tips\", \"feed_reply\": 2, \"jump_type\": 1,"
            + " \"item_raw\": {\"source\": 1, \"iid\": \"a-feed\", \"sid\": \"a-1\"}},"
            + "{\"feed_name\": \"PUBG Lite driving\", \"jump_type\": 2,"
            + " \"item_raw\": {\"source\": 1, \"iid\": \"v-feed\", \"vedioID\": \"v-1\"}},"
            + "{\"feed_name\": \"Racing news\", \"jump_type\": 1, \"item_raw\": {\"source\": 1}}]}";

    /**
     * One backend serves every test of the class and starts with empty data. Gson's JsonObject.add
     * replaces a member of the same name, so each test's "search" entry overwrites the previous
     * one.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{}");

    /**
     * Must be set by each test before waitFor, history or results are called, because all three
     * read it.
     */
    private Activity screen;

    /** Answers still on their way (the other result tabs') land on this test's main looper, not the next one's. */
    @After
    public void letAnswersLand() throws InterruptedException {
        // About half a second of clock runs in 20 ms steps.
        for (int i = 0; i < 25; i++) {
            DeviceClock.run();
            Thread.sleep(20);
        }
    }

    private void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The deadline is 15 seconds of wall-clock time. The do-while form checks the condition at
        // least once, even on a slow start.
        long end = System.currentTimeMillis() + 15000;
        do {
            DeviceClock.run();
            View root = screen.getWindow().getDecorView();
            // RecyclerView creates and binds its rows only during layout. The window is therefore
            // measured and laid out at a fixed 480×800 pixels on every round, so newly arrived
            // rows appear as text.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // Runs again so that work posted during measure and layout is done before the
            // condition is read.
            DeviceClock.run();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // On timeout, the visible labels of both panels go into the failure message.
        throw new AssertionError(what + "; history shows " + texts(history()) + ", results show " + texts(results()));
    }

    /**
     * The history panel (empty box) and the results panel (typed keyword) are found again by id on
     * each call, so a rebuilt view is still picked up.
     */
    private View history() {
        return screen.findViewById(ViewIds.viewStubSearchWords);
    }

    private View results() {
        return screen.findViewById(ViewIds.SearchResultLayout);
    }

    /** The texts of the shown text views under the view, in view order. */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view prunes its whole subtree, so labels of the panel not in use are
        // never reported.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The input box is skipped, so a typed "pubg" is not mistaken for a history row with the
        // same text.
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Returns the first EditText in depth-first order, or null if there is none. The callers call
     * setText on the result directly.
     */
    private static EditText findBox(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText box = findBox(((ViewGroup) view).getChildAt(i));
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    /**
     * Unlike texts, this matches the whole text exactly and also visits hidden views and edit
     * boxes. It returns the first match in depth-first order, or null.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFeedsTabListsTheFoundFeedsWhichOpenTheirDetailPages() throws Exception {
        // Loads the feeds answer as this test's "search" data.
        backend.data().add("search", new JsonParser().parse(FEEDS));
        // The router only starts an intent, which Robolectric records. The next line builds the
        // real search screen from that intent.
        AppRouter.getInstance().open(Robolectric.buildActivity(Activity.class).setup().get(), "wegame://search");
        screen = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Typing alone starts a search; nothing is submitted.
        findBox(screen.getWindow().getDecorView()).setText("pubg");
        findText(results(), "Community").performClick();
        waitFor("feeds", () -> texts(results()).contains("PUBG Lite driving"));
        // The third feed's name lacks the keyword, so it must not be listed even though the
        // backend returns it.
        assertFalse(texts(results()).contains("Racing news"));

        // a row's click listener is on the row (the name's grandparent)
        ((View) findText(results(), "PUBG Lite tips").getParent().getParent()).performClick();
        // The first feed (jump_type 1) is expected to start the article page with its sid as
        // articleId.
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameTabArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("a-1", article.getStringExtra("articleId"));
        ((View) findText(results(), "PUBG Lite driving").getParent().getParent()).performClick();
        // The second feed (jump_type 2) is expected to start the video page with its vedioID as
        // vid.
        Intent video = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v-1", video.getStringExtra("vid"));
    }

    @Test
    public void aPullUpAtTheEndOfTheGamesPageShowsItsNextPage() throws Exception {
        // Twelve games named "Arena 1" to "Arena 12", all matching "arena". The first page holds
        // ten, so two are left for the next page.
        JsonArray games = new JsonArray();
        for (int i = 1; i <= 12; i++) {
            games.add(new JsonParser().parse("{\"game_id\": \"" + i + "\", \"game_name\": \"Arena " + i + "\", \"game_type\": 0}"));
        }
        JsonObject search = new JsonObject();
        search.add("games", games);
        backend.data().add("search", search);
        AppRouter.getInstance().open(Robolectric.buildActivity(Activity.class).setup().get(), "wegame://search");
        screen = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        findBox(screen.getWindow().getDecorView()).setText("arena");
        waitFor("more games", () -> findText(results(), "More games") != null);
        findText(results(), "More games").performClick();
        waitFor("games page", () -> findText(results(), "Arena 4") != null);

        // the backend's first page holds ten; at the end the user pulls up for more
        View row = findText(results(), "Arena 4");
        // Climbs from the label to the enclosing RecyclerView. It would fail on a null parent if
        // the label were not inside one.
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row;
        // With ten rows loaded, this scrolls to position 9, the last row of the first page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The end is reached when the list cannot scroll further down and the tenth game is bound.
        waitFor("the end", () -> !list.canScrollVertically(1) && findText(list, "Arena 10") != null);
        // The pull-to-refresh container is the list's grandparent. It receives the touches, not
        // the list.
        View refresh = (View) list.getParent().getParent();
        long t = SystemClock.uptimeMillis();
        // A swipe at x=160 from y=400 up to y=100, in four events that share one timestamp. Each
        // step holds an action constant, cast back to int, and a y value.
        for (float[] step : new float[][] {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 380}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], 160, step[1], 0));
        }
        // Each poll scrolls to the current end, so rows appended by the next page get bound.
        // "Arena 12" appears only if games 11 and 12 were loaded.
        waitFor("next page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return findText(list, "Arena 12") != null;
        });
    }

    @Test
    public void showsHotKeysSearchesKeepsHistoryAndSearchesFromIt() throws Exception {
        backend.data().add("search", new JsonParser().parse(SEARCH));
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.getInstance().open(opener, "wegame://search");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirms the link resolves to the search activity before it is built.
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(SearchActivity.class, next).setup().get();

        // empty keyword: the history panel with the backend's hot keywords, no results
        waitFor("hot keys", () -> texts(history()).contains("Racing"));
        assertTrue(texts(history()).contains("Hot searches"));
        // With an empty keyword, the results panel is gone rather than only empty.
        assertEquals(View.GONE, results().getVisibility());

        // typing searches: the game section with the matching game only
        EditText box = findBox(screen.getWindow().getDecorView());
        box.setText("pubg");
        waitFor("results", () -> texts(results()).contains("PUBG Lite"));
        assertEquals(View.GONE, history().getVisibility());
        assertTrue(texts(results()).contains("Games"));
        assertFalse(texts(results()).contains("Street Racing"));
        // Live streams land separately from the game section, so they need a wait of their own.
        waitFor("live streams", () -> texts(results()).contains("PUBG Lite night"));

        // the summary lists three of the four games; its "more" turns to the games page, which
        // lists them all
        assertFalse(texts(results()).contains("PUBG Arena"));
        findText(results(), "More games").performClick();
        waitFor("games page", () -> texts(results()).contains("PUBG Arena"));

        // submitting keeps the keyword; with the box emptied the history lists it
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        box.setText("");
        waitFor("history", () -> texts(history()).contains("pubg"));
        assertTrue(texts(history()).contains("Search history"));
        assertEquals(View.GONE, results().getVisibility());

        // a tap on the history row searches it again
        findText(history(), "pubg").performClick();
        waitFor("results again", () -> texts(results()).contains("PUBG Lite"));
        // Tapping a history row also puts its keyword back into the box.
        assertEquals("pubg", box.getText().toString());
    }
}
