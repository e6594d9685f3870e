/*
 * Runs the app's main screen, moment detail, owner page and moment lobby on a TestBackend holding
 * two bottom tabs, two moment categories, three moments and one account. The moments are a plain
 * one, one with a vote, and a forward of the first. Tests read the live server data to see that
 * likes, votes and follows were posted, so resetMoments restores the moments and drops
 * userRelations before each test. The helpers walk view trees: row climbs to the enclosing
 * FeedItemView, rowWhoseTextIs searches visible views for exact text, and fragment searches nested
 * fragment managers. waitUntil runs the looper and lays the screen out until a condition holds or
 * eight seconds pass.
 */
package com.tencent.wegame.moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.google.gson.JsonObject;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.fmmoment.FeedItemView;
import com.tencent.wegame.moment.fmmoment.MomentDetailActivity;
import com.tencent.wegame.moment.fmmoment.OwnerMainActivity;
import com.tencent.wegame.moment.fmmoment.FollowMomentFragment;
import android.support.v4.app.Fragment;
import com.tencent.gpframework.tabbar.TabBarView;

import java.util.List;
import java.util.function.BooleanSupplier;

import lib.base.service.core.ServiceManager;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Post tab on the backend stand-in's moments: the app starts on it, its lobby lists the
 * backend's moments with their owners, and tapping one opens its detail page (the moment_detail
 * link), which shows the moment as the backend gives it. A moment's vote shows as a card whose Vote button a
 * picked option enables. A forward shows its original; liking, voting and following reach the backend.
 * The moment lobby screen (MomentMainActivity, which nothing in the app starts) shows the same lobby
 * and hands its event bridge's events to the app's dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentFeedTest {

    /**
     * Each moment's data is a JSON string inside the JSON, hence the escaped quotes; m3, type 7,
     * points at m1 through tiid, and m2 carries one vote whose options start at 3 and 1
     * supporters.
     */
    private static final String DATA = "{"
            + "\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"},{\"type\":102,\"name\":\"Me\"}],"
            + "\"momentTabs\":{\"sorted_category_id\":[\"10003\",\"10004\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"},"
            + "{\"category_id\":10004,\"name\":\"Following\"}]},"
            + "\"moments\":["
            + "{\"iid\":\"m1\",\"type\":1001,\"data\":\"{\\\"content\\\":\\\"Runs smoothly, great maps\\\",\\\"badge\\\":\\\"9.0\\\"}\","
            + "\"game_id\":0,\"time\":1700000000,\"show_flag\":1,\"can_great\":1,\"great_num\":12,\"comm_num\":3,"
            + "\"owner_info\":{\"uid\":\"1001\",\"nick\":\"Ann\"}},"
            + "{\"iid\":\"m2\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"Which scope on the M416?\\\"}\","
            + "\"game_id\":0,\"time\":1700003600,\"show_flag\":1,\"can_great\":1,\"great_num\":4,\"comm_num\":0,"
            + "\"vote_set_info\":{\"votes\":[{\"vote_id\":\"v1\",\"title\":\"Best map?\",\"dead_line\":0,\"options\":["
            + "{\"id\":\"o1\",\"text\":\"Erangel\",\"supportedCount\":3},{\"id\":\"o2\",\"text\":\"Miramar\",\"supportedCount\":1}]}]},"
            + "\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}},"
            + "{\"iid\":\"m3\",\"type\":7,\"tiid\":\"m1\",\"data\":\"{\\\"content\\\":\\\"Agreed!\\\"}\","
            + "\"game_id\":0,\"time\":1699990000,\"show_flag\":1,\"can_great\":1,\"great_num\":0,\"comm_num\":0,"
            + "\"owner_info\":{\"uid\":\"1003\",\"nick\":\"Cy\"}}],"
            + "\"accounts\":[{\"user_id\":\"1009\",\"password\":\"pw\"}]}";

    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    /** Each test starts from the data's moments, before anything was liked, voted or followed. */
    @Before
    public void resetMoments() {
        // Parsed again from DATA so each test gets fresh objects, since the previous test's likes
        // and votes changed the old ones in place.
        JsonObject fresh = new com.google.gson.JsonParser().parse(DATA).getAsJsonObject();
        backend.data().add("moments", fresh.get("moments"));
        // Tests that need follows add userRelations themselves after this runs.
        backend.data().remove("userRelations");
    }

    @Test
    public void postTabListsTheBackendsMomentsAndOneOpensItsDetail() throws Exception {
        // Built directly with no intent; the app starts on the Post tab, the first entry in
        // bottomTabs.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = waitFor(home, "Runs smoothly, great maps");
        assertTrue(texts(home.getWindow().getDecorView()).contains("Which scope on the M416?"));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Ann"));
        // Bo's moment carries a vote: its card lists the options; picking one enables its Vote button.
        waitFor(home, "1.Erangel");
        // Options show numbered from 1 ahead of their text, which is how the card's first option
        // is found above.
        View join = waitFor(home, "Vote");
        assertTrue(texts(home.getWindow().getDecorView()).contains("2.Miramar"));
        // The Vote button stays disabled until an option is picked.
        assertTrue(!join.isEnabled());
        // Clicking the first option's progress view picks it; the next waitFor lets the card
        // redraw before the button is checked.
        home.findViewById(MomentViewIds.option_bar_0_progress_view).performClick();
        waitFor(home, "Vote");
        assertTrue(home.findViewById(MomentViewIds.join_btn_view).isEnabled());

        FeedItemView row = null;
        // Climbs from the text view through its parents to the FeedItemView row that takes the
        // tap, stopping at the first parent that is not a View.
        for (View v = feed; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FeedItemView) {
                row = (FeedItemView) v;
                break;
            }
        }
        assertNotNull(row);
        row.performClick();

        // The row starts the detail with the moment's iid as the query parameter that the next
        // check reads.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m1", next.getData().getQueryParameter("iid"));
        Activity detail = Robolectric.buildActivity(MomentDetailActivity.class, next).setup().get();
        waitFor(detail, "Runs smoothly, great maps");
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The detail shows the badge from m1's inner data string as well as the owner's nick.
        assertTrue(shown.toString(), shown.contains("9.0"));
        assertTrue(shown.toString(), shown.contains("Ann"));
    }

    private static FeedItemView row(View view) {
        // Returns null when no ancestor is a FeedItemView.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FeedItemView) {
                return (FeedItemView) v;
            }
        }
        return null;
    }

    private static FeedItemView rowWhoseTextIs(View view, String text) {
        // A view that is not VISIBLE is skipped with its whole subtree; the text must match
        // exactly, which passes over the forward's line that puts the original owner's nick and a
        // colon before the same text.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return row(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            FeedItemView found = rowWhoseTextIs(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitUntil(Activity screen, BooleanSupplier done) throws InterruptedException {
        // Each pass runs the looper, then measures and lays out the decor view at 1080×1920 so
        // views that appear only after layout can show, then sleeps 50 ms; it fails once 8000 ms
        // have passed.
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue("not there in time", System.currentTimeMillis() < end);
            DeviceClock.run();
            View root = screen.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Thread.sleep(50);
        }
    }

    private static Fragment fragment(List<Fragment> fragments, Class<?> type) {
        for (Fragment f : fragments) {
            // Recurses into each fragment's child manager, so a fragment nested at any depth is
            // found; returns the first match in order.
            Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager().getFragments(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject moment(String iid) {
        // Reads the server's live moments array, so it sees counts that the app's requests have
        // changed.
        for (com.google.gson.JsonElement m : backend.data().getAsJsonArray("moments")) {
            if (m.getAsJsonObject().get("iid").getAsString().equals(iid)) {
                return m.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aForwardShowsItsOriginalAndLikeVoteAndFollowReachTheBackend() throws Exception {
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1009");
        // The Following tab lists the moments of the people followed: Cy's forward, with its original.
        backend.data().add("userRelations", new com.google.gson.JsonParser()
                .parse("{\"1009\":{\"follows\":[{\"user_id\":\"1003\"}]}}"));
        // 1009 is signed in through the session service with only an id, and its follow of 1003 is
        // set before MainActivity starts, so the Following tab's first load can list the forward.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Following fragment may not exist, or may have no view, until its tab loads, so both
        // are checked before searching.
        waitUntil(home, () -> {
            Fragment follow = fragment(home.getSupportFragmentManager().getFragments(), FollowMomentFragment.class);
            return follow != null && follow.getView() != null && ScreenTexts.find(follow.getView(), "Agreed!") != null;
        });
        View forward = ScreenTexts.find(fragment(home.getSupportFragmentManager().getFragments(),
                FollowMomentFragment.class).getView(), "Agreed!");
        // The forward's row also shows its original as the original owner's nick, a full-width
        // colon, then the text.
        assertTrue(texts(row(forward)).toString(), texts(row(forward)).contains("Ann：Runs smoothly, great maps"));

        // Ann's own row, not the forward's, whose original's text holds hers after "Ann："
        FeedItemView[] own = new FeedItemView[1];
        // The one-element array lets the lambda hand back the row it found.
        waitUntil(home, () -> (own[0] = rowWhoseTextIs(home.getWindow().getDecorView(), "Runs smoothly, great maps")) != null);
        FeedItemView ann = own[0];
        ann.findViewById(MomentViewIds.feed_attach_great).performClick();
        // The like raises m1's great_num on the server from 12 to 13.
        waitUntil(home, () -> moment("m1").get("great_num").getAsInt() == 13);

        ann.findViewById(MomentViewIds.feed_title_follow).performClick();
        // userRelations was removed by resetMoments, so it reappears only if the follow reached
        // the server; 1001 is m1's owner.
        waitUntil(home, () -> backend.data().has("userRelations")
                && backend.data().getAsJsonObject("userRelations").getAsJsonObject("1009").toString().contains("1001"));

        // Picking option o1 and then Vote must raise its supportedCount on the server from 3 to 4.
        waitFor(home, "1.Erangel");
        home.findViewById(MomentViewIds.option_bar_0_progress_view).performClick();
        waitFor(home, "Vote");
        home.findViewById(MomentViewIds.join_btn_view).performClick();
        waitUntil(home, () -> moment("m2").toString().contains("\"supportedCount\":4"));
    }

    /** The follow button's text on the card (in the view) whose own text is the text. */
    private static String followButton(View view, String text) {
        // Returns an empty string when no visible card has the text, so waitUntil keeps polling
        // instead of failing on null.
        View card = rowWhoseTextIs(view, text);
        return card == null ? "" : ((android.widget.TextView) card.findViewById(MomentViewIds.feed_title_follow)).getText().toString();
    }

    @Test
    public void aFollowedAuthorShowsAsFollowedOnCardsTheFollowingTabAndTheDetail() throws Exception {
        com.tencent.wegame.login.QQSignIn.signIn("1009", "pw");
        backend.data().add("userRelations", new com.google.gson.JsonParser()
                .parse("{\"1009\":{\"follows\":[{\"user_id\":\"1001\"}]}}"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // m1's owner is followed and m2's is not, so the two cards' buttons must differ.
        waitUntil(home, () -> "Following".equals(followButton(home.getWindow().getDecorView(), "Runs smoothly, great maps")));
        waitUntil(home, () -> "Follow".equals(followButton(home.getWindow().getDecorView(), "Which scope on the M416?")));
        waitUntil(home, () -> {
            Fragment follow = fragment(home.getSupportFragmentManager().getFragments(), FollowMomentFragment.class);
            return follow != null && follow.getView() != null && ScreenTexts.find(follow.getView(), "Runs smoothly") != null;
        });
        // The same author also shows as followed inside the Following tab.
        assertEquals("Following", followButton(fragment(home.getSupportFragmentManager().getFragments(),
                FollowMomentFragment.class).getView(), "Runs smoothly, great maps"));

        // The detail is built straight from a link intent, not through a card tap.
        Activity detail = Robolectric.buildActivity(MomentDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("wegame://moment_detail?iid=m1"))).setup().get();
        waitFor(detail, "Runs smoothly, great maps");
        assertEquals("Following", ((android.widget.TextView) detail.findViewById(MomentViewIds.feed_title_follow)).getText().toString());

        // Cancel on "unfollow?" leaves the card's and the detail's button followed, and the next tap asks again.
        cancelThenAskAgain(rowWhoseTextIs(home.getWindow().getDecorView(), "Runs smoothly, great maps")
                .findViewById(MomentViewIds.feed_title_follow));
        // Done for both a card and the detail, so that cancelling on either leaves its own button
        // followed.
        cancelThenAskAgain(detail.findViewById(MomentViewIds.feed_title_follow));
    }

    private static void cancelThenAskAgain(TextView follow) {
        // Tapping a followed author's button asks first instead of unfollowing at once.
        follow.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button cancels; DeviceClock.run then runs any posted work before the label
        // is checked.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        DeviceClock.run();
        assertEquals("Following", follow.getText().toString());
        follow.performClick();
        // A new dialog, not the one dismissed, must be showing; it is cancelled as well, so no
        // unfollow is sent.
        assertTrue("the next tap did not ask", ShadowAlertDialog.getLatestAlertDialog() != ask
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void anAuthorTapOpensTheirMomentsAndReselectingPostRefreshes() throws Exception {
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1009");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedItemView bo = row(waitFor(home, "Which scope on the M416?"));
        // Tapping the name on m2's row starts OwnerMainActivity for that moment's owner.
        bo.findViewById(MomentViewIds.feed_title_name).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OwnerMainActivity.class.getName(), next.getComponent().getClassName());
        Activity owner = Robolectric.buildActivity(OwnerMainActivity.class, next).setup().get();
        waitFor(owner, "Which scope on the M416?");
        // The owner page lists only that owner's moments, so m1, by another owner, is absent.
        assertTrue(!texts(owner.getWindow().getDecorView()).contains("Runs smoothly, great maps"));

        // A copy of m2 with a new iid and text is added to the server after the lobby has loaded.
        JsonObject added = moment("m2").deepCopy();
        added.addProperty("iid", "m4");
        added.addProperty("data", "{\"content\":\"Fresh post\"}");
        added.addProperty("comm_num", 99);
        backend.data().getAsJsonArray("moments").add(added);
        TabBarView tabs = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        // Tapping the Post tab, which is already selected, reloads its list, so the new moment
        // shows.
        tabs.getChildAt(0).performClick();
        waitFor(home, "Fresh post");
    }

    @Test
    public void theMomentLobbyScreenShowsTheMomentsAndItsBridgeOpensALink() throws Exception {
        // Built directly, since nothing in the app starts this screen.
        MomentMainActivity screen = Robolectric.buildActivity(MomentMainActivity.class).setup().get();
        waitFor(screen, "Runs smoothly, great maps");

        // onEvent receives what the event bridge sends; a Launch event with a scheme starts the
        // moment detail for m2.
        screen.onEvent("Launch", JavaOnlyMap.of("scheme", "wegame://moment_detail?iid=m2"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getData().getQueryParameter("iid"));
    }
}
