/*
 * Tests the comment dialog against a BackendServer started once from a JSON file written into a
 * temporary folder; the tests also read that server's data back to see what the app posted.
 * Content m1 has two comments, m2 has one with a tgpid, m3 has twenty-five generated ones, and m4
 * has none but owns a home-feed moment. Before each test the backend address, app context, app
 * info and network config are set and user 1001 signs in. Activities are then built from a link or
 * from extras, and waitFor polls the visible texts of the laid-out view tree for up to ten seconds
 * while running the main looper.
 */
package com.tencent.wegame.comment;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.request.NetworkConfig;
import backend.BackendServer;

import com.google.gson.JsonObject;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.base.service.core.ServiceManager;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comment dialog opened the way the dialog_comment link opens it: the hot comment and all
 * comments of the content come from the backend stand-in, and a comment written in the input is
 * posted, shown on top of the list and counted; pulling up loads the next ten; a comment can be
 * liked and replied to. A comment written from a moment's card counts on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentDialogActivityTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by all tests and changed by them through posted comments, likes and replies, which is
     * why each test works on its own content id.
     */
    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        File data = folder.newFile("data.json");
        StringBuilder many = new StringBuilder();
        // Generates p1 to p25 with content "Comment i" and lasttime i, so newest first runs from
        // Comment 25 down to Comment 1.
        for (int i = 1; i <= 25; i++) {
            many.append(i > 1 ? "," : "").append("{\"id\": \"p").append(i).append("\", \"content\": \"Comment ")
                    .append(i).append("\", \"lasttime\": ").append(i).append("}");
        }
        // In m1 the older comment has more likes (7 against 3), so it tops the hot list while the
        // newer one tops all comments. The moment m4 has an empty comment list but states comm_num
        // 2, which is the count its card shows.
        Files.write(data.toPath(), ("{\"comments\": {\"m1\": ["
                + "{\"id\": \"c1\", \"content\": \"First!\", \"nick\": \"Ann\", \"lasttime\": 200, \"totalup\": 3},"
                + "{\"id\": \"c2\", \"content\": \"Nice match\", \"nick\": \"Bo\", \"lasttime\": 100, \"totalup\": 7}],"
                + "\"m2\": [{\"id\": \"d1\", \"content\": \"Good luck\", \"nick\": \"Cy\", \"lasttime\": 50, \"totalup\": 1, \"tgpid\": 1003}],"
                + "\"m3\": [" + many + "], \"m4\": []},"
                + "\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"}],"
                + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}]},"
                + "\"moments\":[{\"iid\":\"m4\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"Squad up?\\\"}\",\"game_id\":0,"
                + "\"time\":1700000000,\"show_flag\":1,\"comm_num\":2,\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}}]}")
                .getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void configure() throws IOException {
        // Points the app's requests at this class's server before any screen is built.
        ProtocolType.setBackend(backend.url());
        com.tencent.wegame.core.AppContext.init(RuntimeEnvironment.getApplication());
        com.tencent.wegame.framework.common.app.AppInfo.init(RuntimeEnvironment.getApplication());
        NetworkConfig.INSTANCE.configure(RuntimeEnvironment.getApplication(), folder.newFolder(), 50L << 20, 201105);
        // A fresh signed-in session for each test; posts and likes are made as 1001.
        SessionService session = new SessionService();
        session.signIn("1001");
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
    }

    @Test
    public void showsHotAndAllCommentsAndPostsANewOne() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "wegame://dialog_comment?iid=m1&uid=7&comment_num=2&hot_comm_num=1&type=2&gameId=0"));
        CommentDialogActivity activity = Robolectric.buildActivity(CommentDialogActivity.class, intent).setup().get();
        View root = activity.findViewById(android.R.id.content);

        waitFor(root, "First!");
        // The hot comments are a request of their own, which may answer after the list's.
        long deadline = System.currentTimeMillis() + 10_000;
        // Loops until both copies of the most-liked comment, the hot one and the one in all
        // comments, are shown, or ten seconds pass. If they never appear, the assertions below
        // report the texts.
        while (Collections.frequency(texts(root), "Nice match") < 2 && System.currentTimeMillis() < deadline) {
            DeviceClock.run();
            Thread.sleep(5);
        }
        List<String> texts = texts(root);
        assertTrue(texts.toString(), texts.contains("Hot comments"));
        assertTrue(texts.toString(), texts.contains("All comments"));
        // The hot list shows the most liked comment; all comments are newest first.
        assertEquals(texts.toString(), 2, Collections.frequency(texts, "Nice match"));
        // In text order, the hot copy of the liked comment comes before the newest comment, and
        // its second copy comes after it in the all-comments list.
        assertTrue(texts.toString(), texts.indexOf("Nice match") < texts.indexOf("First!"));
        assertTrue(texts.toString(), texts.lastIndexOf("Nice match") > texts.indexOf("First!"));

        ((EditText) activity.findViewById(R.id.comment_input)).setText("Hello there");
        activity.findViewById(R.id.comment_send).performClick();
        // collect skips edit texts, so the text still in the input can't satisfy this wait; only
        // the posted row can.
        waitFor(root, "Hello there");
        texts = texts(root);
        assertTrue(texts.toString(), texts.indexOf("Hello there") < texts.indexOf("First!"));
        // Two existing comments plus the new one make 3, and the backend's list for m1 grows to
        // three as well.
        assertEquals("3 comments", ((TextView) activity.findViewById(R.id.comment_count)).getText().toString());
        assertEquals(3, backend.data().getAsJsonObject("comments").getAsJsonArray("m1").size());
    }

    @Test
    public void pullingUpLoadsTheNextTenComments() throws Exception {
        // m3 holds 25 comments. The first page shows ten, Comment 25 down to 16; each pull-up adds
        // the next ten, 15 to 6, and then the last five, 5 to 1.
        CommentDialogActivity activity = open("wegame://dialog_comment?iid=m3&comment_num=25&type=2&gameId=0");
        View root = activity.findViewById(android.R.id.content);
        waitFor(root, "Comment 16");
        pullUp(activity.findViewById(R.id.refreshLayout));
        waitFor(root, "Comment 6");
        pullUp(activity.findViewById(R.id.refreshLayout));
        waitFor(root, "Comment 1");
    }

    @Test
    public void aCommentIsLikedAndRepliedTo() throws Exception {
        CommentDialogActivity activity = open("wegame://dialog_comment?iid=m2&uid=7&comment_num=1&type=2&gameId=0");
        View root = activity.findViewById(android.R.id.content);
        waitFor(root, "Good luck");
        // row climbs from the comment's text to the list's direct child. The head is that row's
        // first child, holding the like control at index 1 and the like count at index 2.
        LinearLayout row = row(find(root, "Good luck"));
        ViewGroup head = (ViewGroup) row.getChildAt(0);
        head.getChildAt(1).performClick();
        JsonObject comment = backend.data().getAsJsonObject("comments").getAsJsonArray("m2").get(0).getAsJsonObject();
        // The like is checked in the backend's data: the loop waits up to ten seconds for totalup
        // to move off 1.
        long deadline = System.currentTimeMillis() + 10_000;
        while (comment.get("totalup").getAsInt() == 1 && System.currentTimeMillis() < deadline) {
            DeviceClock.run();
            Thread.sleep(5);
        }
        assertEquals(2, comment.get("totalup").getAsInt());
        // Called only to measure and lay the tree out again before the count is read.
        texts(root);
        assertEquals("2", ((TextView) head.getChildAt(2)).getText().toString());

        // Tapping the row makes its comment the reply target, and the input's hint names that
        // comment's author.
        row.performClick();
        EditText input = activity.findViewById(R.id.comment_input);
        assertEquals("Reply to Cy", input.getHint().toString());
        input.setText("Thanks!");
        activity.findViewById(R.id.comment_send).performClick();
        waitFor(root, "Thanks!");
        JsonObject reply = comment.getAsJsonObject("reply_data").getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("Thanks!", reply.get("content").getAsString());
        // The reply is addressed to the comment's tgpid 1003 and stored under the comment itself,
        // so m2 still has one top-level comment.
        assertEquals("1003", reply.get("reply_to").getAsString());
        assertEquals(1, backend.data().getAsJsonObject("comments").getAsJsonArray("m2").size());
    }

    @Test
    public void opensFromExtrasWithoutAnAuthorOrGame() throws Exception {
        // Uses extras instead of a link and leaves out uid and gameId; m2's comment must still
        // load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDialogActivity.class)
                .putExtra("iid", "m2").putExtra("comment_num", 1).putExtra("type", 2);
        CommentDialogActivity activity = Robolectric.buildActivity(CommentDialogActivity.class, intent).setup().get();
        waitFor(activity.findViewById(android.R.id.content), "Good luck");
    }

    @Test
    public void aCommentFromAMomentsCardCountsOnTheCard() throws Exception {
        // The home screen shows moment m4 from the backend's moments, with its comm_num 2 on the
        // card.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View homeRoot = home.findViewById(android.R.id.content);
        waitFor(homeRoot, "Squad up?");
        TextView count = home.findViewById(com.tencent.wegame.moment.R.id.feed_attach_comm);
        assertEquals("2", count.getText().toString());
        count.performClick();
        // The card's count opens the dialog through the application, so the intent is popped from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommentDialogActivity.class.getName(), next.getComponent().getClassName());
        CommentDialogActivity dialog = Robolectric.buildActivity(CommentDialogActivity.class, next).setup().get();
        ((EditText) dialog.findViewById(R.id.comment_input)).setText("I'm in");
        dialog.findViewById(R.id.comment_send).performClick();
        waitFor(dialog.findViewById(android.R.id.content), "I'm in");
        // Any visible text "3" on the home screen ends the wait. The count view is then checked
        // directly, and the backend's comm_num must have risen to 3 as well.
        waitFor(homeRoot, "3");
        assertEquals("3", count.getText().toString());
        assertEquals(3, backend.data().getAsJsonArray("moments").get(0).getAsJsonObject().get("comm_num").getAsInt());
    }

    private static CommentDialogActivity open(String link) {
        return Robolectric.buildActivity(CommentDialogActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
    }

    /** A pull-up at the end of the list, as a finger drags it there. */
    private static void pullUp(View layout) {
        View list = layout.findViewById(R.id.listView);
        // Scrolls far past any content so the list sits at its end; the exact amount doesn't
        // matter as long as it exceeds the list's length.
        list.scrollBy(0, 1_000_000);
        long now = android.os.SystemClock.uptimeMillis();
        // Then drags a finger at x 500 from y 1500 to y 600 in two moves over 150 ms, all sharing
        // one down time, so the layout receives it as one upward pull.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 1500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 1000, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 500, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 500, 600, 0));
    }

    /** The list row that shows the view. */
    private static LinearLayout row(View view) {
        // Climbs parents until the next one is the RecyclerView, so the view returned is the row
        // itself; the cast expects the row's root to be a LinearLayout.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return (LinearLayout) view;
    }

    private static View find(View view, String text) {
        // Searches depth-first and returns the first text view whose text equals text. Unlike
        // collect, it includes edit texts and hidden views; it returns null when nothing matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void waitFor(View root, String text) throws InterruptedException {
        // Polls every 5 ms for ten seconds, running the main looper each time; when it gives up,
        // the final assertion lists the texts it found.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!texts(root).contains(text) && System.currentTimeMillis() < deadline) {
            DeviceClock.run();
            Thread.sleep(5);
        }
        assertTrue("no " + text + " in " + texts(root), texts(root).contains(text));
    }

    /** The texts of the shown text views, in layout order. */
    private static List<String> texts(View root) {
        // A fresh 1080 by 1920 pass on every call makes the RecyclerView bind rows for data that
        // has arrived since the last one; without it, new rows would not show up in the texts.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so GONE and INVISIBLE branches add
        // nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Edit texts are left out so that text typed into the input isn't mistaken for a posted
        // comment.
        if (view instanceof TextView && !(view instanceof EditText)) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
