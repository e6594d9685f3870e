/*
 * Opens settings screens through AppRouter links and checks what they lead to. The permission
 * screen's telephone button opens WebViewActivity on a policy page served by the sample backend. A
 * language picked on the language screen wins over the system locale the next time MainActivity
 * starts. open builds the target activity from the intent the router started, and tap climbs to
 * the first ancestor with a click listener.
 */
package com.tencent.wegame.settings;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.tencent.wegame.core.WebViewActivity;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings screens opened by their links: the permission screen's policy page on the backend,
 * and the language chosen on the language screen, which a restart keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    private static <T extends Activity> T open(String link, Class<T> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.getInstance().open(from, link);
        // The router starts from a fresh activity, so the intent is read from that activity's
        // shadow and the screen is built from it.
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the view, or the nearest of its parents that takes taps. */
    private static void tap(android.view.View view) {
        // Climbs only while the parent is a View. If no view on the way has a listener, the
        // topmost view is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
            view = (android.view.View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void thePermissionScreensPolicyPageOpensFromTheBackend() throws Exception {
        SecuritySettingActivity screen = open("wegame://security_setting", SecuritySettingActivity.class);
        screen.findViewById(com.guide.tips.tracker.free.booster.PUBGLite.R.id.button_tel_setting).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page address travels as the "url" query parameter of the intent's data Uri, not as
        // the Uri itself.
        String page = web.getData().getQueryParameter("url");
        assertEquals(backend.url() + "/app/base/lawpage/telephone.html", page);
        // Fetches the page over HTTP from the backend to confirm it is really served with the
        // expected text.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Phone permission"));
        }
    }

    @Test
    public void theChosenLanguageSurvivesARestart() throws Exception {
        TGPLanguageSettingActivity screen = open("wegame://language_setting", TGPLanguageSettingActivity.class);
        String chinese = Locale.SIMPLIFIED_CHINESE.getDisplayName(Locale.SIMPLIFIED_CHINESE);
        // The first character of the display name is dropped before matching, so the lookup is on
        // the rest of the label; "Done" then confirms the choice.
        tap(waitFor(screen, chinese.substring(1)));
        tap(waitFor(screen, "Done"));

        // the app comes back in the system's language
        Application app = RuntimeEnvironment.getApplication();
        // Both the JVM default locale and the app's resource configuration are set to English. A
        // Chinese locale on the new MainActivity can then only come from the saved choice.
        Locale.setDefault(Locale.ENGLISH);
        Configuration config = app.getResources().getConfiguration();
        config.setLocale(Locale.ENGLISH);
        app.getResources().updateConfiguration(config, app.getResources().getDisplayMetrics());

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Locale.SIMPLIFIED_CHINESE, home.getResources().getConfiguration().locale);
    }
}
