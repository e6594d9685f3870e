/*
 * Robolectric tests that start the real MainActivity against a TestBackend with sample data and
 * open GameDataActivity and the screens behind it. roleCards signs in user 1001, opens the last
 * tab and returns its role card pager, so each test calls it before tapping a card. tapCard climbs
 * from a card's text to the pager's page, clicks it and builds the activity it started. started
 * checks the next recorded activity intent and builds that activity from the same intent. The
 * third test opens a router link instead of tapping a card.
 */
package com.tencent.wegame.gamepage;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.individual.R;
import com.tencent.wegame.individual.UserCenterFragment;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.minepage.standings.LOLBattleDetailActivity;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A user's game data pages, opened from the Me tab's role cards (and by link): the LOL record with
 * its battles and a battle's detail, the DNF page with its achievements, another game's
 * achievements.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataPagesTest {

    /**
     * A class rule, so one backend with the sample data serves every test in the class.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /** The role cards of the signed-in user 1001 on the started app's Me tab. */
    private static ViewPager roleCards(MainActivity home) throws InterruptedException {
        // The session is registered before the tab is clicked, so the tab is first shown with user
        // 1001 already signed in.
        SessionService session = new SessionService();
        session.signIn("1001");
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        // Tabs are added asynchronously, so the clock runs until at least one exists; the last tab
        // is then clicked as the Me tab.
        DeviceClock.runUntil(() -> tabBar.getTabCount() > 0);
        tabBar.getChildAt(tabBar.getTabCount() - 1).performClick();
        // Waiting for a card text lets the fragments settle before the visible UserCenterFragment
        // is searched for.
        waitFor(home, "AnnShot");
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment && fragment.isVisible()) {
                return fragment.getView().findViewById(R.id.view_pager);
            }
        }
        // Reached when no visible UserCenterFragment is among the activity's fragments.
        throw new AssertionError("no Me tab");
    }

    /** Taps the role card that shows the text and starts the screen it opens. */
    private static Activity tapCard(MainActivity home, String text) throws InterruptedException {
        View card = waitFor(home, text);
        // Climbs from the matched text view to the pager's direct child, so the click goes to the
        // whole card page and not to the inner text.
        while (!(card.getParent() instanceof ViewPager)) {
            card = (View) card.getParent();
        }
        card.performClick();
        return started(GameDataActivity.class);
    }

    private static <T extends Activity> T started(Class<T> screen) {
        // Robolectric records started activities without running them, so the intent's target is
        // checked and the activity is built from that same intent, extras included.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    @Test
    public void theLolCardOpensTheRecordWhoseBattleOpensItsDetail() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        roleCards(home);
        Activity record = tapCard(home, "AnnShot");
        waitFor(record, "场次 120");
        waitFor(record, "Ahri");
        waitFor(record, "Normal");
        ((View) waitFor(record, "Ranked Solo").getParent()).performClick();

        Activity detail = started(LOLBattleDetailActivity.class);
        waitFor(detail, "11/2/7");
        waitFor(detail, "Ahri");
    }

    @Test
    public void theDnfCardOpensTheRoleWithItsAchievementsUnlockedFirst() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Moves the pager to its second page before tapping, since tapCard finds the card by the
        // text it shows.
        roleCards(home).setCurrentItem(1);
        Activity page = tapCard(home, "AnnBlade");
        waitFor(page, "Europe");
        waitFor(page, "1/2");
        View first = waitFor(page, "First Dungeon");
        View locked = waitFor(page, "Raid Leader");
        // Compares the y coordinate (at[1]) of both rows on screen; a smaller top means the
        // unlocked achievement is laid out above the locked one.
        int[] at = new int[2];
        first.getLocationOnScreen(at);
        int firstTop = at[1];
        locked.getLocationOnScreen(at);
        assertTrue("the unlocked achievement comes first", firstTop < at[1]);
    }

    @Test
    public void aGameLinkWithoutItsOwnPageOpensTheAchievements() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        roleCards(home);
        // Opens the link with game_id=27 through the router instead of a card; it must still start
        // GameDataActivity, which shows that game's achievements.
        AppRouter.getInstance().open(home, "wegame://game_data?game_id=27");
        waitFor(started(GameDataActivity.class), "First Blood");
    }
}
