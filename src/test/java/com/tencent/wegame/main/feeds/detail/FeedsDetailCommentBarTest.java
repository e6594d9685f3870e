/*
 * Signs in as account 1002 and opens the video detail page for the sample data's
 * sample-video-news-1 content. Tapping Follow must add the author, 1001, to that user's follows in
 * the server's data and relabel the button. Tapping the comment count must start
 * CommentDialogActivity with the content's game as gameId, and sending text there must append a
 * comment to that content's list on the server.
 */
package com.tencent.wegame.main.feeds.detail;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonArray;

import com.tencent.wegame.comment.CommentDialogActivity;
import com.tencent.wegame.comment.R;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A feed's detail page, signed in: following its author is posted to the backend stand-in, and
 * the comment bar opens the content's comment dialog (with its game and kind), where a comment posts
 * and shows its poster's nick.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsDetailCommentBarTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    @Test
    public void theAuthorIsFollowedAndTheCommentBarOpensTheDialogWhereACommentPosts() throws Exception {
        // The follow is stored under this id, 1002, in userRelations, which the check below reads.
        QQSignIn.signIn("1002", "ben-pass");
        FeedsVideoDetailActivity detail = Robolectric.buildActivity(FeedsVideoDetailActivity.class, new Intent(
                Intent.ACTION_VIEW, Uri.parse("wegame://feeds_video_detail?content_id=sample-video-news-1"))).setup().get();
        waitFor(detail, "Erangel in 60 seconds");
        waitFor(detail, "Follow").performClick();
        waitFor(detail, "Following");
        // Reads the first entry of 1002's follows, so the data must hold no earlier follow for
        // this user.
        assertEquals("1001", backend.data().getAsJsonObject("userRelations").getAsJsonObject("1002")
                .getAsJsonArray("follows").get(0).getAsJsonObject().get("user_id").getAsString());

        waitFor(detail, "1 comments").performClick();
        // The dialog is started through the application, so its intent is read from the
        // application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentDialogActivity.class.getName(), opened.getComponent().getClassName());
        // The content's game travels as the gameId query parameter of the intent's data.
        assertEquals("10", opened.getData().getQueryParameter("gameId"));
        CommentDialogActivity dialog = Robolectric.buildActivity(CommentDialogActivity.class, opened).setup().get();
        waitFor(dialog, "Pochinki every time");
        ((EditText) dialog.findViewById(R.id.comment_input)).setText("Georgopol for me");
        dialog.findViewById(R.id.comment_send).performClick();
        JsonArray comments = backend.data().getAsJsonObject("comments").getAsJsonArray("sample-video-news-1");
        // Posting is asynchronous: runUntil drives the main looper until the server's list has a
        // second entry, the one comment already there ("1 comments") plus this one.
        DeviceClock.runUntil(() -> comments.size() >= 2);
        // The newest comment is the list's last element. After that, the nick must show twice in
        // the dialog: on the comment that was there and on the one just posted by the signed-in
        // user.
        assertEquals("Georgopol for me", comments.get(comments.size() - 1).getAsJsonObject().get("content").getAsString());
        // The new comment shows its poster's nick, beside the one already there.
        waitFor(dialog, () -> java.util.Collections.frequency(com.tencent.wegame.moment.ScreenTexts.texts(dialog.getWindow().getDecorView()), "Ben") == 2);
    }
}
