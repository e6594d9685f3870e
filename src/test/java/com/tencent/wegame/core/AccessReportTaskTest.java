/*
 * Checks that launching the app under Robolectric sends an access report to the test backend. The
 * class rule starts that backend with an empty JSON object before the app boots.
 */
package com.tencent.wegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.tencent.wegame.main.DeviceClock;
import com.tencent.wegame.main.TestBackend;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start runs its start-up tasks: the access report reaches the backend with the app's
 * version.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessReportTaskTest {

    @ClassRule
    public static final TestBackend backend = TestBackend.of("{}");

    @Test
    public void theStartReportsTheAccessToTheBackend() throws InterruptedException {
        // The report may arrive after start-up returns, so the backend data is checked through
        // DeviceClock until an accessReports array appears, rather than read once.
        assertTrue(DeviceClock.runUntil(() -> backend.data().has("accessReports")));
        JsonObject report = backend.data().getAsJsonArray("accessReports").get(0).getAsJsonObject();
        assertEquals("1.1.2", report.get("version_name").getAsString());
        assertEquals("android", report.get("platform").getAsString());
    }
}
