/*
 * One process-wide instance, made on first request under a lock and holding the application
 * context, queries the media store for path, duration, size and date added, newest first. Columns
 * are read by position, so the projection order must stay as written; rows without a path are
 * skipped and the cursor is closed even when reading fails.
 */
package com.tencent.wegame.mediapicker.video;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's videos, read from the media store, newest first.
 */
public final class TCVideoEditerMgr {
    private static TCVideoEditerMgr instance;

    private final Context context;

    private TCVideoEditerMgr(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is kept; later arguments are ignored.
     */
    public static synchronized TCVideoEditerMgr getInstance(Context context) {
        if (instance == null) {
            instance = new TCVideoEditerMgr(context);
        }
        return instance;
    }

    /**
     * Every video file; the cover is the video file itself (the image loader draws its first frame).
     */
    public List<VideoInfo> getAllVideo() {
        List<VideoInfo> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // A null cursor gives an empty list.
        if (cursor == null) {
            return videos;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null) {
                    continue;
                }
                VideoInfo video = new VideoInfo(path, path, cursor.getLong(1), cursor.getLong(2));
                // DATE_ADDED is in seconds, the same unit AlbumHelper gives photos.
                video.time = cursor.getLong(3);
                videos.add(video);
            }
        } finally {
            cursor.close();
        }
        return videos;
    }
}
