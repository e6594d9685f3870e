/*
 * Follows a game's live link through the router into GameLiveAndMatchActivity, then finds the live
 * tab's GameLiveFragment among the page's child fragments and checks which rooms it lists. Of the
 * four rooms only 7101 and 7102 belong to game 7 and are not marked opened false, so exactly two
 * body items are expected, in backend order.
 */
package com.tencent.wegame.livestream.home;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.livestream.LiveStreamIds;
import com.tencent.wegame.livestream.R;
import com.tencent.wegame.livestream.protocol.LiveBean;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.widgets.viewpager.TabItem;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's live page as the app reaches it: its live_game_page_detail link opens the live-and-match
 * screen, whose live tab (the game's tab "3_<game id>") lists the game's on-air lives from the backend
 * stand-in (not another game's, nor one off air).
 */
@RunWith(RobolectricTestRunner.class)
public class GameLivePageTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"liveRooms\":[{\"live_id\":7101,\"room_name\":\"night squads\",\"gameid\":7},"
            + "{\"live_id\":7102,\"room_name\":\"solo runs\",\"gameid\":7},"
            + "{\"live_id\":7103,\"room_name\":\"other game\",\"gameid\":8},"
            + "{\"live_id\":7104,\"room_name\":\"off air\",\"gameid\":7,\"opened\":false}]}");

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        assertTrue("timed out waiting for " + what, DeviceClock.runUntil(done));
    }

    @Test
    public void theGamesLiveLinkOpensItsLiveList() throws Exception {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The router only records the start; the screen is built below from that intent.
        AppRouter.getInstance().open(from, from.getString(R.string.app_page_scheme) + "://live_game_page_detail?game_id=7");
        Intent opened = shadowOf(from).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(GameLiveAndMatchActivity.class.getName(), opened.getComponent().getClassName());

        GameLiveAndMatchActivity screen = Robolectric.buildActivity(GameLiveAndMatchActivity.class, opened).setup().get();
        // Runs pending work so the page fragment is in its container before it is looked up.
        DeviceClock.run();
        GameLiveAndMatchFragment page = (GameLiveAndMatchFragment) screen.getSupportFragmentManager()
                .findFragmentById(LiveStreamIds._fragment_container_);
        assertNotNull(page);
        List<TabItem> tabs = page.getTabs();
        // With a game_id alone the page has the single live tab and hides its tab indicator, as
        // the last check confirms.
        assertEquals(1, tabs.size());
        assertEquals("/live_page", tabs.get(0).key);

        // The live fragment is awaited until it has a view, which findLive requires.
        waitFor("the live tab", () -> findLive(page) != null);
        GameLiveFragment live = findLive(page);
        // The tab id joins 3 and the game id: game 7 gives 3_7.
        assertEquals("3_7", live.getArguments().getString("tab_id"));
        waitFor("the game's lives", () -> live.getAdapter().getBodyItems().size() == 2);
        // getBean at the header count is the first body item, which must be night squads, the
        // first of game 7's on-air rooms.
        assertEquals("night squads", ((LiveBean) live.getAdapter().getBean(live.getAdapter().getHeaderItems().size())).getRoom_name());
        assertEquals(View.GONE, page.getView().findViewById(R.id.tab_indicator_view).getVisibility());
    }

    /**
     * Returns the first child GameLiveFragment whose view exists, or null while none has one.
     */
    private static GameLiveFragment findLive(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof GameLiveFragment && f.getView() != null) {
                return (GameLiveFragment) f;
            }
        }
        return null;
    }
}
