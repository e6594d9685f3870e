/*
 * Drives the profile-edit activity and the image chooser under Robolectric against a class-wide
 * test backend seeded with sample data, which stores profiles in "profiles" keyed by account id.
 * openAsAda signs in account "1001" and follows the user_profile_setting link. It then builds the
 * activity from the recorded intent and waits until the nick box shows the nick the backend holds,
 * so edits start from a loaded profile. Asynchronous steps go through waitUntil, which asserts
 * that DeviceClock.runUntil saw the condition hold. Saves are confirmed by the latest toast's text
 * and by reading the backend's JSON afterwards.
 */
package com.tencent.wegame.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.ScreenTexts;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The edit-profile screen, opened by its link (the Me tab's "Edit profile" row) for a user signed
 * in with an account of the backend stand-in: a changed nick and introduction are saved at the
 * backend and become the user's profile, the others stay as the backend holds them (also when the
 * profile failed to load); an empty or taken nick shows its tip.
 */
@RunWith(RobolectricTestRunner.class)
public class UserProfileScreenTest {

    /**
     * The tests expect the sample data to hold profile "1001" with a nick_name and a gender shown
     * as "Male", and another profile already using the nick typed in the taken-nick test.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * Fails the test with a fixed message if the condition never held before DeviceClock.runUntil
     * gave up.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        assertTrue("did not happen in time", DeviceClock.runUntil(done));
    }

    /** Signed in as Ada, the screen opened by its link, with her profile (as the backend holds it) loaded. */
    private static TGPUserProfileActivity openAsAda() throws InterruptedException {
        QQSignIn.signIn("1001", "ada-pass");
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(), "wegame://user_profile_setting");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TGPUserProfileActivity screen = Robolectric.buildActivity(TGPUserProfileActivity.class, next).setup().get();
        EditText nick = screen.findViewById(R.id.nick_edit_view);
        // Read after the screen is built. The wait ends only once the loaded nick reached the box,
        // which marks the profile load as finished.
        String held = adaAtTheBackend().get("nick_name").getAsString();
        waitUntil(() -> held.equals(nick.getText().toString()));
        return screen;
    }

    /**
     * Returns the backend's live object, so reads made after a save see the saved values.
     */
    private static JsonObject adaAtTheBackend() {
        return backend.data().getAsJsonObject("profiles").getAsJsonObject("1001");
    }

    @Test
    public void savesTheNickAndIntroductionAtTheBackend() throws Exception {
        TGPUserProfileActivity screen = openAsAda();
        ((EditText) screen.findViewById(R.id.nick_edit_view)).setText("Ada L");
        ((EditText) screen.findViewById(R.id.et_introduce)).setText("Plays at night");
        ScreenTexts.waitFor(screen, "Done").performClick();

        waitUntil(() -> "Profile saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ada L", adaAtTheBackend().get("nick_name").getAsString());
        assertEquals("Plays at night", adaAtTheBackend().get("introduce").getAsString());
        // The save also updates the signed-in user's in-app profile, not only the backend.
        assertEquals("Ada L", CoreContext.getUserProfileManager().getMasterProfile().getNickName());
        // A successful save closes the screen.
        waitUntil(screen::isFinishing);
    }

    @Test
    public void aNickSavedAfterTheProfileFailedToLoadLeavesTheRestAsTheBackendHoldsIt() throws Exception {
        QQSignIn.signIn("1001", "ada-pass");
        // while the screen loads it, the backend finds no profile of hers
        JsonObject ada = backend.data().getAsJsonObject("profiles").remove("1001").getAsJsonObject();
        // An untouched copy, used at the end to check that every field but the nick stayed the
        // same.
        JsonObject held = ada.deepCopy();
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(), "wegame://user_profile_setting");
        TGPUserProfileActivity screen = Robolectric.buildActivity(TGPUserProfileActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        EditText nick = screen.findViewById(R.id.nick_edit_view);
        View done = ScreenTexts.waitFor(screen, "Done");
        // the nick counts as changed once the failed load left the screen a blank profile
        waitUntil(() -> {
            nick.setText("Ada N");
            return done.isEnabled();
        });
        // Puts the profile back before saving, so the save finds it.
        backend.data().getAsJsonObject("profiles").add("1001", ada);
        done.performClick();

        waitUntil(() -> "Profile saved".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject saved = ada.deepCopy();
        // remove returns the removed nick, so it can be checked and dropped in one step. The rest
        // of the saved object is then compared with the held copy.
        assertEquals("Ada N", saved.remove("nick_name").getAsString());
        held.remove("nick_name");
        assertEquals(held, saved);
    }

    @Test
    public void emptyOrTakenNickShowsItsTip() throws Exception {
        TGPUserProfileActivity screen = openAsAda();
        EditText nick = screen.findViewById(R.id.nick_edit_view);
        String held = nick.getText().toString();
        nick.setText("");
        ScreenTexts.waitFor(screen, "Done").performClick();
        // The empty-nick tip is expected after one clock run, without a wait loop.
        DeviceClock.run();
        assertEquals("Please enter a nickname", ShadowToast.getTextOfLatestToast());

        nick.setText("Ben");
        ScreenTexts.waitFor(screen, "Done").performClick();
        waitUntil(() -> "This nickname is taken, please choose another".equals(ShadowToast.getTextOfLatestToast()));
        // After the taken-nick refusal, the backend still holds the nick from before the test.
        assertEquals(held, adaAtTheBackend().get("nick_name").getAsString());
    }

    @Test
    public void theHeldGenderShowsAndAChosenOneIsSavedAndShownAgain() throws Exception {
        TGPUserProfileActivity screen = openAsAda();
        assertEquals("Male", ((TextView) screen.findViewById(R.id.gender_view)).getText().toString());
        screen.findViewById(R.id.gender_view).performClick();
        // The dialog's content view has the menu as its first child, and the menu has the list as
        // its second child.
        ViewGroup menu = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ((ListView) menu.getChildAt(1)).performItemClick(null, 1, 1);
        ScreenTexts.waitFor(screen, "Done").performClick();
        waitUntil(() -> "Profile saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, adaAtTheBackend().get("gender").getAsInt());

        // Opens a new screen, so the shown gender comes from the backend's saved profile.
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(), "wegame://user_profile_setting");
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        TextView gender = Robolectric.buildActivity(TGPUserProfileActivity.class, again).setup().get().findViewById(R.id.gender_view);
        waitUntil(() -> "Female".equals(gender.getText().toString()));
    }

    @Test
    public void aPhotoTakenWithTheCameraIsTheChosenPicture() throws Exception {
        // The take_photo extra makes the chooser start the camera for a result right away.
        Intent take = new Intent(RuntimeEnvironment.getApplication(), TGPImageChooseActivity.class).putExtra("take_photo", true);
        TGPImageChooseActivity chooser = Robolectric.buildActivity(TGPImageChooseActivity.class, take).setup().get();
        Intent camera = shadowOf(chooser).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes three bytes to the cache file so that a picture file exists when the camera
        // result arrives.
        File picture = new File(chooser.getCacheDir(), "head_picture.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // Delivers the camera's result with the output URI it was given.
        shadowOf(chooser).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(output));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The path returned to the caller is expected to be that cache file's absolute path.
        assertEquals(picture.getAbsolutePath(),
                shadowOf(chooser).getResultIntent().getStringExtra(TGPImageChooseActivity.EXTRA_IMAGE_PATH));
    }
}
