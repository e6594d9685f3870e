/*
 * Drives a game's moment page from its link and checks its tabs and order selector. A class rule
 * serves the backend data for the whole class. The test polls the view pager through tabTitles
 * while advancing the device clock, because the tabs arrive after the page is set up. It then
 * asserts the tab titles in backend order and that the order selector is visible.
 */
package com.tencent.wegame.moment.community;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game's moment page (the tabbed form of its community page; nothing in the app starts it): it
 * loads the game's config and its feed tabs in the order the backend sorts them, and shows the
 * order selector on the general tab.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMomentScreenTest {

    /**
     * Game 26 gets a config with no tabs. The backend sorts three category ids, but only 10003 (in
     * other_tab_info) and 7 (in the game's cate_info) have any tab info, while 99 has none.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"gameConfigs\": {\"26\": {\"game_name\": \"PUBG Lite\", \"tabs\": []}}, \"moments\": [],"
            + " \"momentTabs\": {\"sorted_category_id\": [\"10003\", \"7\", \"99\"],"
            + " \"other_tab_info\": [{\"category_id\": 10003, \"type\": 1, \"name\": \"All\"}],"
            + " \"game_info\": [{\"gameid\": \"26\", \"cate_info\": [{\"category_id\": \"7\","
            + " \"category_name\": \"Guides\", \"game_category\": \"7\"}]}]}}");

    /**
     * Returns an empty list while the pager or its adapter is still missing, so the wait loop
     * below can poll before the tabs exist.
     */
    private static List<String> tabTitles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        if (pager != null && pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
            }
        }
        return titles;
    }

    @Test
    public void showsTheGamesFeedTabsInTheBackendsOrder() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameMomentActivity.class)
                .setData(Uri.parse("wegame://game_moment?game_id=26"));
        Activity screen = Robolectric.buildActivity(GameMomentActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // The loop gives up after 15 seconds without failing, so a page that never loads shows up
        // as a mismatch in the assertion below.
        long end = System.currentTimeMillis() + 15000;
        while (tabTitles(root.findViewById(MomentViewIds.view_pager)).isEmpty() && System.currentTimeMillis() < end) {
            // Each pass runs the queued device-clock work and then sleeps 20 ms, which lets
            // background loads post their results to the page.
            DeviceClock.run();
            Thread.sleep(20);
        }
        // Two titles are expected from three sorted ids, so id 99 yields no tab. The first tab is
        // expected as Posts, although other_tab_info names it All.
        assertEquals("[Posts, Guides]", tabTitles(root.findViewById(MomentViewIds.view_pager)).toString());
        assertEquals(View.VISIBLE, root.findViewById(MomentViewIds.order_selector_btn_view).getVisibility());
    }
}
