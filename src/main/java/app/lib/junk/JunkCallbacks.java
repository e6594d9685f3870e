/*
 * Two listener contracts, one for a junk-file scan and one for a clean. Each reports progress
 * repeatedly, then ends either finished with a byte total or failed with an error code and
 * message.
 */
package app.lib.junk;

/**
 * Callbacks of the junk-file scan and clean.
 */
public interface JunkCallbacks {

    interface ScanCallback {
        /** Called as folders are walked: files found so far, their bytes, the folder being walked. */
        void onScanProgress(int fileCount, long size, String junkDir);

        void onScanFinished(long scanedSize);

        void onScanFailed(int errCode, String errMsg);
    }

    interface CleanCallback {
        /** Called as files are deleted: percent of the scanned bytes done, the file deleted. */
        void onCleanProgress(int percent, String path);

        void onCleanFinished(long cleanedSize);

        void onCleanFailed(int errCode, String errMsg);
    }
}
