/*
 * Opens a game's community screen through the app router and checks it against the backend data
 * given inline. Each test builds MainActivity, opens a moment_main link and builds
 * GameCommunityActivity from the intent the router started. It then polls with waitFor until the
 * header and tabs are filled before asserting. The backend rule is shared by every test in the
 * class, and the last test adds game 28 to its data.
 */
package com.tencent.wegame.moment.community;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.tencent.wegame.core.view.BadgeView;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.moment.fmmoment.DevepMomentFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import lib.base.service.core.ServiceManager;

/**
 * A game's community page opened by its link (as the live chat room's game header opens it): it
 * loads the game's config from the backend, shows the game's name and its discussion, and lists
 * the game's feed tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCommunityScreenTest {

    /**
     * Game 26 has an empty tabs list and the Guides category under momentTabs. Game 27 has one
     * header tab, a banner, a gift, and a developer with uid 501 who owns moment d1.
     * other_tab_info holds a type-3 entry and a type-2 Developers entry.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"gameConfigs\": {\"26\": {\"game_name\": \"PUBG Lite\", \"discussion_num\": 12,"
            + " \"user_info\": [{\"user_icon\": \"\"}], \"tabs\": []},"
            + " \"27\": {\"game_name\": \"Arena\", \"tabs\": [{\"name\": \"礼包\", \"scheme\": \"\"}]}},"
            + " \"gameBanners\": {\"27\": {\"event_list\": [{\"title\": \"Spring Cup\", \"type_name\": \"Event\"}]}},"
            + " \"gameGifts\": {\"27\": [{\"gift_name\": \"Starter pack\", \"gift_icon\": \"\"}]},"
            + " \"gameDevelopers\": {\"27\": [{\"uid\": \"501\", \"nick\": \"Dev Dana\"}]},"
            + " \"moments\": [{\"iid\": \"d1\", \"type\": 4, \"data\": \"{\\\"content\\\":\\\"Patch notes\\\"}\","
            + " \"game_id\": 27, \"time\": 1700000000, \"show_flag\": 1, \"owner_info\": {\"uid\": \"501\", \"nick\": \"Dev Dana\"}}],"
            + " \"mobileGames\": {},"
            + " \"momentTabs\": {\"game_info\": [{\"gameid\": \"26\", \"cate_info\": [{\"category_id\": \"7\","
            + " \"category_name\": \"Guides\", \"game_category\": \"7\"}]}],"
            + " \"other_tab_info\": [{\"category_id\": 3, \"type\": 3, \"name\": \"Unknown\"},"
            + " {\"category_id\": 2, \"type\": 2, \"name\": \"Developers\"}]}}");

    private static List<String> tabTitles(ViewPager pager) {
        List<String> titles = new ArrayList<>();
        // A missing pager, or one without an adapter, yields an empty list, so waitFor conditions
        // can be checked before the tabs load.
        if (pager != null && pager.getAdapter() != null) {
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Titles go through String.valueOf, so a null title reads "null" instead of
                // failing.
                titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
            }
        }
        return titles;
    }

    @Test
    public void showsTheGameAndItsFeedTabs() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001");
        AppRouter.getInstance().open(home, "wegame://moment_main?confirm_login=1&gameId=26&from=live");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GameCommunityActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(GameCommunityActivity.class, next).setup().get();

        View root = screen.getWindow().getDecorView();
        // Three titles mean the config and tabs have loaded, so the header is read only
        // afterwards.
        waitFor(screen, () -> tabTitles(root.findViewById(MomentViewIds.viewpager2)).size() == 3);
        assertEquals("PUBG Lite", ((TextView) root.findViewById(MomentViewIds.game_name2)).getText().toString());
        assertEquals(View.VISIBLE, root.findViewById(MomentViewIds.discuss_info2).getVisibility());
        // Developers comes from the type-2 entry and Guides from game 26's category; the type-3
        // entry adds no title.
        assertEquals("[全部, Developers, Guides]", tabTitles(root.findViewById(MomentViewIds.viewpager2)).toString());
    }

    @Test
    public void aGameWithABannerShowsItsTabsGiftsAndPublish() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRouter.getInstance().open(home, "wegame://moment_main?gameId=27");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(GameCommunityActivity.class, next).setup().get();

        View root = screen.getWindow().getDecorView();
        // The gift row becomes visible only once the gifts load, so both conditions are waited on
        // before gift_layout is read.
        waitFor(screen, () -> tabTitles(root.findViewById(MomentViewIds.viewpager)).size() == 3
                && root.findViewById(MomentViewIds.gift_layout).getVisibility() == View.VISIBLE);
        ViewPager pager = root.findViewById(MomentViewIds.viewpager);
        // The type-3 entry has no page, so it gets no title either.
        assertEquals("[全部, Developers, Guides]", tabTitles(pager).toString());
        assertEquals(View.VISIBLE, root.findViewById(MomentViewIds.title_layout).getVisibility());
        assertEquals("[Starter pack]", ScreenTexts.texts(root.findViewById(MomentViewIds.gift_layout)).toString());
        // The tag with no moments shows its empty text; the developers' tab their moments under their list.
        pager.setCurrentItem(2);
        waitFor(screen, () -> ScreenTexts.find(root, "No posts under this tag yet") != null);
        pager.setCurrentItem(1);
        waitFor(screen, () -> {
            View dev = null;
            // The loop keeps the last DevepMomentFragment among the activity's top-level
            // fragments. Its view must show d1's text and its owner's nickname.
            for (android.support.v4.app.Fragment f : ((GameCommunityActivity) screen).getSupportFragmentManager().getFragments()) {
                dev = f instanceof DevepMomentFragment ? f.getView() : dev;
            }
            return dev != null && ScreenTexts.find(dev, "Patch notes") != null && ScreenTexts.texts(dev).contains("Dev Dana");
        });

        // Publishing asks for an account: a signed-in user goes straight to the publish page.
        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001");
        root.findViewById(MomentViewIds.moment_publish).performClick();
        // getNextStartedActivity returns the intent the click started, whose data is the publish
        // link.
        Intent publish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("publish_moment", publish.getData().getHost());
        assertEquals("27", publish.getData().getQueryParameter("game_id"));
    }

    @Test
    public void anActivityTabFirstShowsTheDailyRedDot() throws Exception {
        // This writes into the shared backend data: game 28 gets one header tab and game 27's
        // banner, and both stay for any later test in this class.
        backend.data().getAsJsonObject("gameConfigs").add("28", new JsonParser().parse(
                "{\"game_name\": \"Rally\", \"tabs\": [{\"name\": \"活动\", \"scheme\": \"\"}]}"));
        backend.data().getAsJsonObject("gameBanners").add("28", backend.data().getAsJsonObject("gameBanners").get("27"));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRouter.getInstance().open(home, "wegame://moment_main?gameId=28");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(GameCommunityActivity.class, next).setup().get();

        View root = screen.getWindow().getDecorView();
        // Polls until the badgeview anchor's parent has exactly two children and the second is a
        // visible BadgeView, added beside the anchor.
        waitFor(screen, () -> {
            View anchor = root.findViewById(MomentViewIds.badgeview);
            ViewGroup slot = anchor == null ? null : (ViewGroup) anchor.getParent();
            return slot != null && slot.getChildCount() == 2 && slot.getChildAt(1) instanceof BadgeView
                    && slot.getChildAt(1).getVisibility() == View.VISIBLE;
        });
    }
}
