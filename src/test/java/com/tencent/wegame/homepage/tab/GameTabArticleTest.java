/*
 * Opens a game tab article screen through its AppRouter link and checks it against TestBackend's
 * sample data. open builds the link from a feed item id and an article id, always with game 26,
 * and builds the screen from the intent the router recorded. The tests check the article's title
 * and body, a posted comment, and praise toggling on and off. The praise count is checked both on
 * screen and in the backend's own praise list for the feed item. The tests also check an article
 * whose cover has been removed and an unknown article id that leads to the error text.
 */
package com.tencent.wegame.homepage.tab;

import static com.tencent.wegame.moment.ScreenTexts.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.QQSignIn;
import com.tencent.wegame.main.TestBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A game tab article opened by its link (game_tab_article_detail, as the game shop page opens it):
 * the article from the backend stand-in, its comments, a posted comment, and praise that counts
 * once per tap and is taken back by the next; an unknown article shows the page's error state.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTabArticleTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.sampleData();

    /**
     * iid names the feed item and articleId names the article. gameId is always 26, so every
     * screen opened here belongs to that game.
     */
    private static GameTabArticleActivity open(String iid, String articleId) {
        AppRouter.getInstance().open(RuntimeEnvironment.getApplication(),
                "wegame://game_tab_article_detail?iid=" + iid + "&articleId=" + articleId + "&gameId=26");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameTabArticleActivity.class, next).setup().get();
    }

    @Test
    public void anArticleShowsTakesCommentsAndPraiseOncePerTap() throws Exception {
        // Posting and praising need a signed-in user, so user 1001 signs in first.
        QQSignIn.signIn("1001", "ada-pass");
        GameTabArticleActivity page = open("sample-article-feed-1", "sample-article-1");
        waitFor(page, "Five tips for the final circle");
        waitFor(page, "save a smoke");

        ((EditText) page.findViewById(R.id.comment_input)).setText("Works every time");
        page.findViewById(R.id.comment_send).performClick();
        waitFor(page, "Works every time");

        page.findViewById(R.id.praise_layout).performClick();
        waitFor(page, "13赞");
        // The array is read from the backend's live data, so its size follows the praises the
        // screen sends. One praiser means the praise was stored, and none means it was taken back.
        JsonArray praisers = backend.data().getAsJsonObject("praises").getAsJsonArray("sample-article-feed-1");
        // The screen's count changes before the backend's list is certain to have changed, so this
        // waits for the list as well before the second tap.
        waitUntilSize(praisers, 1);
        page.findViewById(R.id.praise_layout).performClick();
        waitFor(page, "12赞");
        waitUntilSize(praisers, 0);
    }

    @Test
    public void anArticleWithoutCoverStillShows() throws Exception {
        // Removes the cover from the shared sample data. The class rule keeps this change for any
        // later test in this class that opens sample-article-2.
        for (JsonElement article : backend.data().getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("article_id").getAsString().equals("sample-article-2")) {
                article.getAsJsonObject().remove("cover");
            }
        }
        GameTabArticleActivity page = open("sample-article-feed-2", "sample-article-2");
        waitFor(page, "Patch notes explained");
    }

    @Test
    public void anUnknownArticleShowsTheErrorState() throws Exception {
        // A real feed item paired with an unknown article id makes the page fall into its error
        // state.
        GameTabArticleActivity page = open("sample-article-feed-1", "no-such-article");
        waitFor(page, "数据加载失败");
    }

    /**
     * DeviceClock.runUntil keeps running posted work until the size matches. The assertion then
     * fails with both sizes if it never matched.
     */
    private static void waitUntilSize(JsonArray array, int size) throws InterruptedException {
        com.tencent.wegame.main.DeviceClock.runUntil(() -> array.size() == size);
        assertEquals(size, array.size());
    }
}
