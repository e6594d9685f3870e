/*
 * Static test steps for QQ sign-in. openLoginScreen builds LoginActivity from the app_login link,
 * and fillIn taps the QQ button and fills the dialog's two fields. signIn chains both, then runs
 * the main looper until the registered session reports a signed-in user. Tests that need to
 * inspect the screen in between call the first two steps separately.
 */
package com.tencent.wegame.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import lib.base.service.core.ServiceManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Signing in with a QQ account of the backend stand-in's data, as a user does on the login screen. */
public final class QQSignIn {

    /**
     * Not instantiable; every member is static.
     */
    private QQSignIn() {
    }

    /** The login screen as the app_login link opens it. */
    public static LoginActivity openLoginScreen() {
        return Robolectric.buildActivity(LoginActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("wegame://app_login"))).setup().get();
    }

    /** Taps "Sign in with QQ" and fills in the sign-in service's form. */
    public static void fillIn(LoginActivity screen, String userId, String password) throws InterruptedException {
        ScreenTexts.waitFor(screen, "Sign in with QQ").performClick();
        // Takes the newest dialog Robolectric has seen, so the tap just before it must be what
        // showed the form.
        AlertDialog form = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The form's view must hold the user id field at index 0 and the password field at index
        // 1; any other layout makes these casts fail.
        ViewGroup fields = (ViewGroup) shadowOf(form).getView();
        ((EditText) fields.getChildAt(0)).setText(userId);
        ((EditText) fields.getChildAt(1)).setText(password);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Signs in and waits until the session is signed in. */
    public static void signIn(String userId, String password) throws InterruptedException {
        fillIn(openLoginScreen(), userId, password);
        SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
        // Fails the test if the session is not signed in within runUntil's 20-second limit.
        assertTrue("not signed in", DeviceClock.runUntil(session::isUserLoggedIn));
    }
}
