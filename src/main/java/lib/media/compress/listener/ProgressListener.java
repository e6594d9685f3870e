/*
 * The value is a fraction of the work, so 0.5 means half done, not 50.
 */
package lib.media.compress.listener;

/**
 * Told how far a compression has come, from 0 to 1.
 */
public interface ProgressListener {
    void onProgress(float percent);
}
