/*
 * Builds a list of photo albums from the device's MediaStore image table, grouping images by
 * bucket id. One shared instance keeps the grouped buckets and a thumbnail map, and it reuses them
 * until a forced call or the first call triggers a new scan. A scan first fills the thumbnail map,
 * then walks the image rows from newest modified to oldest, creating a bucket the first time its
 * id appears. Last, it drops buckets whose recorded directory exists and lists no files. Any error
 * during a scan is logged, and getAlbums returns whatever buckets are held at that point.
 */
package com.tencent.wegame.photopicker.base;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import e.r.a0.log.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Lazily created singleton; the Context from the first getInstance call supplies the resolver, and
 * contexts passed later are ignored.
 */
public class AlbumHelper {
    private ContentResolver resolver;
    private boolean loaded;
    /**
     * Maps an image id, as a decimal string, to a thumbnail file path; a later load overwrites
     * entries with the same id.
     */
    private HashMap<String, String> thumbnails = new HashMap();
    /**
     * A LinkedHashMap keeps insertion order, so albums come back in the order their newest image
     * appeared in the date-sorted query.
     */
    private HashMap<String, AlbumBucket> buckets = new LinkedHashMap();
    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("photo", "AlbumHelper");

    private static AlbumHelper instance;

    public static AlbumHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AlbumHelper(context);
        }

        return instance;
    }


    private AlbumHelper(Context context) {
        // The resolver comes from the application context rather than the passed one, so the
        // singleton keeps no reference to the caller's context.
        resolver = context.getApplicationContext().getContentResolver();
    }

    private void loadThumbnails() {
        String[] projection = new String[]{"_id", "image_id", "_data"};
        // Null selection and sort order fetch every thumbnail row; a null cursor leaves the map
        // unchanged.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
        if (cursor != null) {
            readThumbnails(cursor);
            cursor.close();
        }
    }

    private void readThumbnails(Cursor cursor) {
        // An empty cursor fails moveToFirst, so nothing is added.
        if (cursor.moveToFirst()) {
            int imageIdIndex = cursor.getColumnIndex("image_id");
            int pathIndex = cursor.getColumnIndex("_data");

            do {
                int imageId = cursor.getInt(imageIdIndex);
                String path = cursor.getString(pathIndex);
                // The int id is turned into a string so it matches the string _id read in
                // scanImages; image 42 becomes key "42".
                thumbnails.put(imageId + "", path);
            } while (cursor.moveToNext());
        }
    }

    private void scanImages() {
        // Clearing first lets a forced rescan drop albums whose images are gone.
        buckets.clear();
        loadThumbnails();
        Map<String, String> bucketDirs = new HashMap();
        String[] projection = new String[]{"_id", "bucket_id", "isprivate", "_data", "bucket_display_name"};
        Cursor cursor = null;

        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
            // Returning here still closes nothing and skips pruning and setting loaded, so the
            // next getAlbums scans again.
            if (cursor == null) {
                return;
            }

            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if a column is missing; getAlbums catches and logs
                // it.
                int _idIndex = cursor.getColumnIndexOrThrow("_id");
                int _dataIndex = cursor.getColumnIndexOrThrow("_data");
                int bucketDisplayIndex = cursor.getColumnIndexOrThrow("bucket_display_name");
                int bucketIdIndex = cursor.getColumnIndexOrThrow("bucket_id");

                do {
                    String _id = cursor.getString(_idIndex);
                    String path = cursor.getString(_dataIndex);
                    String bucketName = cursor.getString(bucketDisplayIndex);
                    String bucketId = cursor.getString(bucketIdIndex);
                    // Rows in buckets A, B, A give two buckets; A gets count 2 and its two images
                    // in row order.
                    AlbumBucket bucket = buckets.get(bucketId);
                    if (bucket == null) {
                        bucket = new AlbumBucket();
                        buckets.put(bucketId, bucket);
                        bucket.images = new ArrayList();
                        bucket.name = bucketName;
                    }

                    ++bucket.count;
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = path;
                    String thumbnailPath = thumbnails.get(_id);

                    bucket.images.add(imageItem);
                    // "/sdcard/DCIM/x.jpg" records "/sdcard/DCIM"; a path with no slash, or only a
                    // leading one, records no directory, so that bucket is never pruned. A null
                    // path throws here and is caught in getAlbums.
                    int dirIndex = path.lastIndexOf("/");
                    if (dirIndex > 0) {
                        bucketDirs.put(bucketId, path.substring(0, dirIndex));
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        // drop buckets whose directory is now empty
        Iterator iterator = bucketDirs.entrySet().iterator();

        // Each bucket's directory comes from its last row, which is its oldest image. A bucket is
        // removed only when that directory exists and lists zero entries; a null listing keeps it.
        while (iterator.hasNext()) {
            Entry<String, String> bucketDir = (Entry) iterator.next();
            String dirPath = bucketDir.getValue();
            File dir = new File(dirPath);
            if (dir.isDirectory() && dir.exists()) {
                String[] files = dir.list();
                if (files != null && files.length == 0) {
                    buckets.remove(bucketDir.getKey());
                }
            }
        }

        // Set only when the scan completes, so a thrown error leaves a first-time caller to scan
        // again next call.
        loaded = true;
    }

    /**
     * Returns a new list on each call, but the AlbumBucket objects in it are the cached ones.
     */
    public List<AlbumBucket> getAlbums(boolean force) {
        List list = new ArrayList();

        try {
            if (force || !loaded) {
                scanImages();
            }

            Iterator iterator = buckets.entrySet().iterator();

            while (iterator.hasNext()) {
                Entry<String, AlbumBucket> entry = (Entry<String, AlbumBucket>)iterator.next();
                list.add(entry.getValue());
            }
        }
        catch (Throwable e){
            // Catches every Throwable, including Errors, and logs only its message; the list may
            // then be empty or partial.
            LOG.error(e.getMessage());
        }
        return list;
    }

}
