/*
 * Checks the lobby's Developers and Tips tabs on a started home screen. The test waits for the
 * lobby's tabs, then finds the LobbyFragment2 by a depth-first walk of the nested fragment
 * managers and switches its pager. After each switch it polls with shows until a fragment of the
 * expected page type shows the expected text.
 */
package com.tencent.wegame.moment;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.fmmoment.DevepMomentFragment;
import com.tencent.wegame.moment.fmmoment.GameMomentFragment;
import com.tencent.wegame.moment.intl_main.LobbyFragment2;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The Post tab's lobby on the sample data, which asks for game 0: its Developers tab lists the
 * moments of every game's developers (Cy's), its Tips tab the moments of every game tagged with it
 * (Ben's).
 */
@RunWith(RobolectricTestRunner.class)
public class MomentLobbyTabsTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /** Whether a fragment of the type shows the text and not the other. */
    private static boolean shows(List<Fragment> fragments, Class<?> type, String text, String not) {
        // Each fragment's children are searched whether or not the fragment itself is of the type,
        // so a matching page nested at any depth counts. A fragment whose view is not created yet
        // fails the match, but its children are still searched.
        for (Fragment f : fragments) {
            View view = f.getView();
            if ((type.isInstance(f) && view != null && ScreenTexts.find(view, text) != null && ScreenTexts.find(view, not) == null)
                    || shows(f.getChildFragmentManager().getFragments(), type, text, not)) {
                return true;
            }
        }
        return false;
    }

    private static Fragment lobby(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            // The walk is depth-first, so the first LobbyFragment2 in manager order wins. The
            // method returns null when none is attached.
            Fragment found = f instanceof LobbyFragment2 ? f : lobby(f.getChildFragmentManager().getFragments());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theDevelopersAndTipsTabsListEveryGamesMoments() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(home, "Tips");
        // Waiting for "Tips" first means the lobby and its pager exist by now; otherwise lobby's
        // null result would fail here on getView.
        ViewPager pages = lobby(home.getSupportFragmentManager().getFragments()).getView().findViewById(R.id.view_pager);
        // Page 1 is expected to be the Developers tab and page 3 the Tips tab. Both checks also
        // require that page not to show "Which scope".
        pages.setCurrentItem(1);
        waitFor(home, () -> shows(home.getSupportFragmentManager().getFragments(), DevepMomentFragment.class,
                "Agreed!", "Which scope"));
        pages.setCurrentItem(3);
        waitFor(home, () -> shows(home.getSupportFragmentManager().getFragments(), GameMomentFragment.class,
                "Ben", "Which scope"));
    }
}
