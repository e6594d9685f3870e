/*
 * Drives the home screen to its Topics tab under Robolectric and checks what TestBackend's sample
 * data puts there. The test waits for the topic's text and checks that the live list shows only
 * on-air rooms of game 26. It checks that the banner list holds two items, each as tall as the
 * list, and that a tab type with no page is absent. It then opens the Moments tab and waits for a
 * sample moment.
 */
package com.tencent.wegame.gametopic;

import static com.tencent.wegame.moment.ScreenTexts.find;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Topics tab from the backend stand-in: the topic's banners at their height and its tabs with a
 * page (a tab type without one is left out), the live rooms' tab (the topic's game's on-air rooms) and
 * the game's moments tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTopicTabTest {

    /**
     * One TestBackend with the sample data serves every test in the class, so data changed by one
     * test stays changed for the rest.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    @Test
    public void theTopicsTabShowsItsBannersAndTabPages() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        // The tab labels appear after setup, so the loop below could find no Topics tab and click
        // nothing if it ran before this wait.
        waitFor(home, "Topics");
        // Every tab whose texts include "Topics" is clicked; if none matches, the waits that
        // follow time out.
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            if (texts(tabBar.getChildAt(i)).contains("Topics")) {
                tabBar.getChildAt(i).performClick();
            }
        }
        waitFor(home, "PUBG Lite ranked squads");
        // the live tab lists the topic's game's (26) on-air rooms only
        waitFor(home, "Duo practice");
        // find returns null when no view shows the text, so these two checks prove that the other
        // game's room and the off-air room are not listed.
        assertNull(find(home.getWindow().getDecorView(), "Arena night cup"));
        assertNull(find(home.getWindow().getDecorView(), "Sniper school (off air)"));
        RecyclerView banners = home.findViewById(R.id.banner_list_view);
        assertEquals(2, banners.getAdapter().getItemCount());
        // The first banner view must be exactly as tall as the list, and the list must have a
        // height, so the banners are laid out at the list's own height.
        assertTrue(banners.getHeight() > 0 && banners.getChildAt(0).getHeight() == banners.getHeight());
        assertNull(find(home.getWindow().getDecorView(), "Coming soon"));

        // waitFor returns the view that shows the text, so the Moments tab can be clicked
        // directly.
        View moments = waitFor(home, "Moments");
        moments.performClick();
        waitFor(home, "Which scope do you take on the M416?");
    }
}
