/*
 * Drives the open-API authorisation screen the way a calling app would. open signs in user 1001
 * and installs a signed package for the caller in Robolectric's package manager. It then starts
 * WGAAuthProActivity with the SDK extras, a checksum over content, SDK version and package, and
 * two scopes. answer polls until the screen finishes, then reads the intent sent back to the
 * caller. The tests accept or go back and check the returned uri; an accepted code is checked
 * against authCodes in the backend's data.
 */
package com.tencent.wegame.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.openapi.authopenpro.WGAAuthProActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app's authorisation request (the intent its SDK sends) to a signed-in user: the screen
 * shows the app's name and the scopes it asks for; accepting sends the app an auth code from the
 * backend stand-in, refusing sends it the error.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthProScreenTest {

    /**
     * The caller's package; the request names it and the answer must be addressed to it.
     */
    private static final String CALLER = "com.example.squad";
    private static final String CONTENT = "wegame://oauth?appid=3001&app_key=squad-key";

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /** Signed in as Ada, the screen opened by the calling app's request, showing what it asks. */
    private static WGAAuthProActivity open() throws InterruptedException {
        QQSignIn.signIn("1001", "ada-pass");
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo caller = new PackageInfo();
        caller.packageName = CALLER;
        caller.applicationInfo = new ApplicationInfo();
        caller.applicationInfo.packageName = CALLER;
        // Installed before the screen is built, so the package the request names exists on the
        // device.
        caller.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(caller);
        // The checksum comes from AppPackageUtils over the same content, version 1 and package the
        // extras carry. _wga_msg_content, _wga_msg_sdkversion and _wga_msg_app_pkgname must stay
        // in step with it.
        Intent request = new Intent().setClassName(app, WGAAuthProActivity.class.getName())
                .putExtra("_wga_msg_sdkversion", 1)
                .putExtra("_wga_msg_app_pkgname", CALLER)
                .putExtra("_wga_msg_content", CONTENT)
                .putExtra("_wga_msg_checksum", AppPackageUtils.buildSignToken(CONTENT, 1, CALLER))
                .putExtra("_wgaapi_command_type", 1001)
                .putExtra("_wgaapi_command_type_version", 1)
                .putExtra("_wgaapi_sendauth_req_scope", "get_user_info get_game_record")
                .putExtra("_wgaapi_sendauth_req_state", "s-42")
                .putExtra("_wgaapi_sendauth_callback_uri", "squad://wegame_auth");
        WGAAuthProActivity screen = Robolectric.buildActivity(WGAAuthProActivity.class, request).setup().get();
        // The app's name and one line per requested scope must show before a test acts on the
        // screen.
        ScreenTexts.waitFor(screen, "Squad Stats");
        ScreenTexts.waitFor(screen, "Your nickname and picture");
        ScreenTexts.waitFor(screen, "Your match records");
        return screen;
    }

    /** What the screen sent back to the calling app. */
    private static Uri answer(WGAAuthProActivity screen) throws InterruptedException {
        // Polls up to eight seconds for the screen to finish, running DeviceClock each round; on
        // timeout it goes on and checks the next started activity anyway.
        long end = System.currentTimeMillis() + 8000;
        while (!screen.isFinishing() && System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(20);
        }
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CALLER, sent.getPackage());
        // The answer goes to the scheme of the callback uri given in the request.
        assertEquals("squad", sent.getData().getScheme());
        return sent.getData();
    }

    @Test
    public void acceptingSendsTheAppAnAuthCodeFromTheBackend() throws Exception {
        WGAAuthProActivity screen = open();
        ScreenTexts.waitFor(screen, "Authorize").performClick();
        Uri answer = answer(screen);
        // Error code 0 marks success, and the state s-42 sent in the request must come back
        // unchanged.
        assertEquals("0", answer.getQueryParameter("_wgaapi_baseresp_errcode"));
        assertEquals("s-42", answer.getQueryParameter("_wgaapi_sendauth_resp_state"));
        String code = answer.getQueryParameter("_wgaapi_sendauth_resp_token");
        // The returned token must be a key of authCodes in the backend's data, and that entry must
        // name the signed-in user 1001.
        assertTrue(backend.data().getAsJsonObject("authCodes").has(code));
        assertEquals("1001", backend.data().getAsJsonObject("authCodes").getAsJsonObject(code).get("user_id").getAsString());
    }

    @Test
    public void refusingSendsTheAppTheError() throws Exception {
        WGAAuthProActivity screen = open();
        // Going back is the refusal: the answer must carry error code -2 and the screen's own
        // openapi_user_cancle string.
        screen.onBackPressed();
        Uri answer = answer(screen);
        assertEquals("-2", answer.getQueryParameter("_wgaapi_baseresp_errcode"));
        assertEquals(screen.getString(StringIds.openapi_user_cancle), answer.getQueryParameter("_wgaapi_baseresp_errstr"));
    }
}
