/*
 * Checks that a text moment in the home feed leads to its detail screen. The backend is seeded
 * from DATA, and the feed row holding the post's text is clicked. The activity intent Robolectric
 * recorded is then checked and used to build the detail activity. That activity must come to show
 * the post, both seeded comments and the author's nick.
 */
package com.tencent.wegame.moment.fmmoment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;

import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A text post tapped in the Post tab opens its detail page (the moment_detail link), which shows
 * the post's text (PostDetailFragment) and, below it, the post's comments from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PostDetailTest {

    /**
     * The comment list under "comments" is keyed by the moment's iid m2, so renaming the iid means
     * changing both. The moment's data field is itself a JSON string, hence the doubled escapes.
     */
    private static final String DATA = "{"
            + "\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"},{\"type\":102,\"name\":\"Me\"}],"
            + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}]},"
            + "\"moments\":["
            + "{\"iid\":\"m2\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"Which scope on the M416?\\\"}\","
            + "\"game_id\":0,\"time\":1700003600,\"show_flag\":1,\"can_great\":1,\"great_num\":4,\"comm_num\":2,"
            + "\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}}],"
            + "\"comments\":{\"m2\":["
            + "{\"id\":\"c1\",\"content\":\"The red dot\",\"nick\":\"Ann\",\"lasttime\":1700004000,\"totalup\":1},"
            + "{\"id\":\"c2\",\"content\":\"A 4x, always\",\"nick\":\"Cy\",\"lasttime\":1700005000,\"totalup\":2}]}}";

    /**
     * As a class rule the backend is set up once, before the first test, and shared by every test
     * in the class.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    @Test
    public void aTextPostsDetailShowsItsTextAndComments() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View text = waitFor(home, "Which scope on the M416?");
        FeedItemView row = null;
        // Climbs parent by parent while each parent is a View and stops at the first FeedItemView.
        // The click has to land on the whole row, not on the inner text view.
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof FeedItemView) {
                row = (FeedItemView) v;
                break;
            }
        }
        assertNotNull(row);
        row.performClick();

        // Robolectric records started activities rather than launching them, so the intent is
        // taken here and the detail activity is built from it by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MomentDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(MomentDetailActivity.class, next).setup().get();
        waitFor(detail, "Which scope on the M416?");
        waitFor(detail, "The red dot");
        waitFor(detail, "A 4x, always");
        List<String> shown = texts(detail.getWindow().getDecorView());
        // The nick is searched among all texts of the decor view; the whole list is the failure
        // message, so a miss shows everything on screen.
        assertTrue(shown.toString(), shown.contains("Bo"));
    }
}
