/*
 * Saves a bitmap to a file as a PNG and refuses to replace an existing file unless asked to.
 * Try-with-resources closes the stream whether compression succeeds or throws.
 */
package lib.base.infra.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public final class CircleBitmapUtils {

    private CircleBitmapUtils() {
    }

    /**
     * Writes the bitmap as a PNG file at the path (replacing a file there when overwrite is set);
     * false when there is no bitmap or it could not be written.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, boolean overwrite) {
        File file = new File(path);
        // These checks run before the stream opens, because opening a FileOutputStream truncates
        // an existing file; a refused overwrite leaves that file untouched.
        if (bitmap == null || (file.exists() && !overwrite)) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A missing directory or an unwritable path surfaces here as FileNotFoundException,
            // which is an IOException, and gives false.
            return false;
        }
    }
}
