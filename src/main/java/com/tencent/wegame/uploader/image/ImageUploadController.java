/*
 * Uploads a list of images as one batch. upload compresses every path with ImageCompressor, then
 * starts one CosImageUploader per compressed image under a hashed name. Each success is stored in
 * uploadedResults at the index of its source path, so reported lists keep input order with failed
 * or pending slots left out. uploadedCount and failed are shared by all per-file callbacks and
 * guarded by this controller's monitor. The batch ends with onSuccess when the success count
 * reaches the number of input paths, or with onFinished and the partial list at the first failure
 * or when compression yields nothing.
 */
package com.tencent.wegame.uploader.image;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.core.utils.CompressedImage;
import com.tencent.wegame.core.utils.ImageCompressor;
import com.tencent.wegame.core.util.CollectionUtils;
import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.service.business.upload.BatchUploadCallback;
import com.tencent.wegame.service.business.upload.UploadedImage;
import com.tencent.wegame.uploader.UploaderStrings;

import e.r.a0.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUploadController {

    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("Uploader", "UploaderImageController");

    private int uploadedCount; // 已上传的文件数

    /**
     * Set by the first failed file. Once true, onFileUploaded stops counting and reporting, and
     * further failures return early; it is read and written under synchronized(this).
     */
    private boolean failed;

    private List<String> filePaths; // 待上传的文件列表

    private String folder;

    private int uploadType = 0;

    private String bizTag;

    private BatchUploadCallback<UploadedImage> callback;

    /**
     * One slot per input path, created after compression. A slot stays null until that file
     * succeeds, and getUploadedResults skips nulls, returning an empty list before the array
     * exists.
     */
    private UploadedImage[] uploadedResults;

    private Context context;


    /**
     * accessKey becomes the folder and category the bizTag handed to every CosImageUploader.upload
     * call. The paths are copied into a new list, so later changes to the caller's list do not
     * shift the indexes used to place results.
     */
    public ImageUploadController(Context context, List<String> filePaths, String accessKey, String category,
                                 BatchUploadCallback<UploadedImage> callback) {
        this.folder = accessKey;
        this.bizTag = category;

        this.callback = callback;

        this.filePaths = new ArrayList<>();
        this.filePaths.addAll(filePaths);
        this.context = context;
    }

    private List<UploadedImage> getUploadedResults() {
        List<UploadedImage> uploadedResultList = new ArrayList<>();

        if (uploadedResults == null) {
            return uploadedResultList;
        }

        for (UploadedImage item : uploadedResults) {
            if (item != null) {
                uploadedResultList.add(item);
            }
        }

        return uploadedResultList;
    }

    /**
     * Returns once compression starts. onFinished and onSuccess are posted with
     * MainThreadPoster.runOnUiThread; an empty path list finishes at once with an empty result
     * list and no compression.
     */
    public void upload() {


        if (CollectionUtils.isEmpty(this.filePaths)) {

            if (this.callback != null) {
                MainThreadPoster.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(getUploadedResults(), "path list is null ,  No image to uploaded . ");
                    }
                });
            }

            return;
        }

        final ImageCompressor imageCompressor = new ImageCompressor(
                filePaths, new ImageCompressor.Callback() {
            @Override
            public void onSuccess(final List<CompressedImage> compressedImages) {
                if (compressedImages.size() <= 0) {

                    if (callback != null) {
                        MainThreadPoster.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinished(getUploadedResults(), "compressed error ! ,  No image to uploaded . ");
                            }
                        });
                    }

                    return;
                }

                if (callback == null) {
                    return;
                }

                // Sized by input paths rather than compressed images, so the slot found by source
                // path below fits in the array.
                uploadedResults = new UploadedImage[filePaths.size()];

                for (final CompressedImage image : compressedImages) {

                    if (image == null) {
                        return;
                    }

                    final String path = image.getPath();

                    if (callback == null) {
                        return;
                    }

                    if (!TextUtils.isEmpty(path) && callback != null) {

                        File file = new File(path);
                        String fileHashName = FileNameGenerator.generateName();
                        String fileExtension = getFileExtension(file);
                        String fileName = fileHashName + fileExtension;

                        new CosImageUploader(context, file, fileName,
                                new CosImageUploader.UploadCallback() {

                                    @Override
                                    public void reportProgress(int progress) {
                                    }

                                    @Override
                                    public void reportSuccess(int responseCode, final String url) {

                                        if (TextUtils.isEmpty(url)) {
                                            reportFailure(" upload fail , url is null .");
                                        } else {
                                            // getSourcePath must equal one of the input strings
                                            // for indexOf to find a slot. With duplicate input
                                            // paths indexOf returns the first match, so both
                                            // results land in that slot.
                                            int countIndex = filePaths.indexOf(image.getSourcePath());

                                            // The stored local path is the compressed file's path,
                                            // not the original input path.
                                            uploadedResults[countIndex] = new UploadedImage(path, url);
                                            onFileUploaded(path, url);
                                        }
                                    }

                                    // The first failed file calls onFinished once for the batch;
                                    // later failures and progress reports are ignored.
                                    @Override
                                    public void reportFailure(final String errorMessage) {

                                        synchronized (ImageUploadController.this) {
                                            if (failed) {
                                                return;
                                            }
                                            failed = true;
                                        }

                                        if (callback != null) {
                                            MainThreadPoster.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LOG.warn(errorMessage);
                                                    // The caller gets a localized string from
                                                    // UploaderStrings; errorMessage itself only reaches
                                                    // the log.
                                                    callback.onFinished(getUploadedResults(), AppInfo.getString(UploaderStrings.edit_activity_1));
                                                }
                                            });
                                        }

                                    }
                                }).upload(folder, uploadType, bizTag);

                    } else {
                        if (callback != null) {
                            MainThreadPoster.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFinished(getUploadedResults(), " path is null , so no image to uploaded . ");
                                }
                            });
                        }
                        // A blank compressed path posts onFinished and stops the loop, so later
                        // images are not started; uploads already started keep running.
                        break;
                    }
                }
            }

            @Override
            public void onFailure(final String errorMessage) {
                LOG.warn(errorMessage);
                if (callback != null) {
                    MainThreadPoster.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished(getUploadedResults(), errorMessage);
                        }
                    });
                }
            }
        });

        imageCompressor.start();

    }


    /**
     * Counts one success under the lock. Below the total it calls onProgress with a truncated
     * percentage, e.g. 2 of 3 gives 66, directly on the thread that delivered the upload result
     * rather than the UI thread. Reaching the total posts onSuccess once, since the count only
     * grows and equals the total only once.
     */
    private void onFileUploaded(String path, String url) {
        synchronized (this) {
            if (failed) {
                return;
            }
            uploadedCount++;
            int count = uploadedCount;
            int total = this.filePaths.size();

            if (count < total) {
                if (callback != null) {
                    callback.onProgress((int) (((float) count / (float) total) * 100));
                }
            } else if (count == total) {
                LOG.info(" upload success, total = " + total);

                if (callback != null) {
                    MainThreadPoster.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(getUploadedResults());
                        }
                    });
                }
            }
        }
    }

    /**
     * Returns the suffix from the last dot, dot included: "a.b.png" gives ".png", "photo." gives
     * ".", and a name with no dot gives "".
     */
    private String getFileExtension(File f) {
        String ext = "";
        String fileName = f.getName();
        int i = fileName.lastIndexOf('.');
        if (i != -1) {
            ext = fileName.substring(i, fileName.length());
        }
        return ext;
    }
}
