/*
 * Couples a LiteAV VOD player with its controller, title bar and error view, and owns the touch
 * gestures. The player works in seconds while the controller's time display takes milliseconds, so
 * videoInfo and seekTo multiply by 1000. Once a move passes the touch slop, dispatchTouchEvent
 * claims the gesture, cancels the children's touch, and applies seek, volume or brightness from
 * the values captured at the start. A pause stores its position in resumeAt, which onVideoPrepared
 * applies once.
 */
package com.tencent.wegame.cloudplayer.view

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.SeekBar
import com.tencent.gameplayer.ghavplayer.implement.TxVodPlayerAdapter
import com.tencent.gameplayer.ghavplayer.widget.BasePlayerView
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.cloudplayer.view.controller.VideoController
import com.tencent.wegame.cloudplayer.view.title.TitleBar
import com.tencent.wegame.player.WGVideoPlayErrorView
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import video.player.event.PlayerEvent
import video.player.model.DefaultMediaInfo
import video.player.model.MediaInfo
import video.player.model.PlayState
import video.player.model.PlayerType2

/**
 * The cloud player's view: the cloud VOD player (BasePlayerView on the LiteAV adapter) with the
 * view layer that its PlayerViewConfig names laid over the video in the function container: the
 * controller class over controller_view_layout, the title bar class over
 * controller_title_view_layout, and the player's error view. A tap shows or hides the controls; a
 * horizontal drag seeks, a vertical drag changes the volume on the right half and the screen's
 * brightness on the left half.
 */
class CloudPlayerView(context: Context, viewConfig: PlayerViewConfig) : BasePlayerView(context) {

    /**
     * The view must be created with an Activity context, or this cast throws ClassCastException.
     */
    private val activity = context as Activity
    /**
     * Read from player on every use. When the base view's player is not a TxVodPlayerAdapter, each
     * call on it is skipped.
     */
    private val adapter: TxVodPlayerAdapter? get() = player as? TxVodPlayerAdapter
    /**
     * Null when the config names no controller or title bar; every use is a null-checked call.
     */
    val controller: VideoController? = viewConfig.videoControllerViewModel?.newInstance()
    val titleBar: TitleBar? = viewConfig.titleViewModel?.newInstance()
    val errorView = WGVideoPlayErrorView(context)
    /**
     * The second to seek back to after the next prepare; 0 means no seek.
     */
    private var resumeAt = 0L

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var drag = DRAG_NONE
    private var downX = 0f
    private var downY = 0f
    private var startPosition = 0L
    private var startVolume = 0
    private var startBrightness = 0f

    private val videoInfo = object : VideoControllerView.GetVideoInfoInterface {
        // Converts the player's seconds to the controller's milliseconds, so 75 s becomes 75000.
        override fun getCurrentPosition(): Long = this@CloudPlayerView.currentPosition * 1000

        override fun getDuration(): Long = this@CloudPlayerView.duration * 1000

        override fun isPlaying(): Boolean = adapter?.playState == PlayState.PLAYSTATE_PLAYING

        override fun onPlayClick() {
            if (isPlaying()) {
                // Stored so that, if starting again prepares the media anew, onVideoPrepared
                // returns to this second.
                resumeAt = this@CloudPlayerView.currentPosition
                adapter?.pausePlayback()
            } else {
                errorView.visibility = View.GONE
                adapter?.startPlayback()
            }
        }
    }

    init {
        val container = functionViewContainer
        val controls = LayoutInflater.from(context).inflate(R.layout.controller_view_layout, container, false)
        container.addView(controls)
        controller?.init(activity, this, controls, videoInfo)
        controller?.setBusinessService(viewConfig.businessService)
        controller?.setSeekBarListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTo(seekBar.progress.toLong())
            }
        })
        val title = LayoutInflater.from(context).inflate(R.layout.controller_title_view_layout, container, false)
        container.addView(title)
        titleBar?.attachTo(title)
        titleBar?.setCloseListener(View.OnClickListener { activity.finish() })
        titleBar?.setLayoutVisible(true, true)
        // Added after the controls and the title, so the error view is drawn above them.
        container.addView(errorView)
        errorView.visibility = View.GONE
        errorView.setIVideoPlayerrorListener(object : ErrorViewCallback.LiveNumRefreshListener {
            override fun onRefresh() {
                // Retry reuses onPlayClick; when the player is not playing, that hides the error
                // and starts playback.
                videoInfo.onPlayClick()
            }

            override fun onBack() {
                activity.finish()
            }

            override fun UIClickResponse(event: ClickEvent) {}
        })
        setOnClickListener {
            if (controller?.isControlsShowing() == true) controller.hideControls() else controller?.showControls()
        }
    }

    override fun getDefaultBaseType(): PlayerType2 = PlayerType2.TYPE_TXCloud_Vod

    /** The media is given by play, once the view exists. */
    override fun getDefaultConfig(): MediaInfo? = null

    /** Plays the url from its start; a local file plays without asking about mobile data. */
    fun play(url: String, title: String) {
        titleBar?.setTitle(title)
        adapter?.bindSource(DefaultMediaInfo().also { it.title = url })
        // Passes true only for urls not starting with http. An https url gets false too, since it
        // also starts with http.
        adapter?.setMobileNetworkAllowed(!url.startsWith("http"))
        // Reset so a new url is not moved to the previous video's pause point.
        resumeAt = 0
        errorView.visibility = View.GONE
        adapter?.startPlayback()
    }

    /** Position in seconds. */
    private fun seekTo(position: Long) {
        adapter?.seekTo(position)
        controller?.setProgress(position.toInt(), duration.toInt())
        controller?.updatePlayTime(position * 1000, duration * 1000)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Runs before any child sees the event, so drags work even over the controls.
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                drag = DRAG_NONE
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                val dy = ev.y - downY
                // With a slop of 24 px, a move of dx 30, dy 10 starts a seek drag. No drag starts
                // while the error view is showing.
                if (drag == DRAG_NONE && Math.max(Math.abs(dx), Math.abs(dy)) > touchSlop && errorView.visibility != View.VISIBLE) {
                    startDrag(dx, dy, ev)
                }
                if (drag != DRAG_NONE) {
                    dragBy(dx, dy)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (drag != DRAG_NONE) {
                if (drag == DRAG_SEEK) {
                    // The real seek happens only on release; during the drag, only the shown time
                    // follows the finger.
                    seekTo(seekTarget(ev.x - downX))
                }
                drag = DRAG_NONE
                return true
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    private fun startDrag(dx: Float, dy: Float, ev: MotionEvent) {
        drag = when {
            // A mostly horizontal drag seeks. A vertical drag picks volume or brightness by where
            // the finger went down, not where it is now.
            Math.abs(dx) > Math.abs(dy) -> DRAG_SEEK
            downX > width / 2 -> DRAG_VOLUME
            else -> DRAG_BRIGHTNESS
        }
        // Captured once, because dx and dy are totals from the down point, not steps.
        startPosition = currentPosition
        startVolume = audioManager().getStreamVolume(AudioManager.STREAM_MUSIC)
        val brightness = activity.window.attributes.screenBrightness
        // A negative value means the window follows the system brightness, so the drag starts from
        // 0.5.
        startBrightness = if (brightness < 0) 0.5f else brightness
        // the views under the finger lose the touch: no click or press follows a drag
        val cancel = MotionEvent.obtain(ev)
        cancel.action = MotionEvent.ACTION_CANCEL
        super.dispatchTouchEvent(cancel)
        cancel.recycle()
    }

    private fun dragBy(dx: Float, dy: Float) {
        when (drag) {
            DRAG_SEEK -> {
                controller?.showControls()
                controller?.updatePlayTime(seekTarget(dx) * 1000, duration * 1000)
            }
            DRAG_VOLUME -> {
                val audio = audioManager()
                val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // Dragging up raises the volume, and the full height spans the full range. With
                // max 15, height 600, start 5 and dy -200, the result is 10.
                val volume = Math.round(startVolume - dy / Math.max(height, 1) * max).coerceIn(0, max)
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
            }
            DRAG_BRIGHTNESS -> {
                val attributes = activity.window.attributes
                // The full height spans the full range, clamped at 0.01 so the screen never goes
                // fully dark. A start of 0.5 with dy -300 over 600 px gives 1.0.
                attributes.screenBrightness = (startBrightness - dy / Math.max(height, 1)).coerceIn(0.01f, 1f)
                activity.window.attributes = attributes
            }
        }
    }

    /** The second a horizontal drag of dx leads to: the whole width is the whole video. */
    private fun seekTarget(dx: Float): Long {
        val length = duration
        // With a duration of 200 s, width 1000 px, start 50 s and dx 250, the target is 100 s. The
        // result is clamped to 0..duration, and max(width, 1) avoids dividing by zero before
        // layout.
        return (startPosition + dx / Math.max(width, 1) * length).toLong().coerceIn(0, length)
    }

    private fun audioManager() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    override fun onVideoPrepared(event: PlayerEvent?) {
        super.onVideoPrepared(event)
        if (resumeAt > 0) {
            adapter?.seekTo(resumeAt)
            resumeAt = 0
        }
        controller?.setProgress(currentPosition.toInt(), duration.toInt())
    }

    override fun onVideoPlayStart(event: PlayerEvent?) {
        super.onVideoPlayStart(event)
        // The controller's timer runs from here until completion, an error or release stops it.
        controller?.playTimer()
    }

    override fun onVideoPlayComplete(event: PlayerEvent?) {
        super.onVideoPlayComplete(event)
        controller?.setProgress(duration.toInt(), duration.toInt())
        adapter?.stopPlayback()
        controller?.stopTimer()
        controller?.showControls()
    }

    override fun onVideoPlayErrorDetail(event: PlayerEvent?) {
        super.onVideoPlayErrorDetail(event)
        controller?.stopTimer()
        controller?.hideControls()
        errorView.setErrString(event?.message)
        errorView.visibility = View.VISIBLE
        // Raised above the controls and the title; while it is visible, drags do not start.
        errorView.bringToFront()
    }

    /** Stops the video and leaves the player's events. */
    fun release() {
        controller?.stopTimer()
        controller?.release()
        adapter?.stopPlayback()
        adapter?.release()
        onVideoPlayerDestroy(null)
    }

    private companion object {
        const val DRAG_NONE = 0
        const val DRAG_SEEK = 1
        const val DRAG_VOLUME = 2
        const val DRAG_BRIGHTNESS = 3
    }
}
