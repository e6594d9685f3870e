/*
 * Exercises the share sheet opened from a moment card's more button and from a long-pressed
 * picture, finding each entry by its MomentActionType tag in the latest dialog. The class backend
 * holds one bottom tab, one moment category with moment m1, and a live room. Reports sent from
 * ReportActivity land in the backend's "reports" array, and tests read its last element. A
 * signed-in SessionService has to be in ServiceManager before the screens act for a user.
 */
package com.tencent.wegame.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.wegame.framework.common.report.ReportActivity;
import com.tencent.wegame.framework.common.router.AppRouter;
import com.tencent.wegame.login.SessionService;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.MainActivity;
import com.tencent.wegame.main.TestBackend;
import com.tencent.wegame.moment.MomentViewIds;
import com.tencent.wegame.moment.ScreenTexts;
import com.tencent.wegame.photogallery.imagewatch.ImageShareListener;
import com.tencent.wegame.publish.moment.PublishMomentActivity;
import com.tencent.wegamex.service.business.SessionServiceProtocol;

import java.io.File;

import lib.base.service.core.ServiceManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The share sheet's entries do their jobs: a moment card's more menu copies the moment's link,
 * hands it to the system's chooser and reports the moment (through the report dialog and the
 * report page, to the backend stand-in); a picture's Community entry opens the publisher with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareAndReportTest {

    /**
     * The bottom tab of type 103 and category 10003 let the home feed show moment m1. Its data
     * field is a JSON string nested inside JSON, hence the doubled escapes.
     */
    @ClassRule
    public static final TestBackend backend = TestBackend.of("{\"bottomTabs\":[{\"type\":103,\"name\":\"Post\"}],"
            + "\"momentTabs\":{\"sorted_category_id\":[\"10003\"],\"other_tab_info\":[{\"category_id\":10003,\"name\":\"Post\"}]},"
            + "\"moments\":[{\"iid\":\"m1\",\"type\":4,\"data\":\"{\\\"content\\\":\\\"Squad up?\\\"}\",\"game_id\":0,"
            + "\"time\":1700000000,\"show_flag\":1,\"owner_info\":{\"uid\":\"1002\",\"nick\":\"Bo\"}}],"
            + "\"liveRooms\":[{\"live_id\":7001,\"room_name\":\"Ranked squads\"}]}");

    /** The entry of the type in the share sheet on screen. */
    private static View entry(MomentActionType type) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Entries carry their action type as view tag, so findViewWithTag finds one wherever it
        // sits; a missing entry fails with the type's name.
        View found = sheet.getWindow().getDecorView().findViewWithTag(type);
        assertTrue(type + " not offered", found != null);
        return found;
    }

    @Test
    public void aCardsMoreMenuCopiesSharesAndReportsTheMoment() throws Exception {
        SessionService session = new SessionService();
        session.signIn("1001");
        // Registering this session puts user 1001 behind SessionServiceProtocol for everything the
        // home screen does next.
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScreenTexts.waitFor(home, "Squad up?");
        View more = home.findViewById(MomentViewIds.feed_title_more);
        // The expected link is the app's page scheme plus moment_detail with the moment's iid.
        String link = home.getString(R.string.app_page_scheme) + "://moment_detail?iid=m1";

        more.performClick();
        entry(MomentActionType.SHARE_TYPE_COPY).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The more button is clicked again before each entry, so every entry is taken from a sheet
        // that was just opened.
        more.performClick();
        entry(MomentActionType.SHARE_TYPE_MORE).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared intent sits inside the chooser as EXTRA_INTENT, and its EXTRA_TEXT must
        // contain the moment link.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT), sent.getStringExtra(Intent.EXTRA_TEXT).contains(link));

        more.performClick();
        entry(MomentActionType.SHARE_TYPE_REPORT).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is measured and laid out at 1080 wide so its RecyclerView creates rows.
        // Without a layout pass getChildAt(0) would find nothing.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 1080, dialog.getMeasuredHeight());
        ((RecyclerView) dialog.findViewById(R.id.rv_content)).getChildAt(0).performClick();
        // The first row of the report dialog leads on to the full ReportActivity.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, report).setup().get();
        RadioGroup reasons = page.findViewById(R.id.report_reasons);
        // A moment offers eight reasons. check(5) relies on radio ids equal to reason numbers,
        // which the sent reason of 5 confirms.
        assertEquals(8, reasons.getChildCount());
        reasons.check(5);
        page.findViewById(R.id.report_submit).performClick();
        // The page finishes once the backend has accepted the report.
        DeviceClock.runUntil(page::isFinishing);
        JsonArray reports = backend.data().getAsJsonArray("reports");
        // The newest report is the last element of the array.
        JsonObject sentReport = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("m1", sentReport.get("uuid").getAsString());
        assertEquals("dynamic_state", sentReport.get("type").getAsString());
        assertEquals(5, sentReport.get("reason").getAsInt());
        assertTrue(page.isFinishing());
    }

    /** The report page a link opens, its reason picked and sent; the page once the answer came. */
    private static ReportActivity report(String query, int reason) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        AppRouter.getInstance().open(app, app.getString(R.string.app_page_scheme) + "://app_expose?" + query);
        ReportActivity page = Robolectric.buildActivity(ReportActivity.class, shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity()).setup().get();
        ((RadioGroup) page.findViewById(R.id.report_reasons)).check(reason);
        // Toasts are reset so that a count above zero means this submit showed one. The wait ends
        // on finishing (accepted) or on a toast (refused).
        ShadowToast.reset();
        page.findViewById(R.id.report_submit).performClick();
        DeviceClock.runUntil(() -> page.isFinishing() || ShadowToast.shownToastCount() > 0);
        // One more clock run lets work posted at the end finish before the page is inspected.
        DeviceClock.run();
        return page;
    }

    @Test
    public void aLiveRoomIsReportedByItsPageAndAnUnknownPostShowsTheError() throws Exception {
        SessionService session = new SessionService();
        session.signIn("1001");
        ServiceManager.getInstance().register(SessionServiceProtocol.class, session);
        // as a live room's share sheet writes it: the room's page, three reasons
        String live = backend.url() + "/app/live/homepage/index.html?liveid=7001";
        // The uuid is encoded because it is itself a URL with a query. reason=1-2-3 limits the
        // page to three reasons, and check(2) picks one of them.
        ReportActivity page = report("uuid=" + Uri.encode(live) + "&type=live_stream&reason=1-2-3", 2);
        assertEquals(3, ((RadioGroup) page.findViewById(R.id.report_reasons)).getChildCount());
        assertTrue(page.isFinishing());
        JsonArray reports = backend.data().getAsJsonArray("reports");
        JsonObject sent = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals(live, sent.get("uuid").getAsString());
        assertEquals("live_stream", sent.get("type").getAsString());

        // The count is kept to prove the refused report added nothing.
        int before = reports.size();
        page = report("uuid=no-such-post&type=dynamic_state", 1);
        // The backend refuses an unknown uuid; the toast names it, and the page stays open.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("no-such-post"));
        assertTrue(!page.isFinishing());
        assertEquals(before, reports.size());
    }

    @Test
    public void aPicturesCommunityEntryOpensThePublisherWithIt() {
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ImageView picture = new ImageView(screen);
        // A real bitmap in a laid-out 400x300 ImageView gives the share flow actual pixels to
        // write to a file.
        picture.setImageBitmap(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        screen.setContentView(picture, new ViewGroup.LayoutParams(400, 300));
        picture.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        picture.layout(0, 0, 400, 300);

        ((SessionService) ServiceManager.getService(SessionServiceProtocol.class)).signIn("1001");
        // "7" is the game id the publisher must receive; the Uri and index 0 identify the pressed
        // picture.
        new ImageShareListener("7").onPictureLongPress(picture, Uri.parse("https://example.com/a.png"), 0);
        entry(MomentActionType.SHARE_TYPE_COMMUNITY).performClick();

        Intent publish = shadowOf(screen).getNextStartedActivity();
        assertEquals(PublishMomentActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals("7", publish.getData().getQueryParameter("game_id"));
        String paths = publish.getData().getQueryParameter("img_paths");
        // img_paths is a one-element array with escaped slashes. For example, ["\/c\/a.png"] minus
        // two characters at each end gives \/c\/a.png, and unescaping gives /c/a.png, which must
        // be a non-empty file.
        String path = paths.substring(2, paths.length() - 2).replace("\\/", "/");
        assertTrue(paths, new File(path).length() > 0);
    }
}
