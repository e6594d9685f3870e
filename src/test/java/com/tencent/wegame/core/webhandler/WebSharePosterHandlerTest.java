/*
 * Tests share_poster links handled by the game shop page, and app links delivered to MainActivity
 * by an implicit intent. The first half opens a game detail screen through AppRouter, builds it
 * from the started intent and asks its fragment to handle a poster link whose extra_info JSON
 * carries a scheme. The second half resolves an ACTION_VIEW intent and starts MainActivity with
 * it.
 */
package com.tencent.wegame.core.webhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.gamestore.GameCategoryActivity;
import com.tencent.wegame.gamestore.gamepage.GameShopFragment;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.fmmoment.OwnerMainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * App links opened by an implicit intent: a game page's poster link (share_poster) opens the screen
 * its scheme names, and such a link from outside reaches the home screen, which hands it to the router.
 */
@RunWith(RobolectricTestRunner.class)
public class WebSharePosterHandlerTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * Pops the next activity start recorded on the application's shadow. Each call consumes one
     * intent, so calls must follow the starts in order.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPosterLinkOfAnyHostOpensItsScreen() {
        AppRouter.getInstance().open(Robolectric.buildActivity(Activity.class).setup().get(),
                "wegame://game_detail?gameId=2002");
        GameCategoryActivity detail = Robolectric.buildActivity(GameCategoryActivity.class, nextStarted()).setup().get();
        // The detail screen's first fragment is expected to be the GameShopFragment that handles
        // web urls.
        GameShopFragment page = (GameShopFragment) detail.getSupportFragmentManager().getFragments().get(0);
        // The scheme is wrapped in JSON and URL-encoded so that its own ? and = survive as part of
        // the single extra_info value.
        String extra = Uri.encode("{\"scheme\": \"wegame://person_page?userId=1001\"}");
        assertTrue(page.handleUrlOverride("wgcallservice://share_poster?extra_info=" + extra));
        Intent next = nextStarted();
        assertEquals(OwnerMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getData().getQueryParameter("userId"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://person_page?userId=1002"));
        // Checks that the manifest routes this scheme to MainActivity before launching it.
        assertEquals(MainActivity.class.getName(), detail.getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Robolectric.buildActivity(MainActivity.class, link).setup();
        // MainActivity is expected to pass the link on to the router, which starts the person
        // screen for userId 1002.
        assertEquals("1002", nextStarted().getData().getQueryParameter("userId"));
    }
}
