/*
 * A new helper per call keeps only the application context, and getImages flattens every album
 * bucket from the photo picker's helper into one list of PhotoItems. Time is the file's
 * modification time in seconds, the unit TCVideoEditerMgr gives videos, so both sort together.
 */
package com.tencent.wegame.mediapicker.photo;

import android.content.Context;

import com.tencent.wegame.photopicker.base.AlbumBucket;
import com.tencent.wegame.photopicker.base.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's pictures for the media picker, read through the photo picker's albums
 * (photopicker.base.AlbumHelper) and listed as PhotoItems.
 */
public final class AlbumHelper {
    private final Context context;

    private AlbumHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AlbumHelper getHelper(Context context) {
        return new AlbumHelper(context);
    }

    /**
     * Every picture of every album; force rescans the device instead of using the last scan.
     */
    public List<PhotoItem> getImages(boolean force) {
        List<PhotoItem> photos = new ArrayList<>();
        for (AlbumBucket bucket : com.tencent.wegame.photopicker.base.AlbumHelper.getInstance(context).getAlbums(force)) {
            // A bucket without an image list is skipped instead of failing the whole scan.
            if (bucket.images == null) {
                continue;
            }
            for (ImageItem image : bucket.images) {
                PhotoItem photo = new PhotoItem();
                photo.path = image.path;
                // lastModified is in milliseconds, e.g. 12345 becomes 12; a missing file gives 0
                // and sorts last.
                photo.time = new File(image.path).lastModified() / 1000;
                photos.add(photo);
            }
        }
        return photos;
    }
}
