/*
 * Starts a BackendServer from a JSON data file and points the app's protocol layer and a system
 * property at it before the app runs; the server stops after the class. The start method builds
 * MainActivity and lets replies arrive with settle. It signs in when asked, then prints the
 * visible texts and renders the window to a PNG with show. Given a link, it routes it and shows
 * the activity the router started, and reuses MainActivity through newIntent when the link leads
 * back home.
 */
package com.tencent.wegame.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.LoginActivity;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import lib.base.service.core.ServiceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (surefire's default includes skip it): starts the backend
 * stand-in with the data file -Dstart.data (default stubs/backend/sample-data.json), then the app as
 * Android does, the manifest's Application and then the launcher Activity. It prints the texts on
 * screen and writes target/start.png. Given -Dstart.user and -Dstart.password it signs in with that
 * account of the data file as a user does (the login link). Given -Dstart.link=LINK it then opens that link the way the
 * app's router does and prints and writes the screen it leads to (target/start-link.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Set once in startBackend and stopped in stopBackend.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        // The data file path is resolved against the process's working directory unless it is
        // absolute.
        backend = BackendServer.start(new File(System.getProperty("start.data", "stubs/backend/sample-data.json")));
        // Must run before any activity is built, so that the app's requests go to this server.
        ProtocolType.setBackend(backend.url());
        // the video ad SDK's stand-in asks the same address for ads
        System.setProperty("wegame.backend", backend.url());
        System.out.println("backend stand-in at " + backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // setup() creates, starts and resumes the activity and makes its window visible, so the
        // screen exists before settle lets its requests finish.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        String user = System.getProperty("start.user");
        // Sign-in is skipped when start.user is unset or empty; a missing password is passed as
        // the empty string.
        if (user != null && !user.isEmpty()) {
            signIn(home.get(), user, System.getProperty("start.password", ""));
        }
        show(home.get(), "start");

        String link = System.getProperty("start.link");
        if (link == null || link.isEmpty()) {
            return;
        }
        System.out.println("opening " + link);
        AppRouter.getInstance().open(home.get(), link);
        settle();
        // The router's intent is only recorded; nothing has been built for it yet.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // No recorded intent, or one without a component, means the link started no activity, so
        // the current home screen is shown.
        if (next == null || next.getComponent() == null) {
            show(home.get(), "start-link");
        } else if (next.getComponent().getClassName().equals(MainActivity.class.getName())) {
            // newIntent delivers the link to the existing home activity instead of building a
            // second one.
            home.newIntent(next);
            settle();
            show(home.get(), "start-link");
        } else {
            // Any other target is loaded by its class name, must be an Activity subclass, and is
            // built from the link's intent.
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            settle();
            show(activity, "start-link");
        }
    }

    /**
     * Signs in as a user does: opens the login link, taps "Sign in with QQ" and fills in the sign-in
     * service's form with an account of the data file.
     */
    private static void signIn(Activity home, String user, String password) throws InterruptedException {
        // As with the start link, the login link is only recorded, so LoginActivity is built from
        // the recorded intent.
        AppRouter.getInstance().open(home, "wegame://app_login");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        QQSignIn.fillIn(login, user, password);
        settle();
        // Printing the login screen after settling shows what the sign-in attempt left on it,
        // including when it failed.
        printTexts(login.getWindow().getDecorView(), "  ");
        System.out.println("signed in: " + ServiceManager.getService(SessionServiceProtocol.class).userId());
    }

    /** Runs the main thread's messages while the requests to the backend come back. */
    private static void settle() throws InterruptedException {
        // Waits start.wait milliseconds (3000 by default) in 50 ms steps and never stops early;
        // the extra run after the loop delivers what came due during the last sleep.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 3000L);
        while (System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(50);
        }
        DeviceClock.run();
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName());
        printTexts(root, "  ");
        // A fixed 1080 by 1920 frame, measured exactly, so the screenshot size does not depend on
        // the display Robolectric simulates.
        int width = 1080;
        int height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Draws the whole decor view into the bitmap after the measure and layout above have given
        // it a size.
        root.draw(new Canvas(bitmap));
        // Writes into target, which must already exist; the name chooses start.png or
        // start-link.png.
        File png = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getPath());
    }

    private static void printTexts(View view, String indent) {
        // Views that are not visible are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts are printed, depth-first in child order, all with the same indent.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
