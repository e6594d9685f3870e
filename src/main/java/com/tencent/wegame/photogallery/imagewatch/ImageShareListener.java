/*
 * Turns a long press on a gallery picture into a share dialog. onPictureLongPress saves what the
 * pressed ImageView currently shows as a JPEG in the app's external cache directory.
 * showShareDialog then builds a ShareItemsDialog around that file, and adds a community-post
 * action only when a publish-moment link can be built. The dialog is kept in a volatile field, so
 * onAction("dismiss") closes whichever dialog was shown last.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tencent.wegame.core.AppContext;
import com.tencent.wegame.photogallery.PhotoGalleryDrawableIds;
import com.tencent.wegame.share.MomentActionType;
import com.tencent.wegame.share.ShareButtonOrder;
import com.tencent.wegame.share.ShareHelper2;
import com.tencent.wegame.share.ShareItemsDialog;
import com.tencent.wegame.widgets.imagewatcher.callback.OnPictureLongPressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.request.log.Logger;

public class ImageShareListener implements OnPictureLongPressListener {
    /**
     * Replaced on every long press, and read by both the click listener and onAction, so it always
     * refers to the most recent dialog.
     */
    private volatile ShareItemsDialog shareDialog;
    private String gameId;

    public ImageShareListener(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public void onPictureLongPress(ImageView imageView, final Uri uri, int position) {
        // The timestamp name gives each capture its own file in the external cache directory.
        File file = new File(imageView.getContext().getExternalCacheDir(), System.currentTimeMillis() + ".jpg");

        //获取view的缓存图片
        imageView.buildDrawingCache(true);
        imageView.buildDrawingCache();
        // The image comes from the view's rendered drawing cache, not from uri, so the saved file
        // matches what is on screen; a null cache returns before anything is written.
        Bitmap bitmap = imageView.getDrawingCache();
        imageView.buildDrawingCache(false);
        if (bitmap == null)
            return;

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // The file must be fully written and flushed before its path is passed to the share
            // dialog below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Logger.error("RNPictureLongPressListener", e.getMessage());

            return;
        }

        // The view's context is cast to Activity, so this listener only works for views hosted
        // directly in an Activity.
        showShareDialog((Activity) imageView.getContext(), file, gameId, uri);
    }

    private void showShareDialog(Activity activity, final File capturedFile, String gameId, final Uri uri) {
        // A destroyed Activity cannot host a dialog, so the capture is simply left unshared.
        if (activity == null || activity.isDestroyed())
            return;

        String postLink = ShareHelper2.buildPublishMomentScheme(activity, gameId, capturedFile.getAbsolutePath());
        List<MomentActionType> actionTypes = new ArrayList<>();
        // An empty link means no community post can be made, so the action list stays empty.
        if (!TextUtils.isEmpty(postLink)) {
            actionTypes.add(MomentActionType.SHARE_TYPE_COMMUNITY);
        }
        ShareButtonOrder.sort(actionTypes);

        Map<MomentActionType, Integer> iconOverrides = new HashMap<>();

        // Only the download icon is replaced here; whether a download button appears is decided by
        // the dialog.
        iconOverrides.put(MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE, PhotoGalleryDrawableIds.share_icon_poster_download);

        shareDialog = new ShareItemsDialog(activity);

        if (!TextUtils.isEmpty(postLink))
            shareDialog.setScheme(postLink);

        shareDialog.setButtonIconMap(iconOverrides);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentActionType actionType = (MomentActionType) v.getTag();
                // The download action fetches the original image at uri instead of the screen
                // capture. Every other action falls through to the dialog's default handling.
                if (actionType == MomentActionType.SHARE_TYPE_DOWNLOAD_IMAGE) {
                    ShareHelper2.getInstance().shareRemoteImage(AppContext.getApplicationContext(), uri.toString());
                    shareDialog.dismiss();
                } else {
                    shareDialog.defaultShareListener.onClick(v);
                }
            }
        };

        shareDialog.setShareData(actionTypes, "", "", "", Collections.singletonList(capturedFile.getAbsolutePath())
                , listener);

        shareDialog.show();

    }

    @Override
    public void onAction(String action) {
        // Only the "dismiss" action is handled; any other string is ignored.
        if (action.equals("dismiss")) {
            if (null != shareDialog && shareDialog.isShowing()) {
                shareDialog.dismiss();
            }
        }
    }
}
