/*
 * Handles app-scheme links with host previewImages by opening the image viewer. canHandle matches
 * the scheme from a string resource and the host. handle checks the query, parses urls as a JSON
 * array of strings, and opens the viewer at index current with an ImageShareListener bound to
 * game_id.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.wegame.framework.common.scheme.SchemeHandler;
import com.tencent.wegame.photogallery.PhotoGalleryStringIds;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import e.r.a0.log.AppLog;

public class PreviewImagesHandler implements SchemeHandler {
    private AppLog.TaggedLogger logger = new AppLog.TaggedLogger("PreviewImagesHandler");

    @Override
    public boolean canHandle(Context context, String url) {
        Uri uri = Uri.parse(url);
        return uri != null && uri.getScheme() != null && uri.getScheme().equals(context.getResources().getString(PhotoGalleryStringIds.app_call_scheme))
                && uri.getHost() != null && uri.getHost().equals("previewImages");
    }

    @Override
    public void handle(Context context, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            logger.error("url is null");
            return;
        }
        // current and urls are required. game_id is optional and is passed on as null when it is
        // missing.
        String current = uri.getQueryParameter("current");
        if (TextUtils.isEmpty(current)) {
            logger.error("current is empty");
            return;
        }
        String urls = uri.getQueryParameter("urls");
        if (TextUtils.isEmpty(urls)) {
            logger.error("urls is empty");
            return;
        }
        String gameId = uri.getQueryParameter("game_id");
        try {
            // Example: urls=["a","b"] with current=1 opens on "b", while current=2 or current=-1
            // is rejected.
            JSONArray array = new JSONArray(urls);
            List<String> lists = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                lists.add(array.getString(i));
            }
            int paraseCurrenIndex = Integer.parseInt(current);
            if (paraseCurrenIndex >= lists.size() || paraseCurrenIndex < 0) {
                logger.error("current is bigger then urls.size() or smaller then 0");
                return;
            }
            // The context must be a FragmentActivity. A ClassCastException here, like a JSON or
            // number parse error, is caught below and only logged.
            ImageWatcherController watcherController = new ImageWatcherController((FragmentActivity) context);
            watcherController.setLongPressListener(new ImageShareListener(gameId));
            watcherController.showImages(paraseCurrenIndex, lists);

        } catch (Exception e) {
            logger.error(e.getMessage());
        }
    }


}
