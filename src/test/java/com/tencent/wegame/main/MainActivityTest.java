/*
 * Robolectric tests of MainActivity's bottom tabs against a TestBackend; each test sets or removes
 * the bottomTabs entry before building the activity. tabsOf waits until the tab bar has tabs,
 * titles reads them in order, and shownFragment finds the visible fragment in the main container.
 * The tests compare titles and shown fragment classes for the backend list, for the fallback list
 * when the entry is absent, and for a game page link.
 */
package com.tencent.wegame.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.google.gson.JsonParser;
import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.bootuphelper.fragment.LauncherFragment;
import com.tencent.wegame.appbundle.widget.AabStubFragment;
import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.gamestore.GameContainerFragment;
import com.tencent.wegame.gametopic.home.GameTopicViewPagerFragment;
import com.tencent.wegame.individual.UserCenterFragment;
import com.tencent.wegame.moment.MomentMainFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen started as the launcher starts it (after the app's Application): its tabs come
 * from the backend's bottom-tab configuration, or are Post / Booster / Me when the backend has none;
 * tapping a tab shows its fragment; a wg_homepage/game_page link selects the game tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Five tabs in the order the tests expect; the expected fragment classes in the first test
     * follow this same order.
     */
    private static final String TABS = "[{\"type\":103,\"name\":\"Post\"},{\"type\":101,\"name\":\"Topic\"},"
            + "{\"type\":106,\"name\":\"Game\"},{\"type\":100,\"name\":\"Booster\"},{\"type\":102,\"name\":\"Me\"}]";

    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"bottomTabs\":" + TABS + "}");

    @Test
    public void tabsFromTheBackendEachShowTheirFragment() throws Exception {
        // Each test sets or removes the entry itself, because the class rule's data is shared, one
        // test removes it, and JUnit promises no test order.
        backend.data().add("bottomTabs", new JsonParser().parse(TABS));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBarView tabBar = tabsOf(activity);
        assertEquals(Arrays.asList("Post", "Topic", "Game", "Booster", "Me"), titles(tabBar));

        Class<?>[] expected = {MomentMainFragment.class, GameTopicViewPagerFragment.class, GameContainerFragment.class,
                AabStubFragment.class, UserCenterFragment.class};
        for (int i = 0; i < expected.length; i++) {
            // Clicking tab i must both select position i and show the expected fragment class in
            // the main container.
            tabBar.getChildAt(i).performClick();
            // One looper run applies the fragment change posted by the click before the checks.
            DeviceClock.run();
            assertEquals(i, tabBar.getSelectedPosition());
            assertEquals(expected[i], shownFragment(activity).getClass());
        }
        // the Booster tab's stub loads the launcher screen by its name
        Fragment booster = activity.getSupportFragmentManager().getFragments().get(3);
        assertEquals(LauncherFragment.class, booster.getChildFragmentManager().getFragments().get(0).getClass());
    }

    @Test
    public void defaultTabsWhenTheBackendHasNone() throws Exception {
        backend.data().remove("bottomTabs");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Post", "Booster", "Me"), titles(tabsOf(activity)));
    }

    @Test
    public void gamePageLinkSelectsTheGameTab() throws Exception {
        backend.data().add("bottomTabs", new JsonParser().parse(TABS));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://wg_homepage/game_page?tabId=1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        TabBarView tabBar = tabsOf(activity);
        // Position 2 is the Game tab in TABS.
        assertEquals(2, tabBar.getSelectedPosition());
        assertTrue(shownFragment(activity) instanceof GameContainerFragment);
    }

    /** The tab bar once the configuration request has come back. */
    private static TabBarView tabsOf(MainActivity activity) throws InterruptedException {
        TabBarView tabBar = activity.findViewById(R.id.main_tab_bar);
        // The tab count stays 0 until the configuration reply arrives; a timeout is not asserted
        // here and shows up in the caller's checks.
        DeviceClock.runUntil(() -> tabBar.getTabCount() > 0);
        // One more run lets work posted while the tabs were added finish before the caller reads
        // them.
        DeviceClock.run();
        return tabBar;
    }

    private static List<String> titles(TabBarView tabBar) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            titles.add(tabBar.getTabAt(i).getTitle());
        }
        return titles;
    }

    private static Fragment shownFragment(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments placed in the main container count, so child fragments and others are
            // passed over; the first visible one is returned.
            if (fragment.getId() == R.id.main_fragment_container && fragment.isVisible()) {
                return fragment;
            }
        }
        // An AssertionError makes a missing fragment fail the test the way a failed assertion
        // does.
        throw new AssertionError("no tab fragment shown");
    }
}
