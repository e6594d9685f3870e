package com.tencent.wegame.videorecord

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.VideoView
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.mediapicker.model.MediaInfo
import org.greenrobot.eventbus.EventBus

/**
 * Plays a local video; "Use this video" posts it as a MediaInfo of type Video (the media picker
 * takes it as its choice) and closes.
 */
class VideoPreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(EXTRA_VIDEO_PATH) ?: ""
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val video = VideoView(this)
        root.addView(video, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val use = TextView(this)
        use.setPadding(30, 30, 30, 30)
        use.setText(R.string.video_preview_use)
        use.setOnClickListener {
            EventBus.getDefault().post(MediaInfo(path, MediaInfo.MediaType.Video))
            finish()
        }
        root.addView(use)
        setContentView(root)
        video.setVideoURI(Uri.fromFile(java.io.File(path)))
        video.start()
    }

    companion object {
        private const val EXTRA_VIDEO_PATH = "video_path"

        fun launch(context: Context, videoPath: String) {
            context.startActivity(Intent(context, VideoPreviewActivity::class.java).putExtra(EXTRA_VIDEO_PATH, videoPath))
        }
    }
}
