/*
 * Opens a topic page through the app router and checks what it lists against the fixed DATA. open
 * follows the router's started intent into a built TopicMomentActivity. The tests then poll with
 * waitFor, while waitBefore and featuredShown check the order and filtering of the texts on the
 * topic's pages.
 */
package com.tencent.wegame.moment;

import static com.tencent.wegame.moment.ScreenTexts.find;
import static com.tencent.wegame.moment.ScreenTexts.texts;
import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.PopupWindow;

import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.main.DeviceClock;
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
 * A topic's page, opened by its link (as a tap on a #topic# in a moment opens it): the topic's
 * name and counts, its moments newest first or most liked first, its featured moments, and the
 * empty and unknown topics.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicMomentTest {

    /**
     * Only x1 and x2 carry topic t1, so t1 counts 2 posts and x3 must never show on its page. By
     * time x1 is newer; by great_num x2 leads 9 to 1; of t1's moments only x2 has essential_code
     * 1. t2 has no moments at all.
     */
    private static final String DATA = "{\"bottomTabs\":[],\"comments\":{},"
            + "\"topics\":[{\"topicid\":\"t1\",\"topic_name\":\"Best drops\",\"read_num\":10},{\"topicid\":\"t2\",\"topic_name\":\"Quiet corner\"}],"
            + "\"moments\":["
            + moment("x1", "Early drop", 1700000900, 1, 0, "t1") + ","
            + moment("x2", "Late loot", 1700000100, 9, 1, "t1") + ","
            + moment("x3", "Other talk", 1700000500, 5, 1, "t3") + "]}";

    private static String moment(String iid, String text, long time, int likes, int elite, String topic) {
        // The data field is itself a JSON string, so its quotes are escaped twice. text is
        // inserted unescaped and must hold no quotes or backslashes.
        return "{\"iid\":\"" + iid + "\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"" + text + "\\\"}\",\"game_id\":26,"
                + "\"time\":" + time + ",\"great_num\":" + likes + ",\"essential_code\":" + elite + ",\"show_flag\":1,"
                + "\"topic_ctx\":[{\"topicid\":\"" + topic + "\",\"content\":\"#\"}],\"owner_info\":{\"uid\":\"1001\",\"nick\":\"Ann\"}}";
    }

    @ClassRule
    public static final TestBackend backend = TestBackend.of(DATA);

    private static Activity open(String topicId) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRouter.getInstance().open(home, "wegame://moment_topic_detail?topic_id=" + topicId + "&game_id=26");
        // The router starts the topic screen by an intent, so the recorded intent's target is
        // checked and then used to build the activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TopicMomentActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TopicMomentActivity.class, next).setup().get();
    }

    /** Waits until the topic's pages show first before second (the featured page may show second alone first). */
    private static void waitBefore(Activity screen, String first, String second) throws InterruptedException {
        // List.toString joins the texts in view-tree order, so the match holds only when first
        // appears before second. Both go into the pattern as is and must contain no regex
        // metacharacters.
        waitFor(screen, () -> texts(screen.findViewById(MomentViewIds.viewpager)).toString().matches(".*" + first + ".*" + second + ".*"));
    }

    @Test
    public void aTopicListsItsMomentsInBothOrdersAndItsFeaturedOnes() throws Exception {
        Activity screen = open("t1");
        waitFor(screen, "Best drops");
        // The stored read_num is 10, yet 11 reads are expected here.
        waitFor(screen, "11 reads · 2 posts");
        waitBefore(screen, "Early drop", "Late loot");
        assertTrue(find(screen.getWindow().getDecorView(), "Other talk") == null);

        screen.findViewById(MomentViewIds.order_selector_btn_view).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup's content is not laid out with the activity's window, so it is measured and
        // laid out by hand before its texts can be found.
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 600, 600);
        View option = find(content, "Most liked");
        // The click goes to the list row, the ancestor that is a direct child of the RecyclerView,
        // not to the text view inside it.
        while (!(option.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            option = (View) option.getParent();
        }
        option.performClick();
        DeviceClock.run();
        long end = System.currentTimeMillis() + 8000;
        // Each pass reruns the main thread and layout through waitFor, which also fails if "Early
        // drop" stays hidden for 15 seconds. The assert ends the loop after 8 seconds.
        while (!texts(screen.findViewById(MomentViewIds.viewpager)).toString().matches(".*Late loot.*Early drop.*")) {
            assertTrue("the order did not change", System.currentTimeMillis() < end);
            waitFor(screen, "Early drop");
        }

        // The featured tab lists only the topic's featured moment.
        ((ViewPager) screen.findViewById(MomentViewIds.viewpager)).setCurrentItem(1);
        end = System.currentTimeMillis() + 8000;
        // Page 1 is the featured tab. Polling ends when some page shows x2's text without x1's.
        while (!featuredShown((TopicMomentActivity) screen)) {
            assertTrue("the featured tab did not list its moment", System.currentTimeMillis() < end);
            waitFor(screen, "Late loot");
        }
    }

    private static boolean featuredShown(TopicMomentActivity screen) {
        boolean shown = false;
        for (android.support.v4.app.Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Only top-level fragments are checked, and a page without a view counts as empty. One
            // matching page is enough.
            List<String> texts = page.getView() == null ? java.util.Collections.emptyList() : texts(page.getView());
            shown |= texts.contains("Late loot") && !texts.contains("Early drop");
        }
        return shown;
    }

    @Test
    public void anEmptyTopicShowsItsEmptyStateAndAnUnknownOneItsError() throws Exception {
        Activity quiet = open("t2");
        waitFor(quiet, "Quiet corner");
        // t2 exists but has no moments, so the empty-state text is expected. t9 is not among the
        // topics, so an error naming it is expected.
        waitFor(quiet, "还没有动态内容");
        Activity unknown = open("t9");
        waitFor(unknown, "no topic t9");
    }
}
