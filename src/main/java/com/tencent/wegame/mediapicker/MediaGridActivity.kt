/*
 * Sets up a grid from the intent's extras, and its tiles call back into the activity: a photo tile
 * toggles the selection and the camera tile starts the camera. The chosen paths live in the shared
 * PhotoSelection.selected list, which onCreate refills. The media holder is replaced once the
 * device media have loaded. A result leaves by one of three routes, each of which ends the
 * activity: the confirm tap, a camera photo, or an EventBus MediaInfo for a video. The activity
 * registers on EventBus in onCreate and unregisters in onDestroy.
 */
package com.tencent.wegame.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.mediapicker.base.MediaDataSource
import com.tencent.wegame.mediapicker.model.MediaInfo
import com.tencent.wegame.mediapicker.photo.CameraItem
import com.tencent.wegame.mediapicker.photo.PhotoItem
import com.tencent.wegame.mediapicker.photo.PhotoSelection
import com.tencent.wegame.mediapicker.photo.SelectPhotoEvent
import com.tencent.wegame.mediapicker.photo.TakePhotoEvent
import com.tencent.wegame.mediapicker.video.VideoInfo
import com.tencent.wegame.mediapicker.video.VideoMediaItem
import lib.base.item.adapter.factory.ItemFactory
import lib.common.feed.core.adapter.FeedAdapter
import lib.common.list.adapter.item.BaseItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.io.File

/**
 * Picks media from the device (MediaDataSource): the camera entry first, then the photos and
 * videos, newest first. Up to a maximum of photos are chosen (starting from the given selection)
 * and posted as a SelectPhotoEvent when the confirm button is tapped; a photo taken with the camera
 * is posted as a TakePhotoEvent. A video is watched in the preview (VideoMediaItem), and a video
 * used there (a MediaInfo of type Video) is the picker's result: MEDIA_TYPE Video and CHOOSED_VIDEOS.
 */
class MediaGridActivity : Activity() {

    /**
     * Defaults to 9 and is replaced by the max_count extra when one is given.
     */
    private var maxCount = 9
    private lateinit var confirm: TextView
    private var confirmText = ""
    private val adapter by lazy { FeedAdapter(this) }
    /**
     * Stays an empty holder until the load callback replaces it, so toggle and onVideoUsed find no
     * items before then.
     */
    private var media = MediaDataSource.MediaDataHolder()
    /**
     * Holds the file the camera writes to. It goes into the saved state so that it survives the
     * activity being recreated while the camera app is in front.
     */
    private var photoPath: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is restored first, so onActivityResult after a recreation still knows the file.
        photoPath = savedInstanceState?.getString(STATE_PHOTO_PATH)
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, maxCount)
        // The selection is shared state, so it is cleared before the selected extra refills it; a
        // missing extra leaves it empty.
        PhotoSelection.selected.clear()
        PhotoSelection.selected.addAll(intent.getStringArrayListExtra(EXTRA_SELECTED) ?: arrayListOf())
        confirmText = intent.getStringExtra(EXTRA_CONFIRM_TEXT) ?: ""
        val registry = lib.base.item.registry.EventBus.getInstance()
        registry.register(CameraItem::class.java, ItemFactory<CameraItem> { context, bean -> CameraTile(context, bean) })
        registry.register(PhotoItem::class.java, ItemFactory<PhotoItem> { context, bean -> PhotoTile(context, bean) })
        registry.register(VideoInfo::class.java, ItemFactory<VideoInfo> { context, bean -> VideoMediaItem(context, bean) })

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        confirm = TextView(this)
        confirm.setPadding(30, 30, 30, 30)
        confirm.setOnClickListener {
            // The event gets a copy of the selection, so later changes to the shared list do not
            // alter what was posted.
            EventBus.getDefault().post(SelectPhotoEvent(ArrayList(PhotoSelection.selected)))
            setResult(Activity.RESULT_OK)
            finish()
        }
        root.addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val grid = RecyclerView(this)
        grid.layoutManager = GridLayoutManager(this, 3)
        grid.adapter = adapter
        // A height of 0 with weight 1 makes the grid fill the space below the confirm bar.
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        // This runs before the media load, so the count already includes the paths passed in.
        updateConfirm()
        EventBus.getDefault().register(this)
        MediaDataSource.loadMedia(this, MediaDataSource.SearchType.All, object : MediaDataSource.MediaLoadCallback {
            override fun onResult(data: MediaDataSource.MediaDataHolder) {
                // The holder is stored before the adapter gets the items, so the tiles' clicks see
                // the loaded photos and videos.
                media = data
                adapter.setDataAdapter(data.items)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PHOTO_PATH, photoPath)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun updateConfirm() {
        // With confirm text "Done", two chosen photos and a maximum of 9, this reads "Done (2/9)".
        confirm.text = "$confirmText (${PhotoSelection.selected.size}/$maxCount)"
    }

    /**
     * A photo is chosen or let go; the chosen ones are numbered in the order they were chosen, and
     * the videos can't be chosen while photos are.
     */
    private fun toggle(photo: PhotoItem) {
        // A chosen photo is removed. Otherwise it is added only while below the maximum; at the
        // maximum the tap changes nothing, but the refresh below still runs.
        if (photo.isSelected) {
            PhotoSelection.selected.remove(photo.path)
        } else if (PhotoSelection.selected.size < maxCount) {
            PhotoSelection.selected.add(photo.path)
        }
        // Every photo is re-marked from the list. The index is the photo's place in the choice
        // order, or -1 if it is not chosen: with selection [a, b], photo b gets 1 and its tile
        // shows "2".
        for (item in media.photos) {
            item.isSelected = PhotoSelection.selected.contains(item.path)
            item.index = PhotoSelection.selected.indexOf(item.path)
        }
        // Videos are flagged isSelectable whenever at least one photo is chosen, and onVideoUsed
        // ignores a video with that flag set.
        for (video in media.videos) {
            video.isSelectable = PhotoSelection.selected.isNotEmpty()
        }
        adapter.notifyDataSetChanged()
        updateConfirm()
    }

    private fun takePhoto() {
        // The name comes from the current time. The external cache directory is used, falling back
        // to the internal one when it is null.
        val file = File(externalCacheDir ?: cacheDir, "photo_${System.currentTimeMillis()}.jpg")
        photoPath = file.absolutePath
        // The camera gets a content URI from the "<package>.provider" authority and is granted
        // write access to it.
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(this, "$packageName.provider", file)).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQUEST_CAMERA)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val path = photoPath
        // A cancelled capture or a missing file leaves the picker open with its selection
        // unchanged.
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && path != null && File(path).exists()) {
            EventBus.getDefault().post(TakePhotoEvent(path))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * A video used in the preview: it is the picker's result.
     */
    @Subscribe
    fun onVideoUsed(used: MediaInfo) {
        // The used media is matched to a loaded video by file path; an unknown path is ignored.
        val video = media.videos.firstOrNull { it.filePath == used.path } ?: return
        // Only a MediaInfo of type Video counts, and only while no photos are chosen.
        if (used.type != MediaInfo.MediaType.Video || video.isSelectable) return
        video.selected = true
        setResult(Activity.RESULT_OK, Intent()
                .putExtra("MEDIA_TYPE", MediaInfo.MediaType.Video)
                .putExtra("CHOOSED_VIDEOS", arrayListOf(video)))
        finish()
    }

    private class CameraTile(context: Context, bean: CameraItem) : BaseItem<CameraItem>(context, bean) {
        override fun getLayoutId(): Int = R.layout.media_item_ugc_video

        override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
            holder.findViewById<ImageView>(R.id.iv_thumb).setImageDrawable(null)
            // The camera entry reuses the video tile layout: no thumbnail, and the take-photo
            // label in the duration text.
            holder.findViewById<TextView>(R.id.tv_duration).setText(R.string.media_take_photo)
            holder.findViewById<View>(R.id.iv_selected).visibility = View.GONE
        }

        override fun onItemClick() {
            (context as MediaGridActivity).takePhoto()
        }
    }

    private class PhotoTile(context: Context, bean: PhotoItem) : BaseItem<PhotoItem>(context, bean) {
        override fun getLayoutId(): Int = R.layout.media_item_ugc_video

        override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
            ImageLoader.with(context).load(bean.path).centerCrop().into(holder.findViewById<ImageView>(R.id.iv_thumb))
            holder.findViewById<TextView>(R.id.tv_duration).text = ""
            holder.findViewById<TextView>(R.id.iv_selected).apply {
                visibility = if (bean.isSelected) View.VISIBLE else View.GONE
                // The index is 0-based and the badge is 1-based, so index 0 shows "1".
                text = (bean.index + 1).toString()
            }
        }

        override fun onItemClick() {
            (context as MediaGridActivity).toggle(bean)
        }
    }

    companion object {
        private const val EXTRA_MAX_COUNT = "max_count"
        private const val EXTRA_SELECTED = "selected"
        private const val EXTRA_CONFIRM_TEXT = "confirm_text"
        private const val EXTRA_POSITION = "position"
        /**
         * onActivityResult checks for this code to tell the camera's answer apart.
         */
        private const val REQUEST_CAMERA = 1
        private const val STATE_PHOTO_PATH = "photo_path"

        /**
         * position names the entry the picker was opened from (for the reports).
         */
        @JvmStatic
        fun createIntent(context: Context, maxCount: Int, selected: List<String>, confirmText: String, position: String): Intent {
            // The selected paths are copied into an ArrayList because putStringArrayListExtra
            // takes only that type.
            return Intent(context, MediaGridActivity::class.java)
                    .putExtra(EXTRA_MAX_COUNT, maxCount)
                    .putStringArrayListExtra(EXTRA_SELECTED, ArrayList(selected))
                    .putExtra(EXTRA_CONFIRM_TEXT, confirmText)
                    .putExtra(EXTRA_POSITION, position)
        }
    }
}
