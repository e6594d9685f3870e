/*
 * Sits between a calling screen and the system picker or camera. The static starters launch it for
 * a result, and onCreate launches the picker or camera in turn. onActivityResult then turns the
 * outcome into a file path and finishes. Both sources end in the same cache file,
 * head_picture.jpg, which each later choice overwrites.
 */
package com.tencent.wegame.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a picture: from the album (the system's picker) or a new photo (the camera). Its result
 * carries the picture's file path in EXTRA_IMAGE_PATH; a picked picture is copied to the app's cache.
 */
public class TGPImageChooseActivity extends Activity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    private static final String EXTRA_TAKE_PHOTO = "take_photo";
    private static final int REQUEST_PICTURE = 1;

    private File picture;

    public static void chooseFromAlbum(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TGPImageChooseActivity.class), requestCode);
    }

    public static void takePhoto(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TGPImageChooseActivity.class)
                .putExtra(EXTRA_TAKE_PHOTO, true), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on every create, including after recreation, because onActivityResult writes to and
        // measures this file.
        picture = new File(getCacheDir(), "head_picture.jpg");
        // A recreated activity has already launched the picker, and that result still arrives in
        // onActivityResult. Launching again would open a second picker.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false)) {
            // The camera writes straight into picture through a content URI from the FileProvider
            // registered as the package name plus .provider. The flag gives it write access to
            // that URI.
            Uri output = FileProvider.getUriForFile(this, getPackageName() + ".provider", picture);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean picked = resultCode == RESULT_OK;
        // Only an album pick needs copying; the camera has already written into picture.
        if (picked && !getIntent().getBooleanExtra(EXTRA_TAKE_PHOTO, false) && data != null && data.getData() != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(picture)) {
                byte[] buffer = new byte[8192];
                // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | RuntimeException e) {
                // A failure while opening, reading or writing turns the pick into a cancel.
                picked = false;
            }
        }
        // An empty file also counts as no picture, for example a camera that returned OK without
        // writing anything.
        if (picked && picture.length() > 0) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_IMAGE_PATH, picture.getAbsolutePath()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
