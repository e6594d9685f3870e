/*
 * Drives WebShareActionHandler under Robolectric against a page that records the scripts it is
 * asked to run and a report service that records traced event ids, then checks what the page is
 * told back and which events were traced. setUp prepares AppContext, AppInfo and ShareHelper2 with
 * the test application and registers the recorder before any share runs. The sheet test finds
 * channel entries by their MomentActionType tags, clicks copy and drains DeviceClock. The direct
 * tests go through handleUrl with a callservice URL and read back the clipboard or the QQSDK log.
 */
package com.tencent.wegame.core.webhandler;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.framework.common.router.web.WebViewService;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.wegame.share.MomentActionType;
import com.tencent.wegame.share.ShareHelper2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import lib.base.service.core.ServiceManager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


/**
 * A web page's share requests: the channel sheet (share_show) calls the page back with the picked
 * channel; a direct channel (share_action) shares and calls the page back.
 */
@RunWith(RobolectricTestRunner.class)
public class WebShareActionHandlerTest {

    /**
     * Keeps only the ids passed to traceEvent, in call order; start and end events are ignored, so
     * tests can check only instant events.
     */
    static class TraceRecorder implements ReportServiceProtocol {
        final List<String> events = new ArrayList<>();

        @Override public void traceEvent(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
            events.add(eventId);
        }
        @Override public void traceEventStart(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
        }
        @Override public void traceEventEnd(Context context, String eventId, Properties properties, boolean immediate, Map<String, String> extras) {
        }
    }

    static class Page implements WebViewService {
        /**
         * Scripts are kept in the order they were run, so get(0) is the first callback the page
         * received.
         */
        final List<String> scripts = new ArrayList<>();

        @Override public void runScript(String script) {
            scripts.add(script);
        }
    }

    private Activity activity;
    private TraceRecorder traces;
    private Page page;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        AppInfo.init(RuntimeEnvironment.getApplication());
        ShareHelper2.init(RuntimeEnvironment.getApplication());
        traces = new TraceRecorder();
        // Registered before the activity is built and any share runs, so every report the handler
        // makes lands in this test's recorder.
        ServiceManager.getInstance().register(ReportServiceProtocol.class, traces);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new Page();
    }

    /**
     * Depth-first walk: a view tagged with a MomentActionType counts as one entry and its children
     * are not searched; other view groups are descended, and untagged leaf views are skipped.
     */
    private static void collectEntries(View view, List<View> out) {
        if (view.getTag() instanceof MomentActionType) {
            out.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); ++i) {
                collectEntries(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void sheetOffersTheChannelsAndCallsThePageBack() {
        // Four pipe-separated channel names, but three entries are expected below, so one of these
        // names must produce no entry.
        WebShareActionHandler.Companion.share(page, "qq|copy|nonsense|report", activity);
        DeviceClock.run();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<View> entries = new ArrayList<>();
        collectEntries(dialog.getWindow().getDecorView(), entries);
        assertEquals(3, entries.size());
        assertTrue(traces.events.contains("share_button_click"));

        View copy = null;
        for (View entry : entries) {
            // Identity comparison is enough because the tags are enum constants.
            if (entry.getTag() == MomentActionType.SHARE_TYPE_COPY) {
                copy = entry;
            }
        }
        // If no entry carries SHARE_TYPE_COPY, copy stays null and the test fails here with a
        // NullPointerException.
        copy.performClick();
        DeviceClock.run();

        assertFalse(dialog.isShowing());
        // The sheet reports the picked channel by name, unlike the direct path, which calls back
        // with no argument.
        assertEquals("WG_SHARE_METHOD(\"copy\")", page.scripts.get(0));
    }

    @Test
    public void directCopyPutsTheLinkOnTheClipboard() {
        // The url parameter is percent-encoded; the clipboard is expected to hold the decoded
        // link.
        new WebShareActionHandler().handleUrl(activity,
                "callservice://share_action?share_channel=copy&url=https%3A%2F%2Fexample.org%2Fp%2F1", page);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/p/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("WG_SHARE_RETURN()", page.scripts.get(0));
        assertTrue(traces.events.contains("share_channel_button_click"));
    }

    @Test
    public void directQzoneSharePostsThePagesImageOnce() {
        // QQ is installed in the shadow package manager so the qzone share has a client to post
        // through; the log is cleared so only this share's lines are counted.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ShadowLog.clear();
        new WebShareActionHandler().handleUrl(activity, "callservice://share_action?share_channel=qzone"
                + "&url=https%3A%2F%2Fexample.org%2Fp%2F1&thumb_url=https%3A%2F%2Fexample.org%2Fa.png", page);

        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("QQSDK");
        // Exactly one QQSDK line means the image share was posted once, not repeated.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).msg, sent.get(0).msg.contains("imageUrl=[https://example.org/a.png]"));
    }
}
