/*
 * Instance fields hold one upload's state. The first background task writes compressedPath,
 * coverPath, size and duration, and the sign and publish callbacks read them later. Extraction
 * therefore has to finish before requestUploadSign, and queuing the second task only after
 * extraction ensures that. The listener receives onResult with code 0 and a VideoUploadInfo, or
 * with an UploadError code and message and null info. cleanCache removes the compressed copy and
 * the cover after cancellation, a sign failure or a non-null publish result.
 */
package com.tencent.wegame.uploader.ugc_video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.ProtocolType;
import com.tencent.wegame.core.executor.ThreadPools;
import com.tencent.wegame.framework.common.file.StorageUtils;
import com.tencent.wegame.service.business.BuildConfigServiceProtocol;
import com.tencent.wegame.service.business.upload.VideoUploadInfo;
import com.tencent.wegame.service.business.upload.VideoUploader;
import com.tencent.wegame.uploader.ugc_video.client.UgcPublishResult;
import com.tencent.wegame.uploader.ugc_video.client.UgcUploadCallback;
import com.tencent.wegame.uploader.ugc_video.client.UgcUploadClient;
import com.tencent.wegame.uploader.ugc_video.client.UgcUploadRequest;
import com.tencent.wegame.uploader.video.UploadError;

import e.r.a0.log.AppLog;
import lib.base.infra.util.CircleBitmapUtils;
import lib.base.service.core.ServiceManager;
import app.request.NetworkRequestHelper;
import app.request.ResponseCallback;
import app.request.policy.CachePolicy;

import java.io.File;

/**
 * Compresses a video, reads its size, duration and cover frame, then requests a UGC sign key and
 * uploads the video with its cover. Compression and the network call run on the background pool.
 */
public class UgcVideoUploader implements VideoUploader {

    private Context context;
    private VideoUploader.Listener listener;
    private String coverPath;
    private String sourcePath;
    private int videoWidth;
    private int videoHeight;
    private int durationSeconds;
    private String compressedPath;
    /**
     * Read on a pool thread while cancel may be called from any thread; volatile makes the write
     * visible to that read.
     */
    private volatile boolean cancelled;
    private final static AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("Uploader", "UgcVideoUploader");


    public UgcVideoUploader(Context context) {
        this.context = context;
    }

    /**
     * The app id must be an integer literal for Integer.decode. A non-empty returned key starts
     * the client upload with forceUpload set; an empty key reports GETIP_FAILED.
     */
    private void requestUploadSign() {
        String appId = ServiceManager.getService(BuildConfigServiceProtocol.class).getAppId();
        retrofit2.Call<UgcUploadSignResponse> uploadSignCall =
                CoreContext.getProtocol(ProtocolType.ProtocolTarget.GAME_HELPER).create(UgcUploadSignInterface.class)
                        .query(new UgcUploadSignRequest(Integer.decode(appId)));
        NetworkRequestHelper.execute(uploadSignCall, CachePolicy.NetworkOnly, new ResponseCallback<UgcUploadSignResponse>() {

            @Override
            public void onSuccess(retrofit2.Call<UgcUploadSignResponse> call, UgcUploadSignResponse rspBody) {
                String key = rspBody.getKey();
                LOG.debug("UGC key=" + key);
                UgcUploadClient client = new UgcUploadClient(context);
                if (!TextUtils.isEmpty(key)) {
                    UgcUploadRequest request = new UgcUploadRequest();
                    request.key = key;
                    // May be the source path itself when compression was skipped or failed.
                    request.filePath = compressedPath;
                    request.coverPath = coverPath;
                    request.forceUpload = true;
                    client.setCallback(new UgcUploadCallback() {
                        @Override
                        public void onProgress(long uploadSize, long totalSize) {
                            // Raw byte counts are forwarded, not a percentage.
                            listener.onProgress(UgcVideoUploader.this, uploadSize, totalSize);
                        }

                        @Override
                        public void onPublishComplete(UgcPublishResult ugcUploadRsp) {
                            if (ugcUploadRsp == null) {
                                listener.onResult(UgcVideoUploader.this, UploadError.UGC_UPLOAD_RSP_BODY_FAILED.getCode(), UploadError.UGC_UPLOAD_RSP_BODY_FAILED.getMessage(), null);
                                return;
                            }
                            LOG.debug("onPublishComplete:" + "retcode=" + ugcUploadRsp.retCode + "|descMsg=" + ugcUploadRsp.descMsg +
                                    "|videoUrl=" + ugcUploadRsp.videoUrl + "|videoId=" + ugcUploadRsp.videoId + "|videoUrl=" + ugcUploadRsp.videoUrl);
                            // Width, height and duration come from local extraction, not the
                            // server; file size is the length of the file actually uploaded.
                            if (ugcUploadRsp.retCode == 0) {
                                VideoUploadInfo uploadInfo = new VideoUploadInfo();
                                uploadInfo.setHeight(videoHeight);
                                uploadInfo.setWidth(videoWidth);
                                uploadInfo.setDuration(durationSeconds);
                                uploadInfo.setFileSize(new File(compressedPath).length());
                                uploadInfo.setVideoUrl(ugcUploadRsp.videoUrl);
                                uploadInfo.setCoverUrl(ugcUploadRsp.coverUrl);
                                listener.onResult(UgcVideoUploader.this, 0, "", uploadInfo);
                            } else {
                                listener.onResult(UgcVideoUploader.this, UploadError.UGC_UPLOAD_RSP_BODY_FAILED.getCode(), UploadError.UGC_UPLOAD_RSP_BODY_FAILED.getMessage(), null);
                            }
                            // Runs after both the success and the error branch, so cached copies
                            // are deleted once a non-null publish answer arrives.
                            cleanCache();

                        }
                    });
                    client.upload(request);
                } else {
                    listener.onResult(UgcVideoUploader.this, UploadError.GETIP_FAILED.getCode(), UploadError.GETIP_FAILED.getMessage(), null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<UgcUploadSignResponse> call, int errCode, String msg, Throwable t) {
                LOG.warn("UgcUploadSignInterface err :" + msg + "|" + t.getMessage());
                listener.onResult(UgcVideoUploader.this, UploadError.UPLOAD_RSP_BODY_FAILED.getCode(), UploadError.UPLOAD_RSP_BODY_FAILED.getMessage(), null);
                cleanCache();

            }
        });
    }

    /**
     * Deletes the compressed file only when it differs from the source, so an uncompressed
     * original is never removed; the cover always lives in the cache dir. sourcePath must be
     * non-null, since equals is called on it.
     */
    private void cleanCache() {
        //cache clean
        LOG.debug("cleanCache");
        if (!sourcePath.equals(compressedPath) && !TextUtils.isEmpty(compressedPath)) {
            File inputFile = new File(compressedPath);
            if (inputFile.exists()) {
                inputFile.delete();
            }
        }
        if (!TextUtils.isEmpty(coverPath)) {
            File coverFile = new File(coverPath);
            if (coverFile.exists()) {
                coverFile.delete();
            }
        }
    }

    /**
     * Returns immediately. The first pool task compresses and extracts metadata and cover; it then
     * queues a second task that checks cancellation and requests the sign key, so the two steps
     * run in order.
     */
    @Override
    public void upload(String path, VideoUploader.Listener listener) {
        this.sourcePath = path;
        this.listener = listener;
        ThreadPools.get().getBackground().execute(new Runnable() {
            @Override
            public void run() {
                CompressVideoHelper compressHelper = new CompressVideoHelper();
                // compressVideo returns the source path when compression is skipped or fails, so
                // the later steps work on whichever file it returns.
                compressedPath = compressHelper.compressVideo(context, sourcePath, listener);
                extractVideoInfo(compressedPath);
                ThreadPools.get().getBackground().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (cancelled) {
                            cleanCache();
                            return;
                        }
                        requestUploadSign();
                    }
                });
            }
        });
    }

    @Override
    public void cancel() {
        // Takes effect only if set before the second pool task runs. After requestUploadSign
        // starts, the upload continues and the listener still gets onResult.
        cancelled = true;
    }

    private void extractVideoInfo(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        videoWidth = parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        videoHeight = parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        int rotation = parseIntOrZero(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        // A 90 or 270 degree rotation swaps width and height so they describe the displayed frame:
        // stored 1920x1080 with rotation 90 reports 1080x1920.
        if (rotation == 90 || rotation == 270) {
            //反转横竖版
            int tmpHeight = videoHeight;
            videoHeight = videoWidth;
            videoWidth = tmpHeight;
        }

        // A frame from the video becomes the cover, saved in the cache dir as <name>_cover.png;
        // scaled_clip.mp4 gives scaled_clip_cover.png.
        Bitmap bitmap = retriever.getFrameAtTime();
        //发布时作为封面的图片路径
        File originFile = new File(videoPath);
        String fileName = originFile.getName();
        int pos = fileName.lastIndexOf(".");
        if (pos != -1) {
            fileName = fileName.substring(0, pos);
        }
        fileName = fileName + "_cover.png";
        coverPath = StorageUtils.getCacheDir() + File.separator + fileName;
        CircleBitmapUtils.saveBitmap(bitmap, coverPath, true);

        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(videoPath);
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Milliseconds become whole seconds, truncated: 59,999 ms gives 59, and any non-positive
        // value ends as 0.
        durationSeconds = player.getDuration() / 1000;
        if (durationSeconds <= 0) {
            durationSeconds = 0;
        }
        player.release();
        LOG.debug("mHeight=" + videoHeight + " |mWidth=" + videoWidth + " |mCoverPath=" + coverPath);
    }

    /**
     * Absent (null) or non-numeric metadata is logged and yields 0.
     */
    private int parseIntOrZero(String value) {
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
            LOG.error("parseInt err,value = " + value);
        }
        return result;
    }

}
