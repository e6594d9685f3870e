/*
 * Opens the fans screen and the my-games screen by tapping their entries on the Me tab, signed in
 * as user 1001, and checks them against TestBackend's sample data. open builds the home screen and
 * registers the session. It then selects the last tab and finds the visible UserCenterFragment.
 * Next it taps the entry, checks that the started intent names the expected screen, and builds
 * that screen. rowTexts and collectTexts then read the texts of each list's rows in layout order
 * so the tests can compare them as one string.
 */
package com.tencent.wegame.individual;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.util.ArrayList;
import java.util.List;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The fans and my-games screens opened from their rows on the home screen's Me tab, for the
 * signed-in user: each lists its rows from the backend (the games screen also its play-time summary).
 */
@RunWith(RobolectricTestRunner.class)
public class FansAndGamesScreenTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /** The texts of the list's rows, in order. */
    private static List<String> rowTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof RecyclerView) {
            collectTexts(view, texts);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(rowTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Depth-first and pre-order, so the texts come out in layout order. Any TextView subclass,
     * such as an EditText, also adds its text.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Opens the screen from its entry on the home screen's Me tab, signed in as user 1001. */
    private static <T extends Activity> T open(int entry, Class<T> screenClass) throws InterruptedException {
        // The session is registered with ServiceManager only after the home screen is built.
        SessionService session = TitleScreensTest.signedIn("1001");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        waitFor(home, () -> tabBar.getTabCount() > 0);
        // The last tab is taken to be the Me tab; the search below finds the visible
        // UserCenterFragment.
        tabBar.getChildAt(tabBar.getTabCount() - 1).performClick();
        DeviceClock.run();
        // If no visible UserCenterFragment is found, me stays null and the getView call below
        // throws.
        UserCenterFragment me = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment && fragment.isVisible()) {
                me = (UserCenterFragment) fragment;
            }
        }
        View page = me.getView();
        // The entry may appear only after the Me tab has loaded, so the test waits before tapping
        // it.
        waitFor(home, () -> page.findViewById(entry) != null);
        page.findViewById(entry).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Comparing class names proves that the tap opened the intended screen before that screen
        // is built from the intent.
        assertEquals(screenClass.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screenClass, next).setup().get();
    }

    @Test
    public void listsTheUsersFans() throws Exception {
        FansActivity screen = open(R.id.entry_fans, FansActivity.class);
        View root = screen.getWindow().getDecorView();
        // The rows arrive after loading, so the test waits for exactly two before comparing the
        // names.
        waitFor(screen, () -> rowTexts(root).size() == 2);
        assertEquals("[Ben, Cleo]", rowTexts(root).toString());
        assertEquals("My fans", screen.getTitle().toString());
    }

    @Test
    public void listsTheUsersGamesWithTheirPlayTime() throws Exception {
        MyGameActivity screen = open(R.id.entry_games, MyGameActivity.class);
        View root = screen.getWindow().getDecorView();
        waitFor(screen, () -> rowTexts(root).size() == 4);
        // The rows alternate a game name and its hours: 10 h plus 1 h gives the 11 h total checked
        // next.
        assertEquals("[PUBG Lite, 10 h, Arena of Valor, 1 h]", rowTexts(root).toString());
        assertEquals("11 h", ((TextView) screen.findViewById(R.id.total_hours)).getText().toString());
        assertEquals("30 min", ((TextView) screen.findViewById(R.id.today_hours)).getText().toString());
        // The total is the number of games listed, which is two.
        assertEquals("2", ((TextView) screen.findViewById(R.id.total)).getText().toString());
    }
}
