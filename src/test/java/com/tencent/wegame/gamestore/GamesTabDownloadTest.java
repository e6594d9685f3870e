/*
 * Runs the real MainActivity against TestBackend sample data, shared by the class through a
 * ClassRule. It opens the Games tab, waits for a new game's download button, and clicks it. It
 * then runs the started NotificationIntentService by hand, because Robolectric does not run
 * started services itself. It waits until both the button and a notification offer the install,
 * and checks the downloaded file's size. Last, it simulates package arrivals to check when the
 * button switches to opening the game. Each wait polls waitFor until a wall-clock deadline.
 */
package com.tencent.wegame.gamestore;

import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.tencent.gpframework.tabbar.TabBarView;
import com.tencent.quickdownload.downloadservice.NotificationIntentService;
import com.tencent.wegame.framework.common.InstallReceiver;
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import lib.base.download.DownloadTask;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/**
 * A new game of the Games tab's list, from the backend stand-in, downloads its file (which the
 * stand-in serves) with the progress on its button and in a notification; both then offer the
 * install, after which the button opens the game.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTabDownloadTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    @Test
    public void aNewGameDownloadsAndOffersTheInstall() throws Exception {
        // The data directory reports 1,000,000 blocks, with 500,000 free and available, so a
        // free-space check before downloading has room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
        // FileProvider keeps the roots it read first; an earlier test's app had other folders
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // and the package receiver stays with the app that registered it first
        ReflectionHelpers.setStaticField(InstallReceiver.class, "receiver", null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabBarView tabBar = home.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.main_tab_bar);
        waitFor(home, "Games");
        // Every tab whose texts contain "Games" is clicked, so more than one would be clicked if
        // several matched.
        for (int i = 0; i < tabBar.getTabCount(); i++) {
            if (texts(tabBar.getChildAt(i)).contains("Games")) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // Polls for up to 10 seconds; if the button never appears the loop just ends, and the
        // lookup below returns null.
        for (long end = System.currentTimeMillis() + 10_000; home.findViewById(R.id.itemNewGameMBDownloadBtn) == null
                && System.currentTimeMillis() < end; ) {
            waitFor(home, "Games");
        }
        WGProgressButton button = home.findViewById(R.id.itemNewGameMBDownloadBtn);
        assertEquals("Download", button.getCurrentText().toString());
        button.performClick();
        // The click should have started NotificationIntentService; the service is built and its
        // intent handled synchronously on this thread.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(NotificationIntentService.class, service).create().handleIntent();
        for (long end = System.currentTimeMillis() + 10_000; !"Install".contentEquals(button.getCurrentText())
                && System.currentTimeMillis() < end; ) {
            waitFor(home, "Games");
        }
        assertEquals("Install", button.getCurrentText().toString());
        File file = DownloadTask.find(backend.url() + "/files/pubg-lite.apk").getFile();
        // 262144 bytes is 256 × 1024, the full size of the file served for this path.
        assertEquals(262144, file.length());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits for up to 15 seconds for the notification, longer than the 10-second button waits.
        for (long end = System.currentTimeMillis() + 15000; !installOffered(notifications) && System.currentTimeMillis() < end; ) {
            waitFor(home, "Games");
        }
        assertTrue(installOffered(notifications));

        // installing: the button opens the game once its package is there, not when another app
        // arrives (the listener looks again a second after each arrival)
        button.performClick();
        arrive("com.example.other");
        assertEquals("Install", button.getCurrentText().toString());
        arrive("com.tencent.pubg.lite");
        assertEquals("Open", button.getCurrentText().toString());
    }

    /**
     * Installs the package in the shadow package manager and broadcasts ACTION_PACKAGE_ADDED with
     * a "package:" URI. It then advances the main looper by 1500 ms, which covers the listener's
     * one-second recheck with margin.
     */
    private static void arrive(String packageName) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /**
     * True when any posted notification has exactly this title and text; String.valueOf turns a
     * missing extra into "null", which never matches.
     */
    private static boolean installOffered(NotificationManager notifications) {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ("PUBG Lite".equals(String.valueOf(notification.extras.get(Notification.EXTRA_TITLE)))
                    && "Downloaded, tap to install".equals(String.valueOf(notification.extras.get(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }
}
