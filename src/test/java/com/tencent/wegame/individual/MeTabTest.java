/*
 * Opens the home screen's Me tab with a given session and checks what it shows against
 * TestBackend's sample data. openMeTab builds the home screen and registers the session, then
 * selects the last tab. meTab, cardShowing and shownName then read from the visible
 * UserCenterFragment's page. The tests cover the header's texts and turning roulette, and the two
 * role cards of user 1001 and the rank shown on tapping one. They also cover a nick edited on the
 * profile screen, a header that keeps nothing from the previous user after signing out and in, and
 * a signed-out tap that leads to sign-in.
 */
package com.tencent.wegame.individual;

import static com.tencent.wegame.moment.ScreenTexts.find;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.individual.header.roulette.RouletteLayout;
import com.tencent.wegame.login.LoginActivity;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.settings.TGPUserProfileActivity;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's Me tab: the user's header with the roulette of their titles, their role cards
 * and the entries to their pages, or, signed out, the sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * Set by openMeTab and read by the helpers below, so those helpers only work after openMeTab
     * has run in the same test.
     */
    private static MainActivity home;

    /**
     * Registers the session after the home screen is built, then waits for tabs through an
     * assertion on DeviceClock.runUntil's result. It taps the last tab and runs the clock once so
     * the tab's fragment is shown before meTab looks for it.
     */
    private static View openMeTab(SessionService session) throws InterruptedException {
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        assertTrue("no tabs", DeviceClock.runUntil(() -> tabBar.getTabCount() > 0));
        tabBar.getChildAt(tabBar.getTabCount() - 1).performClick();
        DeviceClock.run();
        return meTab();
    }

    /** The Me tab's page that the home screen shows now. */
    private static View meTab() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The page of the role card pager that shows the text. */
    private static View cardShowing(String text) throws InterruptedException {
        View view = waitFor(home, text);
        while (!(view.getParent() instanceof ViewPager)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void showsTheUsersHeaderTurningTitlesAndRoleCardsOfTwoGames() throws Exception {
        openMeTab(TitleScreensTest.signedIn("1001"));
        waitFor(home, "AnnShot");
        waitFor(home, "Ada");
        waitFor(home, "2 new titles");

        RouletteLayout roulette = meTab().findViewById(R.id.roulette_layout);
        assertTrue(texts(roulette).containsAll(java.util.Arrays.asList("Newcomer", "Poster", "Chicken Dinner", "Jungler")));
        // The angle is captured first, so any later change in rotation shows that the roulette is
        // turning.
        float angle = roulette.getRotation();
        waitFor(home, () -> roulette.getRotation() != angle);

        // the role cards' pager, in the Me tab as it shows them
        ViewPager[] pager = new ViewPager[1];
        // The lambda cannot assign a local variable, so the pager is kept in a one-element array.
        // The test waits until the pager exists and has its adapter.
        waitFor(home, () -> (pager[0] = meTab().findViewById(R.id.view_pager)) != null && pager[0].getAdapter() != null);
        ViewPager cards = pager[0];
        assertEquals(2, cards.getAdapter().getCount());
        // Moving to the second card puts its texts on screen so that cardShowing can find them.
        cards.setCurrentItem(1);
        // The card's first four texts, in layout order, are the role name, game, region and level.
        assertEquals("[AnnBlade, Arena of Valor, Europe, Lv55]", texts(cardShowing("AnnBlade")).subList(0, 4).toString());

        // Tapping the first card's battlepaper layout brings up its rank text.
        cardShowing("AnnShot").findViewById(R.id.battlepaper_layout).performClick();
        waitFor(home, "Silver");
    }

    @Test
    public void aUserWithoutRoleCardsSeesTheNickTheyEdited() throws Exception {
        // User 1002 has no role cards in the sample data.
        QQSignIn.signIn("1002", "ben-pass");
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(), "wegame://user_profile_setting");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TGPUserProfileActivity profile = Robolectric.buildActivity(TGPUserProfileActivity.class, next).setup().get();
        EditText nick = profile.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.nick_edit_view);
        // Waits until the profile screen has loaded the current nick into the field before
        // replacing it.
        assertTrue(DeviceClock.runUntil(() -> "Ben".equals(nick.getText().toString())));
        nick.setText("Ben K");
        waitFor(profile, "Done").performClick();
        // Done saves the nick and closes the screen. The wait ends once the screen is finishing,
        // and its result is asserted.
        assertTrue(DeviceClock.runUntil(profile::isFinishing));

        // The Me tab opens with the session that QQSignIn.signIn registered, so it reads the saved
        // nick.
        openMeTab((SessionService) ServiceManager.getService(SessionServiceProtocol.class));
        waitFor(home, "Ben K");
    }

    @Test
    public void afterAnotherUserAndAfterSigningOutTheHeaderIsTheCurrentUsersOnly() throws Exception {
        QQSignIn.signIn("1001", "ada-pass");
        openMeTab((SessionService) ServiceManager.getService(SessionServiceProtocol.class));
        waitFor(home, "2 new titles");

        // Tapping "Sign out" on the login screen signs out, and the header's name then reads "Sign
        // in".
        waitFor(QQSignIn.openLoginScreen(), "Sign out").performClick();
        waitFor(home, () -> "Sign in".equals(shownName()));
        QQSignIn.signIn("1002", "ben-pass");
        // Ben, or Ben K once the test of the edited nick has run
        waitFor(home, () -> shownName().startsWith("Ben"));
        // After switching to user 1002, the roulette shows no texts and no "new titles" line
        // remains from user 1001.
        assertEquals("[]", texts(meTab().findViewById(R.id.roulette_layout)).toString());
        assertNull(find(meTab(), "new titles"));
    }

    /**
     * Reads the name from the page that meTab finds at the moment of the call, so it follows the
     * current page.
     */
    private static String shownName() {
        return ((TextView) meTab().findViewById(R.id.user_name)).getText().toString();
    }

    @Test
    public void signedOutTheEntriesToTheUsersPagesAskToSignIn() throws Exception {
        // A new SessionService that has not signed in stands for a signed-out user.
        View me = openMeTab(new SessionService());
        waitFor(home, "Sign in");
        // Signed out, the games entry starts LoginActivity instead of the games screen.
        me.findViewById(R.id.entry_games).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
