/*
 * Binds one video cell in the media picker grid and handles taps on its thumbnail. The cell shows
 * a selected mark, the duration in whole seconds and a thumbnail loaded from the video file. It
 * greys out videos that are flagged by isSelectable, shorter than five seconds or larger than 300
 * MiB. Tapping a video that is too short or too large shows a toast. Otherwise, unless
 * isSelectable is set, the tap opens the cloud video preview.
 */
package com.tencent.wegame.mediapicker.video

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.util.DurationFormatter
import com.tencent.wegame.mediapicker.R
import com.tencent.wegame.service.business.cloudvideo.CloudVideoServiceProtocol
import app.feed.core.FeedViewHolder
import lib.common.list.adapter.item.BaseItem
import lib.base.service.core.ServiceManager
import app.request.log.Logger
import java.io.File

class VideoMediaItem constructor(context: Context, private val fileInfo: VideoInfo) : BaseItem<VideoInfo>(context, fileInfo) {
    override fun getLayoutId(): Int =
            R.layout.media_item_ugc_video

    override fun onBindViewHolder(holder: FeedViewHolder, position: Int) {
        val ivSelect = holder.findViewById<View>(R.id.iv_selected)
        if (this.fileInfo.selected) {
            ivSelect.visibility = View.VISIBLE
        } else {
            ivSelect.visibility = View.GONE
        }

        // duration is in milliseconds, and integer division truncates. 4999 ms gives 4 and is
        // rejected, while 5000 ms gives 5 and passes.
        val videoDurationError = this.fileInfo.duration / 1000L < 5
        // 300 * 1024 * 1024 = 314,572,800 bytes. This fits in an Int before it is compared with
        // the Long size.
        val sizeLimitError = this.fileInfo.size > 300 * 1024 * 1024
        val tvDuration = holder.findViewById<TextView>(R.id.tv_duration)
        tvDuration.text = DurationFormatter.format((this.fileInfo.duration / 1000L).toInt())

        ImageLoader
                .with(this.context)
                .load(Uri.fromFile(File(this.fileInfo.filePath)))
                .into(holder.findViewById(R.id.iv_thumb))

        val disableSelectView = holder.findViewById<View>(R.id.unselectable)
        if (this.fileInfo.isSelectable || videoDurationError || sizeLimitError) {
            disableSelectView.visibility = View.VISIBLE
        } else {
            disableSelectView.visibility = View.INVISIBLE
        }

        val thumbView = holder.findViewById<ImageView>(R.id.iv_thumb)
        thumbView.setOnClickListener { view ->
            if (videoDurationError) {
                NetErrorToast.show(AppInfo.getString(R.string.video_bean_item))
                return@setOnClickListener
            }

            if (sizeLimitError) {
                NetErrorToast.show(AppInfo.getString(R.string.video_bean_item_1))
                return@setOnClickListener
            }

            if (fileInfo.isSelectable) {
                // 在多选情况下
            } else {
                // The Activity cast and the service call are both inside the try, so any failure
                // is only logged and the tap does nothing.
                try {
                    val cloudVideoServ = ServiceManager.getService(CloudVideoServiceProtocol::class.java)
                    cloudVideoServ.launchWeGameVideoPreviewActivity(context as Activity, fileInfo.filePath, fileInfo.coverPath)
                } catch (e: Throwable) {
                    Logger.logThrowable(e)
                }

            }
        }
    }
}
