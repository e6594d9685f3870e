/*
 * Decides whether a video needs re-encoding and, when it does, runs a VideoCompressor task that
 * writes into the cache directory, returning the path the caller should upload. It reads bitrate,
 * size, rotation and capture frame rate through MediaMetadataRetriever. It then halves the
 * dimensions until width plus height is at most 1500, and caps bitrate and frame rate. On API 21
 * and below, when no compression is needed, or on any exception, the returned path is the input
 * path.
 */
package com.tencent.wegame.uploader.ugc_video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import com.tencent.wegame.framework.common.file.StorageUtils;
import com.tencent.wegame.service.business.upload.VideoUploader;

import e.r.a0.log.AppLog;
import lib.media.compress.VideoCompressor;
import lib.media.compress.listener.ProgressListener;

import java.io.File;

public class CompressVideoHelper {
    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("Uploader", "CompressVideoHelper");

    public String compressVideo(Context context, String inputVideoPath, final VideoUploader.Listener listener) {
        LOG.debug("start compressvideo");
        listener.onCompressStart();
        String outputVideoPath = inputVideoPath;
        // LOLLIPOP is API 21, so devices at 21 or below skip all probing and report the input as
        // finished unchanged.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            listener.onCompressFinish(outputVideoPath);
            return outputVideoPath;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(inputVideoPath);
            // Bitrate is in bits per second. extractMetadata gives null for absent keys, which
            // parseMetadataInt turns into 0.
            int ow = parseMetadataInt(retriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_BITRATE));

            int w = parseMetadataInt(retriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_VIDEO_WIDTH));
            int h = parseMetadataInt(retriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_VIDEO_HEIGHT));

            int outHeight = h;
            int outWidth = w;
            // 1920x1080 sums to 3000 and halves once to 960x540 (1500); 1280x720 (2000) becomes
            // 640x360. Integer halving rounds down, so odd sizes lose a pixel.
            while (outHeight + outWidth > 1500) {
                outHeight /= 2;
                outWidth /= 2;
            }

            int rotate = parseMetadataInt(retriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_VIDEO_ROTATION));
            int fr = parseMetadataInt(retriever.extractMetadata(MediaMetadataRetriever
                    .METADATA_KEY_CAPTURE_FRAMERATE));
            // A missing, zero, negative or above-30 rate is treated as 30.
            if (fr <= 0 || fr > 30) {
                fr = 30;
            }

            // Checked against the original width and height, not the halved ones. 1280x720 at 1
            // Mbps compresses because 1280 exceeds 960, while 960x540 at 1.2 Mbps and 30 fps
            // returns the input unchanged.
            if (!needCompress(w, h, fr, ow)) {
                LOG.debug("no need compress input path:" + inputVideoPath + " rotate:" + rotate +
                        " outHeight:" + outHeight + ", outWidth:" + outWidth + " bitrate:" + ow +
                        " frameRate:" + fr + " origin size:" + new File(inputVideoPath).length());
                return outputVideoPath;
            }

            long startTs = System.currentTimeMillis();

            outputVideoPath = buildOutputPath(context, inputVideoPath);
            VideoCompressor.Task task = VideoCompressor.newTask(context);
            task.setSource(inputVideoPath);
            task.setOutput(outputVideoPath);
            task.setWidth(outWidth);
            task.setHeight(outHeight);
            task.setBitrate(clampBitrate(ow));
            task.setQuality(5);
            task.setFrameRate(clampFrameRate(fr));
            task.setAudioSampleRate(48000);

            task.setProgressListener(new ProgressListener() {
                @Override
                public void onProgress(final float percent) {
                    listener.onProcessProgress(percent);
                }
            });
            task.start();

            long difTs = System.currentTimeMillis() - startTs;
            LOG.debug("rotate:" + rotate + " outHeight:" + outHeight + ", outWidth:" + outWidth +
                    " bitrate:" + ow + " takes:" + difTs + " outPath:" + outputVideoPath +
                    " frameRate:" + fr + " origin size:" + new File(inputVideoPath).length() +
                    ", compress size:" + new File(outputVideoPath).length());
            listener.onCompressFinish(outputVideoPath);
            return outputVideoPath;
        } catch (Exception e) {
            LOG.error("exception occur " + e);
            listener.onCompressFinish(inputVideoPath);
            return inputVideoPath;
        } finally {
            try {
                // Declares IOException since API 29.
                retriever.release();
            } catch (java.io.IOException ignored) {
            }
        }
    }

    /**
     * Tries scaled_<name>.mp4 in the cache dir first, then scaled_1.mp4, scaled_2.mp4 and so on,
     * dropping the name. A file name without a dot makes substring(0, -1) throw
     * StringIndexOutOfBoundsException, which compressVideo catches.
     */
    private String buildOutputPath(Context context, String inputPath) {
        String dir = StorageUtils.getCacheDir();
        File file = new File(inputPath);
        String filename = file.getName().substring(0, file.getName().lastIndexOf("."));
        File outputFile = new File(dir, "scaled_" + filename + ".mp4");
        int count = 0;
        while (outputFile.exists()) {
            count++;
            outputFile = new File(dir, "scaled_" + count + ".mp4");
        }
        return outputFile.getAbsolutePath();
    }

    private boolean needCompress(int width, int height, int frameRate, int bitRate) {
        boolean shouldCompress = Math.max(height, width) > 960
                || frameRate > 30 || bitRate > 1200000;
        return shouldCompress;
    }

    private int parseMetadataInt(String data) {
        int result = 0;
        try {
            result = Integer.parseInt(data);
        } catch (Exception e) {
            LOG.error("parseInt err,value = " + data);
        }
        return result;
    }

    /**
     * Caps at 1,200,000: 2,000,000 becomes 1,200,000, while 0 from missing metadata stays 0.
     */
    private int clampBitrate(int readBitRate) {
        int dstBitRate = readBitRate > 1200000 ? 1200000 : readBitRate;
        return dstBitRate;
    }

    private int clampFrameRate(int readFrameRate) {
        int frameRate = readFrameRate > 30 ? 30 : readFrameRate;
        return frameRate;
    }

}
