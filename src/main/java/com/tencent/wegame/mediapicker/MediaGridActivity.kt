package com.tencent.wegame.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.mediapicker.photo.SelectPhotoEvent
import org.greenrobot.eventbus.EventBus

/**
 * Picks up to a maximum of photos from the device's images, newest first; the chosen set (which
 * starts from the given selection) is posted as a SelectPhotoEvent when the confirm button is tapped.
 */
class MediaGridActivity : Activity() {

    private val images = ArrayList<String>()
    private val selected = ArrayList<String>()
    private var maxCount = 9
    private lateinit var confirm: TextView
    private var confirmText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        maxCount = intent.getIntExtra(EXTRA_MAX_COUNT, maxCount)
        selected.addAll(intent.getStringArrayListExtra(EXTRA_SELECTED) ?: arrayListOf())
        confirmText = intent.getStringExtra(EXTRA_CONFIRM_TEXT) ?: ""
        loadImages()

        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        confirm = TextView(this)
        confirm.setPadding(30, 30, 30, 30)
        confirm.setOnClickListener {
            EventBus.getDefault().post(SelectPhotoEvent(ArrayList(selected)))
            setResult(Activity.RESULT_OK)
            finish()
        }
        root.addView(confirm, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        val grid = GridView(this)
        grid.numColumns = 3
        grid.adapter = ImageAdapter()
        grid.setOnItemClickListener { _, view, position, _ ->
            val path = images[position]
            if (selected.contains(path)) {
                selected.remove(path)
            } else if (selected.size < maxCount) {
                selected.add(path)
            }
            (grid.adapter as BaseAdapter).notifyDataSetChanged()
            updateConfirm()
        }
        root.addView(grid, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        setContentView(root)
        updateConfirm()
    }

    private fun updateConfirm() {
        confirm.text = "$confirmText (${selected.size}/$maxCount)"
    }

    private fun loadImages() {
        val cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media.DATA), null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC") ?: return
        cursor.use {
            while (it.moveToNext()) {
                it.getString(0)?.let { path -> images.add(path) }
            }
        }
    }

    private inner class ImageAdapter : BaseAdapter() {
        override fun getCount(): Int = images.size

        override fun getItem(position: Int): Any = images[position]

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val image = convertView as? ImageView ?: ImageView(parent.context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                layoutParams = AbsListView.LayoutParams(parent.width / 3, parent.width / 3)
            }
            val path = images[position]
            image.alpha = if (selected.contains(path)) 0.5f else 1f
            image.setBackgroundColor(if (selected.contains(path)) Color.BLUE else Color.TRANSPARENT)
            ImageLoader.with(parent.context).load(path).centerCrop().into(image)
            return image
        }
    }

    companion object {
        private const val EXTRA_MAX_COUNT = "max_count"
        private const val EXTRA_SELECTED = "selected"
        private const val EXTRA_CONFIRM_TEXT = "confirm_text"
        private const val EXTRA_POSITION = "position"

        /**
         * position names the entry the picker was opened from (for the reports).
         */
        @JvmStatic
        fun createIntent(context: Context, maxCount: Int, selected: List<String>, confirmText: String, position: String): Intent {
            return Intent(context, MediaGridActivity::class.java)
                    .putExtra(EXTRA_MAX_COUNT, maxCount)
                    .putStringArrayListExtra(EXTRA_SELECTED, ArrayList(selected))
                    .putExtra(EXTRA_CONFIRM_TEXT, confirmText)
                    .putExtra(EXTRA_POSITION, position)
        }
    }
}
