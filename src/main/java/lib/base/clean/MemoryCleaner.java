/*
 * Declares the callback a memory clean reports to: byte counts on success, or an error code and
 * message on failure.
 */
package lib.base.clean;

/**
 * Callbacks of a memory clean.
 */
public interface MemoryCleaner {

    interface CleanCallback {
        /**
         * @param totalUsedRam bytes of RAM in use after the clean
         * @param freed bytes that the clean freed
         */
        void onCleaned(long totalUsedRam, long freed);

        void onFailed(int errorCode, String errorMsg);
    }
}
