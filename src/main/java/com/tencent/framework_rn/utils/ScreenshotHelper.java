/*
 * Turns a screenshot, given as a Bitmap or a file path, into an image combined with a QR code by
 * HotKeyView, saves it as a JPEG in the external cache dir and opens a share dialog. concatBitmap
 * and concatFile check the activity and the input on the caller's thread, pick a timestamped
 * target file and submit a ScreenshotTask subclass to the background pool. The task uses the
 * fragment's QR image when that file exists and otherwise the overload taking resources and
 * requestCode. saveBitmap writes the file and calls onSaved, which in both subclasses calls
 * shareScreenshot to show the dialog on the UI thread.
 */
package com.tencent.framework_rn.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.framework_rn.R;
import com.tencent.framework_rn.WGRNFragment;
import com.tencent.wegame.core.executor.ThreadPools;
import com.tencent.wegame.framework.common.util.HotKeyView;
import com.tencent.wegame.share.MomentActionType;
import com.tencent.wegame.share.PhotoShareDialog;
import com.tencent.wegame.share.ShareButtonOrder;
import com.tencent.wegame.share.ShareHelper2;
import e.r.a0.log.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScreenshotHelper {
    private static final String TAG = "ScreenshotHelper";

    public static void concatBitmap(WGRNFragment fragment,
                                    Bitmap bmp,
                                    int requestCode,
                                    String channel) {
        // Both entry points return with only a log line when the activity is gone or the input is
        // missing; the caller gets no failure signal.
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isDestroyed()) {
            AppLog.info(TAG, "onDetectScreenshot activity is null");
            return;
        }

        if (bmp == null) {
            AppLog.info(TAG, "onDetectScreenshot bmp is null");
            return;
        }

        File cacheDir=activity.getExternalCacheDir();
        // The file is named after the current time in milliseconds, so calls made in different
        // milliseconds write to different files.
        File file = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        ConcatBmpRunnable task=new ConcatBmpRunnable(fragment, bmp,requestCode, file,channel);
        // The concatenation and the file write run on the background pool, off the caller's
        // thread; the tasks re-check the fragment there because it may have been destroyed in the
        // meantime.
        ThreadPools.get().getBackground().execute(task);
    }

    public static void concatFile(WGRNFragment fragment,
                                  String path,
                                  int requestCode,
                                  String channel) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isDestroyed()) {
            AppLog.info(TAG, "onDetectScreenshot activity is null");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            AppLog.info(TAG, "onDetectScreenshot path is empty");
            return;
        }

        File cacheDir=activity.getExternalCacheDir();
        File file = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        ConcatFileRunnable task=new ConcatFileRunnable(fragment, path, requestCode,file,channel);
        ThreadPools.get().getBackground().execute(task);
    }

    static void shareScreenshot(final Activity activity,final File file, final String channel) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        // saveBitmap calls this from the worker thread, so the dialog is posted to the UI thread.
        activity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity can be destroyed between posting this
                        // runnable and running it.
                        if (activity.isDestroyed()) {
                            return;
                        }

                        PhotoShareDialog dialog = new PhotoShareDialog(activity);
                        // Parsing a bare absolute path yields a path-only Uri with no scheme.
                        dialog.setPhotoUri(Uri.parse(file.getAbsolutePath()));
                        Map<MomentActionType, Integer> actionIcons = new HashMap<>();
                        // Only the download action gets a custom icon here.
                        actionIcons.put(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE,
                                R.drawable.share_icon_poster_download);
                        dialog.setButtonIconMap(actionIcons);

                        List<MomentActionType> actions = new ArrayList<>();
                        String communityId = ShareHelper2.buildPublishMomentScheme(activity,
                                channel, file.getAbsolutePath());
                        // The community action (a post with the picture) is offered only when a
                        // post link is built for this channel (the game) and file. Download is
                        // always offered.
                        if (!TextUtils.isEmpty(communityId)) {
                            actions.add(MomentActionType.SHARE_TYPE_COMMUNITY);
                            dialog.setScheme(communityId);
                        }
                        actions.add(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE);
                        ShareButtonOrder.sort(actions);
                        // Three empty strings, the saved file as a one-element list, and the
                        // dialog's own default listener.
                        dialog.setShareData(actions, "", "",
                                "", Collections.singletonList(file.getAbsolutePath()),
                                dialog.defaultShareListener);
                        dialog.show();
                    }
                });
    }

    /**
     * Combines the in-memory screenshot bitmap with a QR image.
     */
    static class ConcatBmpRunnable extends ScreenshotTask {
        private WGRNFragment fragment;
        private Bitmap bitmap;

        ConcatBmpRunnable(WGRNFragment fragment,
                          Bitmap bmp,
                          int requestCode,
                          File file,
                          String channel) {
            super(requestCode, file, channel);
            this.fragment = fragment;
            this.bitmap = bmp;
        }

        @Override
        protected void onSaved(Activity activity, File file, String channel) {
            ScreenshotHelper.shareScreenshot(activity, file,channel);
        }

        @Override
        public void run() {
            if (fragment == null || fragment.isDestroyedOrFinishing()
                    || fragment.getActivity() == null || fragment.getActivity().isDestroyed()) {
                AppLog.debug(TAG, "ConcatBmpRunnable fragment or activity is null");
                return;
            }

            Activity activity=fragment.getActivity();
            Bitmap b = null;
            String qrCodePath = fragment.getQrCodePath();
            // The fragment's QR path is used only when it is non-empty and the file exists;
            // otherwise the resource-based overload is used with requestCode.
            if (!TextUtils.isEmpty(qrCodePath) && new File(qrCodePath).exists()) {
                b = HotKeyView.concatQrCode(bitmap, qrCodePath);
            } else {
                b = HotKeyView.concatQrCode(bitmap, activity.getResources(), requestCode);
            }

            // A null result ends the task without saving anything or showing a dialog.
            if (b==null){
                AppLog.debug(TAG, "ConcatBmpRunnable bmp is null");
                return;
            }

            saveBitmap(activity, b);
        }
    }

    /**
     * Same flow as ConcatBmpRunnable, but reads the screenshot from a file path.
     */
    static class ConcatFileRunnable extends ScreenshotTask {
        private WGRNFragment fragment;
        private String path;

        public ConcatFileRunnable(WGRNFragment fragment,
                                  String path,
                                  int requestCode,
                                  File file,
                                  String channel) {
            super(requestCode, file, channel);
            this.fragment = fragment;
            this.path = path;
        }

        @Override
        protected void onSaved(Activity activity, File file,String channel) {
            ScreenshotHelper.shareScreenshot(activity, file, channel);
        }

        @Override
        public void run() {
            // The 500 ms pause comes before the liveness check, so the fragment's state is judged
            // after the delay rather than at submit time.
            SystemClock.sleep(500);
            if (fragment == null || fragment.isDestroyedOrFinishing()
                    || fragment.getActivity() == null || fragment.getActivity().isDestroyed()) {
                AppLog.debug(TAG, "ConcatFileRunnable fragment or activity is null");
                return;
            }

            // Unlike the bitmap variant, exceptions from reading or concatenating are caught and
            // logged here.
            try {
                Activity activity=fragment.getActivity();
                Bitmap bmp = null;
                String qrCodePath = fragment.getQrCodePath();
                if (!TextUtils.isEmpty(qrCodePath) && new File(qrCodePath).exists()) {
                    bmp = HotKeyView.concatQrCode(path, qrCodePath);
                } else {
                    bmp = HotKeyView.concatQrCode(path, activity.getResources(), requestCode);
                }

                if (bmp == null) {
                    AppLog.debug(TAG, "ConcatFileRunnable bitmap is null");
                    return;
                }

                saveBitmap(activity,bmp);
            } catch (Exception e) {
                AppLog.debug(TAG, e.getMessage());
            }
        }
    }


    /**
     * Holds the target file, requestCode and channel; subclasses build the bitmap in run() and
     * hand it to saveBitmap.
     */
    private static abstract class ScreenshotTask implements Runnable {
        protected int requestCode;
        protected File file;
        protected String channel;

        public ScreenshotTask(int requestCode, File file, String channel) {
            this.requestCode = requestCode;
            this.file = file;
            this.channel = channel;
        }

        /**
         * Writes the bitmap as a JPEG at quality 100, the maximum, and then calls onSaved on the
         * same worker thread. On an IOException it prints the stack trace and returns, so no
         * dialog is shown.
         */
        void saveBitmap(final Activity activity,final Bitmap bmp) {
            try {
                FileOutputStream out = new FileOutputStream(file);
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            onSaved(activity,file, channel);
        }

        /**
         * bmp 保存到文件，回调
         */
        protected abstract void onSaved(Activity activity,File file, String channel);
    }

}
