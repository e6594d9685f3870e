/*
 * Opens MainActivity on the sampleData backend with the device's memory fixed, switches to the
 * Booster tab, and checks what the tab shows and where its junk tile leads. openBooster is the
 * shared entry point: it sets the memory figures, builds the home activity, waits for the tab
 * label and clicks that tab. The junk test follows the intent the tile starts into
 * CleanFileActivity, built from that same intent, and checks that a file in the cache folder is
 * gone after the clean. The last test starts that activity directly and taps before any scan has
 * run.
 */
package com.tencent.bootuphelper;

import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.bootuphelper.logic.LaunchData;
import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home screen's Booster tab on the backend stand-in's tiles and the game's newest version: the
 * tiles, the RAM card with the percent of RAM in use, and the junk tile's scan and clean of the
 * files in the app's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class BoosterTabTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    private static MainActivity openBooster() throws InterruptedException {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1 GiB available: 3 of the 4 GiB are in use, which is the 75 the RAM card
        // must show.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        // Set on the shadow ActivityManager before the activity is built, so any memory query from
        // the activity's start sees these numbers.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        // Waits for the Booster label to be on screen before the tabs are searched for it.
        waitFor(home, "Booster");
        // Clicks every tab whose text includes Booster; if none matches, nothing is clicked and
        // the later waits fail.
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            if (texts(tabBar.getChildAt(i)).contains("Booster")) {
                tabBar.getChildAt(i).performClick();
            }
        }
        return home;
    }

    @Test
    public void showsTheTilesAndThePercentOfRamInUse() throws Exception {
        MainActivity home = openBooster();
        waitFor(home, "Junk clean");
        waitFor(home, "Patch notes");
        waitFor(home, "Game guide");
        TextView percent = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.memory_percent);
        // Polls for up to 15 seconds and looks up memory_percent again on every pass, because the
        // view may not exist yet or may have been replaced; each pass's waitFor on a label already
        // shown is the pause between looks.
        for (long end = System.currentTimeMillis() + 15000; (percent == null || !"75".equals(percent.getText().toString())) && System.currentTimeMillis() < end; ) {
            waitFor(home, "Junk clean");
            percent = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.memory_percent);
        }
        // After a timeout this fails on the text last read, or throws on null if the view never
        // appeared.
        assertEquals("75", percent.getText().toString());
    }

    @Test
    public void theJunkTileScansAndCleansTheFilesInTheAppsStorage() throws Exception {
        // A 4096-byte file in the app's cache folder, written before the tab opens, which the
        // clean must remove.
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.tmp");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        MainActivity home = openBooster();
        View tile = waitFor(home, "Junk clean");
        // Climbs from the label's view through its parents to the FileCleanFunctionView that takes
        // the click.
        while (!(tile instanceof com.tencent.bootuphelper.wiget.FileCleanFunctionView)) {
            tile = (View) tile.getParent();
        }
        // Clicks the tile again on each pass, for up to 15 seconds, until an activity start is
        // recorded. peek leaves that intent in place, and getNextStartedActivity below consumes
        // it.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            tile.performClick();
            if (shadowOf(home).peekNextStartedActivity() != null) {
                break;
            }
            waitFor(home, "Junk clean");
        }
        Intent next = shadowOf(home).getNextStartedActivity();
        // The started intent must name CleanFileActivity and carry a LaunchData for the game's
        // package under the LaunchData extra.
        assertEquals(CleanFileActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("com.tencent.pubg.lite", ((LaunchData) next.getSerializableExtra("LaunchData")).pkg);

        // Built from the very intent the tile started, so the activity gets the same LaunchData.
        CleanFileActivity cleaner = Robolectric.buildActivity(CleanFileActivity.class, next).setup().get();
        waitFor(cleaner, "Clean up safely").performClick();
        // The file is checked only after OK appears.
        waitFor(cleaner, "OK");
        assertFalse(junk.exists());
    }

    @Test
    public void aTapOnTheCleanButtonBeforeTheFirstScanDoesNothing() throws Exception {
        // A LaunchData made by hand with only pkg set, in place of the one the tile would send.
        LaunchData game = new LaunchData();
        game.pkg = "com.tencent.pubg.lite";
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CleanFileActivity.class).putExtra("LaunchData", game);
        CleanFileActivity cleaner = Robolectric.buildActivity(CleanFileActivity.class, start).setup().get();
        // The action button is clicked before any scan has run; the test passes only if the label
        // still reads Clean up safely.
        cleaner.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.action).performClick();
        waitFor(cleaner, "Clean up safely");
    }
}
