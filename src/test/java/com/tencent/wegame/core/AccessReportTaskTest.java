package com.tencent.wegame.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.tencent.wegame.main.DeviceClock;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start runs its start-up tasks: the access report reaches the backend with the app's
 * version.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessReportTaskTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws IOException {
        File data = folder.newFile("data.json");
        Files.write(data.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        backend = BackendServer.start(data);
        ProtocolType.setBackend(backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void theStartReportsTheAccessToTheBackend() throws InterruptedException {
        assertTrue(DeviceClock.runUntil(() -> backend.data().has("accessReports")));
        JsonObject report = backend.data().getAsJsonArray("accessReports").get(0).getAsJsonObject();
        assertEquals("1.1.2", report.get("version_name").getAsString());
        assertEquals("android", report.get("platform").getAsString());
    }
}
