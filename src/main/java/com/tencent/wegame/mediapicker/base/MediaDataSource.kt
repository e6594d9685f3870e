/*
 * Queries local photos and videos off the main thread and returns them as one list for a media
 * picker. loadMedia queues a MediaQueryTask on the background pool. The task fills a new
 * MediaDataHolder, marks photos already in PhotoSelection, flags videos by whether any photo is
 * selected, and merges both types into items behind a leading camera entry. It then posts the
 * filled holder to the callback on the main thread.
 */
package com.tencent.wegame.mediapicker.base

import android.content.Context
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.mediapicker.video.TCVideoEditerMgr
import com.tencent.wegame.mediapicker.video.VideoInfo
import com.tencent.wegame.mediapicker.photo.AlbumHelper
import com.tencent.wegame.mediapicker.photo.CameraItem
import com.tencent.wegame.mediapicker.photo.PhotoItem
import com.tencent.wegame.mediapicker.photo.PhotoSelection
import app.request.log.Logger

object MediaDataSource {

    interface MediaLoadCallback {
        fun onResult(data: MediaDataHolder)
    }

    /**
     * photos and videos keep the raw query results. items is the combined list, starting with the
     * camera entry.
     */
    class MediaDataHolder {
        val items: MutableList<MediaItem> = mutableListOf()
        val photos: MutableList<PhotoItem> = mutableListOf()
        val videos: MutableList<VideoInfo> = mutableListOf()
    }

    var tag = "MediaDataSource"

    enum class SearchType(val value: Int) {
        All(0),
        Photo(1),
        Video(2);
    }

    fun loadMedia(context: Context, searchType: SearchType, callBack: MediaLoadCallback) {
        ThreadPools.get().background.execute(
                MediaQueryTask(searchType, context, callBack))
    }

    private class MediaQueryTask(private val searchType: SearchType, private val context: Context, private val callBack: MediaLoadCallback) : Runnable {
        override fun run() {
            val start = System.currentTimeMillis()
            val mediaDataHolder = MediaDataHolder()

            mediaDataHolder.photos.clear()
            // SearchType decides which queries run, and the list for a skipped type stays empty.
            if (searchType == SearchType.All || searchType == SearchType.Photo) {
                mediaDataHolder.photos.addAll(AlbumHelper.getHelper(context).getImages(true))
                assignPhotoIndices(mediaDataHolder.photos)
            }


            mediaDataHolder.videos.clear()
            if (searchType == SearchType.All || searchType == SearchType.Video) {
                mediaDataHolder.videos.addAll(TCVideoEditerMgr.getInstance(context).allVideo)
                updateVideoStates(mediaDataHolder.videos)
            }

            mediaDataHolder.items.clear()
            // The camera entry is added before the sorted media, so it is always first.
            mediaDataHolder.items.add(CameraItem())
            mediaDataHolder.items.addAll(mergeAndSort(mediaDataHolder.photos, mediaDataHolder.videos))

            Logger.info(tag, "getAllMediaData query time(ms):${System.currentTimeMillis() - start}")
            ThreadPools.get().main.execute { callBack.onResult(mediaDataHolder) }
        }


    }

    private fun assignPhotoIndices(photos: MutableList<PhotoItem>) {
        var index = 0
        // Indices count only selected photos, in list order. If A, B and C come back and A and C
        // are selected, A gets 0 and C gets 1.
        for (photoItem in photos) {
            if (PhotoSelection.selected.contains(photoItem.path)) {
                photoItem.isSelected = true
                photoItem.index = index++
            }
        }
    }


    private fun mergeAndSort(photos: MutableList<PhotoItem>, videos: MutableList<VideoInfo>): List<MediaItem> {
        val result = mutableListOf<MediaItem>()
        // Videos are added before photos. sortedWith is stable, so videos stay ahead of photos
        // when the comparator ties.
        result.addAll(videos)
        result.addAll(photos)
        return result.sortedWith(MediaItemComparator())
    }


    private fun updateVideoStates(videos: MutableList<VideoInfo>) {
        for (videoInfo in videos) {
            // Every video gets the same flag, which is true as soon as at least one photo is
            // selected.
            videoInfo.setSelectable(!PhotoSelection.selected.isEmpty())
        }
    }
}
