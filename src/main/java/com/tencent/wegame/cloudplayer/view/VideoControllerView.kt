/*
 * Wraps an inflated controller layout so a video screen can show, hide and refresh its controls,
 * asking the host through GetVideoInfoInterface for position, duration and play state.
 * showControls arms a three-second delayHide runnable on the layout's message queue, and each new
 * showing replaces the pending one, so the bar hides three seconds after the last show if the
 * video still plays. setControllerShown shows the bar without that countdown. playTimer starts a
 * self-reposting runnable that refreshes the time and seek bar every second until stopTimer, and
 * timerRunning keeps a second playTimer call from starting a parallel chain.
 */
package com.tencent.wegame.cloudplayer.view

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.tencent.wegame.cloudplayer.R
import com.tencent.wegame.framework.common.util.DurationFormatter

/**
 * The cloud player's controls over an inflated controller layout (ids controller_bar,
 * controller_play, controller_seek_bar, controller_time, controller_switch): a play/pause button,
 * the seek bar with the played time, and the full-screen switch. Shown controls hide again after
 * three seconds of playing; while the timer runs, the time and seek bar follow the video.
 */
class VideoControllerView(private val layoutView: View, private val videoInfo: GetVideoInfoInterface) {

    /** What the controls read of the video, and the play/pause button's action. */
    interface GetVideoInfoInterface {
        fun getCurrentPosition(): Long
        fun getDuration(): Long
        fun isPlaying(): Boolean
        fun onPlayClick()
    }

    /** Told when shown controls hide by themselves. */
    interface DelayHideListener {
        fun onDelayHide()
    }

    private val bar: View = layoutView.findViewById(R.id.controller_bar)
    private val playButton: ImageView = layoutView.findViewById(R.id.controller_play)
    private val seekBar: SeekBar = layoutView.findViewById(R.id.controller_seek_bar)
    private val timeText: TextView = layoutView.findViewById(R.id.controller_time)
    private val switchButton: View = layoutView.findViewById(R.id.controller_switch)
    /**
     * Null until setDelayHideListener; the automatic hide then happens without telling anyone.
     */
    private var delayHideListener: DelayHideListener? = null
    /**
     * Guards playTimer so only one timer chain sits on the queue; stopTimer clears it so a later
     * playTimer can start again.
     */
    private var timerRunning = false

    /**
     * If the video is paused when this fires, the bar stays shown and no retry is queued, so
     * paused video keeps its controls until the next show or hide.
     */
    private val delayHide = Runnable {
        if (videoInfo.isPlaying()) {
            hideControls()
            delayHideListener?.onDelayHide()
        }
    }

    /**
     * Each run updates the display and then queues itself one second later, so the chain only ends
     * when stopTimer removes the pending post.
     */
    private val timer: Runnable = object : Runnable {
        override fun run() {
            updatePlayTime(videoInfo.getCurrentPosition(), videoInfo.getDuration())
            layoutView.postDelayed(this, 1000)
        }
    }

    init {
        // The host toggles playback first, so showPlayState reads the new state, and showControls
        // then restarts the three-second hide.
        playButton.setOnClickListener {
            videoInfo.onPlayClick()
            showPlayState()
            showControls()
        }
        // Sets the button's icon to the play state the video has when the controls are built.
        showPlayState()
    }

    fun showControls() {
        bar.visibility = View.VISIBLE
        showPlayState()
        // Removing first means repeated calls restart the countdown instead of queuing several
        // hides: a show at 0 s and another at 2 s hide the bar at 5 s.
        layoutView.removeCallbacks(delayHide)
        layoutView.postDelayed(delayHide, 3000)
    }

    fun hideControls() {
        // Cancels a pending hide so it cannot call onDelayHide after the bar is already gone.
        layoutView.removeCallbacks(delayHide)
        bar.visibility = View.GONE
    }

    fun isControlsShowing(): Boolean {
        return bar.visibility == View.VISIBLE
    }

    /** Shows or hides the controls at once, without the later hiding. */
    fun setControllerShown(visible: Boolean) {
        if (visible) {
            layoutView.removeCallbacks(delayHide)
            bar.visibility = View.VISIBLE
            showPlayState()
        } else {
            hideControls()
        }
    }

    fun setSwitchEnabled(enabled: Boolean) {
        switchButton.isEnabled = enabled
        switchButton.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /** Enables the controls; the system's status and navigation bars show with systemUIVisible. */
    fun setControlsEnabled(enabled: Boolean, systemUIVisible: Boolean) {
        playButton.isEnabled = enabled
        seekBar.isEnabled = enabled
        switchButton.isEnabled = enabled
        // With systemUIVisible false, the status bar and navigation bar are hidden through the
        // legacy system UI flags.
        layoutView.systemUiVisibility = if (systemUIVisible) View.SYSTEM_UI_FLAG_VISIBLE
        else View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    fun setVisible(visible: Boolean) {
        layoutView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun playTimer() {
        if (!timerRunning) {
            timerRunning = true
            layoutView.post(timer)
        }
    }

    fun stopTimer() {
        timerRunning = false
        layoutView.removeCallbacks(timer)
    }

    /** Position and duration in milliseconds. */
    fun updatePlayTime(position: Long, duration: Long) {
        // The seek bar counts whole seconds, truncated: a duration of 125 400 ms gives max 125,
        // and a position of 61 900 ms gives progress 61.
        seekBar.max = (duration / 1000).toInt()
        seekBar.progress = (position / 1000).toInt()
        // The text uses the same truncated seconds as the bar, so the time shown and the thumb
        // agree.
        timeText.text = DurationFormatter.format((position / 1000).toInt()) + "/" + DurationFormatter.format((duration / 1000).toInt())
        // Refreshing the icon on every tick keeps it correct when playback changes without a tap
        // on the button.
        showPlayState()
    }

    fun resetState() {
        stopTimer()
        // Zero for both sets max and progress to 0, emptying the seek bar and the time.
        updatePlayTime(0, 0)
        hideControls()
    }

    fun setControllerBackground(drawable: Drawable) {
        bar.background = drawable
    }

    fun setSeekBarListener(seekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener)
    }

    /** The full-screen switch's action. */
    fun setClickListener(clickListener: View.OnClickListener) {
        switchButton.setOnClickListener(clickListener)
    }

    fun setDelayHideListener(delayHideListener: DelayHideListener) {
        this.delayHideListener = delayHideListener
    }

    private fun showPlayState() {
        // Reads isPlaying live on every call instead of keeping a copy, so the icon follows the
        // host's state.
        playButton.setImageResource(if (videoInfo.isPlaying()) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }
}
