/*
 * Drives the home feeds page, opened through the app router, against the test backend's homeAreas
 * and areaGroups data. The first test checks that the game strip lists the areas and shows the
 * new-game icon. It then checks that tapping an area with a link starts GameCommunityActivity, and
 * that the strip reloads to show an area added to the server's data afterwards. The second test
 * follows an area with an empty scheme into the game zone list. There, the first type group shows
 * only some of its five items until its "More areas" row is tapped.
 */
package com.tencent.wegame.main.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;
import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.moment.community.GameCommunityActivity;
import com.tencent.wegame.recommendpage.manager.GameZoneEntranceListActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home feeds page opened by its link: its game strip shows the user's areas from the backend
 * with the new game icon, and a tapped area opens its link, then the strip loads again (the game zone list when it has none),
 * where a type's "more" row loads its further areas.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecyclerHandlerTest {

    /**
     * The first area has a moment_main link with its game id and the second an empty scheme; area
     * type 1 has five items, more than the zone list shows before its "More areas" row.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"homeAreas\": {\"flag\": 1, \"areas\": ["
            + "{\"game_id\": 26, \"area_id\": 1, \"type\": 1, \"name\": \"PUBG Lite\", \"scheme\": \"wegame://moment_main?gameId=26\"},"
            + "{\"game_id\": 7, \"area_id\": 2, \"type\": 2, \"name\": \"Night Courier\", \"scheme\": \"\"}]},"
            + "\"areaGroups\": [{\"area_type\": 1, \"area_items\": [{\"area_id\": 3, \"name\": \"Erangel\"},"
            + "{\"area_id\": 4, \"name\": \"Sanhok\"}, {\"area_id\": 5, \"name\": \"Miramar\"},"
            + "{\"area_id\": 6, \"name\": \"Vikendi\"}, {\"area_id\": 7, \"name\": \"Karakin\"}]}]}");

    @Test
    public void theStripShowsTheAreasAndATapOpensOne() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The router only starts an intent; the next line takes it from the shadow application and
        // builds the activity from it with Robolectric.
        AppRouter.getInstance().open(app, app.getString(R.string.app_page_scheme) + "://home_feeds");
        HomeFeedsActivity page = Robolectric.buildActivity(HomeFeedsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        ScreenTexts.waitFor(page, "Night Courier");
        // Checked only after the second area's name has shown, so the strip's data has arrived.
        assertEquals(View.VISIBLE, page.findViewById(IdRes2.recommend_new_game_icon).getVisibility());

        ((View) ScreenTexts.waitFor(page, "PUBG Lite").getParent()).performClick();
        // The tap above goes to the name's parent, the row's clickable view; its intent is read
        // from the activity's shadow.
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(GameCommunityActivity.class.getName(), opened.getComponent().getClassName());

        // The opened area asks the strip to load again: an area added since shows.
        backend.data().getAsJsonObject("homeAreas").getAsJsonArray("areas")
                .add(new JsonParser().parse("{\"game_id\": 9, \"area_id\": 8, \"name\": \"Sky Racers\"}"));
        // The area added just above changes the JsonObject the server is serving, so no restart is
        // needed; its name only shows if the strip fetches again after the tap.
        ScreenTexts.waitFor(page, "Sky Racers");
    }

    @Test
    public void anAreaWithoutLinkOpensTheZoneListWhichLoadsMore() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AppRouter.getInstance().open(app, app.getString(R.string.app_page_scheme) + "://home_feeds");
        HomeFeedsActivity home = Robolectric.buildActivity(HomeFeedsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible().get();
        ((View) ScreenTexts.waitFor(home, "Night Courier").getParent()).performClick();
        // The area with an empty scheme starts GameZoneEntranceListActivity, and its intent is
        // built into the screen here.
        GameZoneEntranceListActivity zones = Robolectric.buildActivity(GameZoneEntranceListActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().visible().get();
        ScreenTexts.waitFor(zones, "Vikendi");
        // The fourth item of the group shows while the fifth does not, so the list starts cut
        // short.
        assertNull(ScreenTexts.find(zones.getWindow().getDecorView(), "Karakin"));

        // Tapping the row loads the rest; the row then disappears, since the group has nothing
        // more to load.
        ScreenTexts.waitFor(zones, "More areas").performClick();
        ScreenTexts.waitFor(zones, "Karakin");
        assertNull(ScreenTexts.find(zones.getWindow().getDecorView(), "More areas"));
    }
}
