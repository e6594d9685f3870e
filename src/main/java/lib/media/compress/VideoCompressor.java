/*
 * Builds Task objects that copy one file into another in 64 KB chunks and report the fraction
 * copied. newTask returns a fresh Task each time. The caller sets the source and output paths, the
 * encoding fields and a ProgressListener, then calls start. start runs on the caller's thread and
 * returns once the copy is done.
 */
package lib.media.compress;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lib.media.compress.listener.ProgressListener;

/**
 * Video compression. No served library re-encodes video here, so a task copies its source through
 * as its output (the sizes, bitrate, quality and rates it is given are kept but not applied),
 * reporting its progress as it copies.
 */
public final class VideoCompressor {

    private VideoCompressor() {
    }

    public static Task newTask(Context context) {
        return new Task();
    }

    /**
     * One compression: the source file to the output file, started (and finished) by start().
     */
    public static final class Task {
        private String source;
        private String output;
        private int width;
        private int height;
        private int bitrate;
        private int quality;
        private int frameRate;
        private int audioSampleRate;
        private ProgressListener progressListener;

        public void setSource(String source) {
            this.source = source;
        }

        public void setOutput(String output) {
            this.output = output;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setBitrate(int bitrate) {
            this.bitrate = bitrate;
        }

        public void setQuality(int quality) {
            this.quality = quality;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public void setAudioSampleRate(int audioSampleRate) {
            this.audioSampleRate = audioSampleRate;
        }

        public void setProgressListener(ProgressListener progressListener) {
            this.progressListener = progressListener;
        }

        /**
         * Writes the output; throws when the source cannot be read or the output written.
         */
        public void start() throws IOException {
            // try-with-resources closes both streams on every exit. The source is opened first, so
            // a missing source throws FileNotFoundException before the output is created. An
            // existing output file is truncated.
            try (FileInputStream in = new FileInputStream(source); FileOutputStream out = new FileOutputStream(output)) {
                // At least 1, so an empty source cannot divide by zero; for an empty source the
                // loop never runs and no progress is reported. Example: with full 64 KB reads, a
                // 200 KB file reports 0.32, 0.64 and 0.96, then 1.0 after the last 8 KB.
                long total = Math.max(1, in.getChannel().size());
                long copied = 0;
                byte[] buffer = new byte[64 * 1024];
                // read returns -1 at the end of the file; the loop stops on any result of zero or
                // less.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    copied += n;
                    if (progressListener != null) {
                        // Called on the copying thread after each chunk, with the bytes copied so
                        // far divided by the source size.
                        progressListener.onProgress(copied / (float) total);
                    }
                }
            }
        }
    }
}
