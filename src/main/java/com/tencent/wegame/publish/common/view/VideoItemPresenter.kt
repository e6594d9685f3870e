/*
 * Wraps one item view and finds its four children once, at construction. Each child is nullable,
 * so if the layout lacks one, the matching setter does nothing and does not fail. The setters are
 * independent of each other and can be called in any order.
 */
package com.tencent.wegame.publish.common.view

import android.text.format.Formatter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.publish.PublishViewIds

/**
 * Binds the editor's attached-video cell: its cover picture, byte size, duration and delete button.
 */
class VideoItemPresenter(private val itemView: View) {

    private val thumbView: ImageView? = itemView.findViewById(PublishViewIds.video_item_photo)
    private val sizeView: TextView? = itemView.findViewById(PublishViewIds.video_size)
    private val timeView: TextView? = itemView.findViewById(PublishViewIds.video_time)
    private val deleteView: View? = itemView.findViewById(PublishViewIds.close)

    fun setDeleteVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden button takes no space.
        deleteView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setOnItemClickListener(listener: View.OnClickListener?) {
        itemView.setOnClickListener(listener)
    }

    fun setOnDeleteClickListener(listener: View.OnClickListener?) {
        deleteView?.setOnClickListener(listener)
    }

    fun setThumbPath(path: String) {
        if (thumbView != null) {
            // Center-crop fills the cell and cuts off whatever overflows it.
            ImageLoader.with(itemView.context).load(path).centerCrop().into(thumbView)
        }
    }

    /**
     * Shows the byte size in readable units, e.g. "12 MB".
     */
    fun setSize(size: Long) {
        sizeView?.text = Formatter.formatShortFileSize(itemView.context, size)
    }

    /**
     * Shows the duration (milliseconds) as m:ss.
     */
    fun setDuration(duration: Long) {
        // Integer division drops the leftover milliseconds. Example: 125500 ms gives 125 s, shown
        // as "2:05". An hour or more keeps counting minutes: 3700000 ms gives "61:40".
        val seconds = duration / 1000
        timeView?.text = String.format("%d:%02d", seconds / 60, seconds % 60)
    }
}
