/*
 * Builds its whole layout in code: the player fills the space above a single text button, and the
 * path from the intent is both the video played and, through its last segment, the title. The
 * controller's full-screen listener and the back key keep the button and full-screen mode in step.
 * onDestroy releases the player that onCreate stored in the player field.
 */
package com.tencent.wegame.videorecord

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.cloudplayer.view.CloudPlayerView
import com.tencent.wegame.cloudplayer.view.PlayerViewConfig
import com.tencent.wegame.cloudplayer.view.controller.GestureVideoController
import com.tencent.wegame.cloudplayer.view.controller.VideoController
import com.tencent.wegame.cloudplayer.view.title.SimpleTitleBar
import com.tencent.wegame.mediapicker.model.MediaInfo
import org.greenrobot.eventbus.EventBus

/**
 * Plays a local video on the cloud player with its gesture controls and a title bar; "Use this
 * video" (hidden while the player is full screen) posts it as a MediaInfo of type Video (the media picker
 * takes it as its choice) and closes.
 */
class VideoPreviewActivity : Activity() {

    private var player: CloudPlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val path = intent.getStringExtra(EXTRA_VIDEO_PATH) ?: ""
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        val video = CloudPlayerView(this, PlayerViewConfig.Builder()
                .withVideoControllerViewModel(GestureVideoController::class.java)
                .withTitleViewModel(SimpleTitleBar::class.java)
                .build())
        player = video
        // A height of 0 with weight 1 gives the player all the height the button does not take, so
        // the button, added after it, sits at the bottom.
        root.addView(video, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        val use = TextView(this)
        use.setPadding(30, 30, 30, 30)
        use.setText(R.string.video_preview_use)
        use.setOnClickListener {
            // The choice goes out through EventBus before finish, so it reaches subscribers while
            // the activity still exists; no result intent is set.
            EventBus.getDefault().post(MediaInfo(path, MediaInfo.MediaType.Video))
            finish()
        }
        root.addView(use)
        setContentView(root)
        // controller is nullable; when it is null no listener is set and the button never hides.
        video.controller?.setFullScreenListener(object : VideoController.FullScreenModeListener {
            override fun onModeChanged() {
                use.visibility = View.GONE
            }

            override fun exitFullScreen() {
                use.visibility = View.VISIBLE
            }
        })
        // The title is the last path segment, e.g. /sdcard/a/clip.mp4 gives clip.mp4; a path with
        // no segment uses the whole path as its title.
        video.play(path, Uri.parse(path).lastPathSegment ?: path)
    }

    override fun onBackPressed() {
        val controller = player?.controller
        // In full screen, back only leaves full screen; a second press then closes the screen.
        if (controller != null && controller.isFullScreen()) {
            controller.exitFullScreen2()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Releases the player before the activity goes away; player stays null only if onCreate
        // never reached the assignment.
        player?.release()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_VIDEO_PATH = "video_path"

        fun launch(context: Context, videoPath: String) {
            context.startActivity(Intent(context, VideoPreviewActivity::class.java).putExtra(EXTRA_VIDEO_PATH, videoPath))
        }
    }
}
