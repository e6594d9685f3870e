/*
 * Binds a WGProgressButton through DownloadHelper, clicks it to start a download from a local
 * HttpServer, and polls DeviceClock until the button reads Install. A seeded byte array is served
 * as the file so the downloaded content can be compared byte for byte, and the file must land
 * under DownloadTask.downloadDir. A second helper and a second button bound to the same URL must
 * find the finished state again.
 */
package com.tencent.module_download;

import com.tencent.wegame.main.DeviceClock;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;
import com.tencent.wegame.framework.common.view.progressbutton.ProgressStyleFactory;
import com.tencent.wegame.framework.common.view.progressbutton.WGProgressButton;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Random;

import lib.base.download.DownloadTask;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;
import shared.platform.download.DownloadParam;

/**
 * A game's download button as the game store binds it (GameNewViewController / MobileGameItem):
 * bound, it offers the download; a click fetches the file over HTTP into the app's download folder,
 * the button shows the progress and then offers the install. The file comes from a local HTTP
 * server standing in for the game's download host.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    /**
     * 300 * 1024 = 307200 bytes; the same value is passed to startDownload as the expected size.
     */
    private static final int SIZE = 300 * 1024;

    private HttpServer server;
    private final byte[] apk = new byte[SIZE];

    @Before
    public void startServer() throws Exception {
        // Seed 7 makes the bytes the same on every run, and the check after the download compares
        // them byte for byte.
        new Random(7).nextBytes(apk);
        // Port 0 lets the system choose a free loopback port, which is read back for the URL;
        // backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.apk", exchange -> {
            // Declares the full length up front, so the response goes out with that Content-Length
            // instead of chunked.
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.start();
        // Registers StatFs figures for the data directory: 1000000 blocks, with 500000 free and
        // 500000 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 500_000, 500_000);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void clickDownloadsTheFileAndOffersTheInstall() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WGProgressButton button = new WGProgressButton(activity);
        // Tags the button with game id 42, the same id passed to startDownload and set on the
        // report.
        button.setTag(com.tencent.wegame.core.R.id.download_progress_tag, 42);

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
        DownloadParam param = new DownloadParam(url);
        param.setType("apk");
        param.setName("Some Game");
        ReportGameHelper.ReportGameParam report = new ReportGameHelper.ReportGameParam();
        report.setGame_id(42);

        DownloadHelper helper = new DownloadHelper(ProgressStyleFactory.getInstance().create());
        helper.bindButton(button, 1, false, "com.example.somegame", param, null);
        // Freshly bound with nothing downloaded, the button offers Download at zero progress.
        assertEquals("Download", button.getCurrentText().toString());
        assertEquals(0, button.getProgress());

        // The click handler is set here, not by bindButton; it starts the download with the
        // expected size and the report.
        button.setOnClickListener(v -> helper.startDownload(activity, button, 42, "com.example.somegame",
                SIZE, report, param));
        button.performClick();
        // The text reads 0% right after the click, before the polling loop starts.
        assertEquals("0%", button.getCurrentText().toString());

        long end = System.currentTimeMillis() + 10_000;
        // Polls every 20 ms for up to ten seconds, running DeviceClock each time, until the text
        // reads Install.
        while (!"Install".contentEquals(button.getCurrentText()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            DeviceClock.run();
        }

        assertEquals("Install", button.getCurrentText().toString());
        assertEquals(100, button.getProgress());
        // Looks the finished task up by URL; its file must lie under the app's download folder and
        // hold exactly the served bytes.
        File file = DownloadTask.find(url).getFile();
        assertTrue(file.getPath(), file.getPath().startsWith(DownloadTask.downloadDir(activity).getPath()));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        // Bound again (e.g. the row scrolled back into view), the button still offers the install.
        WGProgressButton again = new WGProgressButton(activity);
        again.setTag(com.tencent.wegame.core.R.id.download_progress_tag, 42);
        // A new helper and a new button, so Install here can only come from state that outlives
        // the first helper and button.
        new DownloadHelper(ProgressStyleFactory.getInstance().create())
                .bindButton(again, 1, false, "com.example.somegame", param, null);
        assertEquals("Install", again.getCurrentText().toString());
    }
}
