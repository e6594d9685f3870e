/*
 * Robolectric tests of signing in, signing out and ticket renewal against TestBackend.sampleData,
 * whose accounts 1001 and 1002 are signed into with ada-pass and ben-pass. The tests check results
 * through the session registered in ServiceManager, and they simulate a new app start by calling
 * new LoginModule().init, which restores or drops the saved sign-in. Screens are driven through
 * QQSignIn's helpers and ScreenTexts.waitFor; slow steps are polled with waitUntil, which fails
 * when DeviceClock.runUntil gives up.
 */
package com.tencent.wegame.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.FacebookLoginResult;
import com.google.gson.JsonObject;
import com.tencent.wegame.comment.CommentDialogActivity;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.service.business.LoginServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.util.Arrays;
import java.util.Date;
import java.util.function.BooleanSupplier;

import lib.base.service.core.ServiceManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Signing in from the app's start as a user does: a guest who needs an account gets the login
 * screen, signs in with an account of the backend stand-in's data, and the session, the saved
 * sign-in, the ticket keeper and signing out follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * Looked up on every call, so each check sees whichever session service is currently
     * registered.
     */
    private static SessionServiceProtocol session() {
        return ServiceManager.getService(SessionServiceProtocol.class);
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        assertTrue("did not happen in time", DeviceClock.runUntil(done));
    }

    @Test
    public void guestWhoWantsToCommentSignsInAndSeesTheirNick() throws Exception {
        assertFalse(session().isUserLoggedIn());
        // The comment dialog is opened from its link; sending a comment as a guest should start
        // the login screen instead of posting.
        CommentDialogActivity comments = Robolectric.buildActivity(CommentDialogActivity.class, new Intent(
                Intent.ACTION_VIEW, Uri.parse("wegame://dialog_comment?iid=m1&uid=7&comment_num=0&type=2&gameId=0")))
                .setup().get();
        ((EditText) comments.findViewById(com.tencent.wegame.comment.R.id.comment_input)).setText("Hello");
        comments.findViewById(com.tencent.wegame.comment.R.id.comment_send).performClick();
        // The login screen is started from the application, so its intent is read from the
        // application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        QQSignIn.fillIn(screen, "1001", "ada-pass");
        // The login screen closes itself with RESULT_OK once sign-in succeeds.
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1001", session().userId());
        // The profile arrives after the session, so the test polls until the master profile has
        // the nick Ada from the backend.
        waitUntil(() -> CoreContext.getUserProfileManager().getMasterProfile() != null
                && "Ada".equals(CoreContext.getUserProfileManager().getMasterProfile().getNickName()));
        ScreenTexts.waitFor(QQSignIn.openLoginScreen(), "Signed in as Ada");
    }

    @Test
    public void signedInAppOutlivesThePublishConfigPoll() throws Exception {
        // The loop runs six seconds of real time to get past the publish module's config request
        // at five seconds, running due work every 50 ms; the session must still be signed in
        // afterwards.
        QQSignIn.signIn("1002", "ben-pass");
        // five seconds after start the publish module asks for its config with the app's id
        long end = System.currentTimeMillis() + 6000;
        while (System.currentTimeMillis() < end) {
            DeviceClock.run();
            Thread.sleep(50);
        }
        assertTrue(session().isUserLoggedIn());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysAGuest() throws Exception {
        LoginActivity screen = QQSignIn.openLoginScreen();
        QQSignIn.fillIn(screen, "1001", "not-her-password");
        ScreenTexts.waitFor(screen, "Sign-in failed: wrong account or password");
        assertFalse(screen.isFinishing());
        assertFalse(session().isUserLoggedIn());
    }

    @Test
    public void nextStartIsStillSignedInUntilSigningOut() throws Exception {
        QQSignIn.signIn("1002", "ben-pass");
        // The web ticket is kept to check that a new start restores the same one and does not
        // issue a new one.
        String ticket = session().webToken();

        new LoginModule().init(RuntimeEnvironment.getApplication());
        assertEquals("1002", session().userId());
        assertEquals(ticket, session().webToken());

        // The sign-out button is found on a newly opened login screen.
        ScreenTexts.waitFor(QQSignIn.openLoginScreen(), "Sign out").performClick();
        assertFalse(session().isUserLoggedIn());
        // After signing out, a new start finds no saved sign-in to restore.
        new LoginModule().init(RuntimeEnvironment.getApplication());
        assertFalse(session().isUserLoggedIn());
    }

    @Test
    public void ticketKeeperRenewsTheTicketAndSignsOutWhenItIsRefused() throws Exception {
        QQSignIn.fillIn(QQSignIn.openLoginScreen(), "1001", "ada-pass");
        // A non-empty third-party token marks the end of sign-in; its first value is the base for
        // the renewal check.
        waitUntil(() -> !session().thirdToken().isEmpty());
        String first = session().thirdToken();
        LoginServiceProtocol login = ServiceManager.getService(LoginServiceProtocol.class);

        // the backend refused the session's ticket (HTTP 402): the keeper renews the SSO ticket
        login.tryRequestWt();
        waitUntil(() -> !session().thirdToken().equals(first));
        assertTrue(session().isUserLoggedIn());

        // the SSO service no longer knows the ticket: the renewal is refused and the user signed out
        backend.data().add("tickets", new JsonObject());
        login.tryRequestWt();
        waitUntil(() -> !session().isUserLoggedIn());
    }

    @Test
    public void facebookLoginResultBecomesTheSessionOfItsAccount() throws Exception {
        // The SDK's application id matches the one in the AccessToken built below.
        FacebookSdk.setApplicationId("100200300");
        LoginActivity screen = QQSignIn.openLoginScreen();
        ScreenTexts.waitFor(screen, "Sign in with Facebook").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());

        AccessToken token = new AccessToken("fb-token", "100200300", "fb-1001",
                Arrays.asList("public_profile", "email"), null, null, new Date(System.currentTimeMillis() + 3_600_000),
                null, null);
        // Delivers the login result to the screen as if FacebookActivity had returned it.
        shadowOf(screen).receiveResult(login.intent, Activity.RESULT_OK, FacebookLoginResult.of(login.intent, token));
        waitUntil(screen::isFinishing);
        // The Facebook account fb-1001 maps to backend user 1001, while userAccount keeps the
        // Facebook id.
        assertEquals("1001", session().userId());
        assertEquals("fb-1001", session().userAccount());
        assertNotEquals("", session().webToken());

        // the next start signs in again as the same Facebook account
        new LoginModule().init(RuntimeEnvironment.getApplication());
        assertEquals("fb-1001", session().userAccount());
    }
}
