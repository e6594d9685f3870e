/*
 * Runs JunkCleanManager's scan and then its clean on two files in the app's cache folder, one at
 * the top level and one in a subfolder, and waits on a latch for each callback. The scan must
 * report the files' total size and leave them in place. The clean must delete both, report the
 * same total and a last progress of 100, and keep the cache folder itself.
 */
package com.tencent.bootuphelper.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tencent.wegame.core.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.lib.junk.JunkCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Booster tab's junk-file cleaner as CleanFileFragment drives it: a scan sums the files under
 * the app's cache folders, and the clean that follows deletes them and reports the bytes freed.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanManagerTest {

    /**
     * Creates the folder as needed and fills the file with size zero bytes, so its length is
     * exactly size.
     */
    private static File write(File dir, String name, int size) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void scanSumsCacheFilesAndCleanDeletesThem() throws Exception {
        Application app = RuntimeEnvironment.application;
        // AppContext gets the application before the manager singleton is used.
        AppContext.init(app);
        File cache = app.getCacheDir();
        File a = write(cache, "a.tmp", 1000);
        // 1000 bytes at the top level and 2500 in images give an expected total of 1000 + 2500 =
        // 3500, which also shows that subfolders are walked.
        File b = write(new File(cache, "images"), "b.tmp", 2500);

        // One-element arrays let the anonymous callbacks write their results back; -1 marks a size
        // that was never reported.
        long[] scanned = {-1};
        CountDownLatch scanDone = new CountDownLatch(1);
        JunkCleanManager.getInstance().scan(new JunkCallbacks.ScanCallback() {
            @Override
            public void onScanProgress(int fileCount, long size, String junkDir) {
            }

            @Override
            public void onScanFinished(long scanedSize) {
                scanned[0] = scanedSize;
                scanDone.countDown();
            }

            @Override
            public void onScanFailed(int errCode, String errMsg) {
                // A failure also releases the latch, so the test stops waiting at once; the size
                // then stays -1 and the equality check fails.
                scanDone.countDown();
            }
        });
        // With a ten-second limit, a scan that never calls back fails here instead of hanging.
        assertTrue(scanDone.await(10, TimeUnit.SECONDS));
        assertEquals(3500, scanned[0]);
        // Scanning alone must not delete anything.
        assertTrue(a.exists() && b.exists());

        long[] cleaned = {-1};
        // Holds only the last percent reported; it starts at 0, so a clean that reports no
        // progress fails the check for 100.
        int[] lastPercent = {0};
        CountDownLatch cleanDone = new CountDownLatch(1);
        JunkCleanManager.getInstance().clean(new JunkCallbacks.CleanCallback() {
            @Override
            public void onCleanProgress(int percent, String path) {
                lastPercent[0] = percent;
            }

            @Override
            public void onCleanFinished(long cleanedSize) {
                cleaned[0] = cleanedSize;
                cleanDone.countDown();
            }

            @Override
            public void onCleanFailed(int errCode, String errMsg) {
                cleanDone.countDown();
            }
        });
        assertTrue(cleanDone.await(10, TimeUnit.SECONDS));
        assertEquals(3500, cleaned[0]);
        assertEquals(100, lastPercent[0]);
        assertFalse(a.exists());
        assertFalse(b.exists());
        // Only the contents are deleted; the folder itself remains.
        assertTrue(cache.isDirectory());
    }
}
