/*
 * Builds an ACTION_SEND chooser for one existing local file, exposed as a content URI with a
 * temporary read grant. A null activity, an empty path or a file that does not exist makes the
 * call return without showing anything.
 */
package com.tencent.wegame.share.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Hands a local file to the system share sheet.
 */
public final class SystemShareHelper {

    private SystemShareHelper() {
    }

    /**
     * The file goes through FileProvider (authority package + ".provider"); its type comes from
     * the file extension, or any type when unknown.
     */
    public static void share(Activity activity, String path) {
        if (activity == null || TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider is configured to share.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        // MimeTypeMap lookups are case-sensitive, hence the lower-casing: share_1a.JPG gives the
        // extension JPG, then jpg, then image/jpeg.
        String type = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "*/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Without this flag the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
