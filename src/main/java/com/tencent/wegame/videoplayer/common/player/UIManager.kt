/*
 * A FrameLayout stacked over the video; layer() records its children in z-order so that
 * restoreLayers can put them back after the player empties the layer. The built-in error,
 * mobile-data tip, completion, video-info and preview-end overlays share one messageLayout, and
 * messageTag says which of them owns it, so each hide clears only its own. A ProgressUpdater tick
 * polls the VideoCallback to redraw the seek bar, time and play icon. Danmaku setup is lazy:
 * startDanmu builds the controller's view once, stopDanmu pauses it and destroy releases it.
 */
package com.tencent.wegame.videoplayer.common.player

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.text.format.Formatter
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.tencent.mmkv.MMKV
import com.tencent.wegame.player.WGPlayerBaseControlView
import com.tencent.wegame.player.WGVideoOpenPlayerView
import com.tencent.wegame.video.R
import com.tencent.wegame.video.base.VideoCallback
import com.tencent.wegame.video.base.controller.ProgressUpdater
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.player.VideoUtils
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import java.util.Locale

/**
 * The layer a player lays over its video: cover, loading, error, mobile-data tip, completion and
 * pause views, the control bar, the danmaku view and its settings panel. User actions go back to
 * the player through the VideoCallback; the views are built in code, and where the config names
 * its own view for a part (cover, title bar, controls, loading, network hint, error, completion)
 * that view is built from its class and shown instead.
 */
class UIManager(activity: Activity?, private val callback: VideoCallback, private val config: DanmakuConfig?) :
        FrameLayout(activity) {

    /**
     * Starts as the activity given at construction; setmActivityContext replaces it only with a
     * non-null context. It is used for the mobile-data check and for toasts.
     */
    private var activityContext: Context? = activity
    /**
     * An extra listener set by the owner, called on each tick after this layer redraws its own
     * progress.
     */
    private var progressListener: ProgressUpdater.Listener? = null
    /**
     * Redraws this layer first and then forwards the tick, so both run on the main thread once a
     * second.
     */
    private val progressUpdater = ProgressUpdater(object : ProgressUpdater.Listener {
        override fun onUpdate() {
            updateProgress()
            progressListener?.onUpdate()
        }
    })
    /**
     * While false, the tap handler ignores taps on the video.
     */
    private var controllerEnabled = true
    /**
     * True between startDanmu and stopDanmu; addDanmaku drops messages while it is false.
     */
    private var danmakuStarted = false
    /**
     * Set once the controller's view has been built and attached; only destroy resets it.
     */
    private var danmakuInitialized = false
    /**
     * True while the user drags the seek bar, so ticks do not pull the thumb back to the playing
     * position.
     */
    private var seeking = false

    private val danmakuLayer = FrameLayout(context)
    private val coverView = ImageView(context)
    private val loadingView = ProgressBar(context)
    /**
     * The config's own loading and error overlays, built from their classes; without one the
     * built-in spinner and message view are used.
     */
    private val customLoadingView: View? = buildOverlay(config?.loadingView)
    private val customErrorView: View? = buildOverlay(config?.errorView)
    /**
     * Set when showError uses the custom error view; setErrorVisible toggles that view only while
     * this is true.
     */
    private var customErrorShown = false
    /**
     * Property initializers run in declaration order before init, so these views exist when init
     * stacks them. buildOverlay can already use callback and config because constructor properties
     * are assigned first.
     */
    private val customOpenView: View? = buildOverlay(config?.openPlayerView)
    private val customTitleView: View? = buildOverlay(config?.mediaControllerTitleClass)
    private val customControllerView: View? = buildOverlay(config?.mediaControllerClass)
    private val customNetHintView: View? = buildOverlay(config?.netChangeHintView)
    private val customCompleteView: View? = buildOverlay(config?.completeView)
    /**
     * Hides the custom network hint. showPlayingView posts it with a delay and destroy cancels it.
     */
    private val hideNetHint = Runnable { customNetHintView?.visibility = View.GONE }
    private val pauseView = ImageView(context)
    private val messageLayout = LinearLayout(context)
    private val messageText = TextView(context)
    private val messageButton = TextView(context)
    private val controllerBar = LinearLayout(context)
    private val playButton = ImageView(context)
    private val seekBar = SeekBar(context)
    private val timeText = TextView(context)
    private val fullScreenButton = ImageView(context)
    private val moreButton = ImageView(context)
    private val danmuSettingPanel = LinearLayout(context)
    /**
     * Every child in the order it was added, with its params. This order is the z-order
     * restoreLayers recreates, with later entries drawn on top.
     */
    private val layers = ArrayList<Pair<View, LayoutParams>>()
    /**
     * Kept so the show methods can tell whether the cover view has anything to show.
     */
    private var coverUrl: String? = null
    /**
     * 0 when no message owns messageLayout, otherwise one of the TAG_ constants.
     */
    private var messageTag = 0

    /**
     * Children are stacked bottom to top: cover, custom open view, danmaku layer, loading, pause
     * button, message, custom error, net hint, completion, title, control bar, settings panel.
     * Everything starts hidden except the danmaku layer.
     */
    init {
        setBackgroundColor(Color.TRANSPARENT)
        layer(coverView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        coverView.visibility = View.GONE
        customOpenView?.let {
            layer(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            it.visibility = View.GONE
        }
        layer(danmakuLayer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Only one loading view is ever attached; when the config gives its own, the built-in
        // spinner is never added.
        val loading = customLoadingView ?: loadingView
        layer(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        loading.visibility = View.GONE

        pauseView.setImageResource(android.R.drawable.ic_media_play)
        // The centred play icon always asks to play, never to pause.
        pauseView.setOnClickListener { callback.startPlayOnClick(true) }
        layer(pauseView, LayoutParams(dp(56), dp(56), Gravity.CENTER))
        pauseView.visibility = View.GONE

        buildMessageView()
        customErrorView?.let {
            layer(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            it.visibility = View.GONE
        }
        // Null entries are skipped, so only configured overlays are stacked.
        for (view in listOf(customNetHintView, customCompleteView)) {
            view ?: continue
            layer(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            view.visibility = View.GONE
        }
        customTitleView?.let {
            layer(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
            it.visibility = View.GONE
        }
        buildControllerBar()
        buildDanmuSettingPanel()

        // A tap on the video shows or hides the control bar.
        setOnClickListener {
            if (!controllerEnabled) {
                return@setOnClickListener
            }
            // Hiding goes through hideControllerView so that HIDE_CONTROLLER is reported; showing
            // reports SHOW_CONTROLLER here.
            if (controllerBar.visibility == View.VISIBLE) {
                hideControllerView()
            } else {
                controllerBar.visibility = View.VISIBLE
                customTitleView?.visibility = View.VISIBLE
                callback.onClickResponse(ClickEvent.SHOW_CONTROLLER)
            }
        }
    }

    /**
     * Builds an overlay from its class (a constructor taking a Context); a WGPlayerBaseControlView
     * also gets the config and the player controls.
     */
    private fun buildOverlay(viewClass: Class<out View>?): View? {
        if (viewClass == null) {
            return null
        }
        // A class without a (Context) constructor makes getConstructor throw, and building this
        // layer fails.
        val view = viewClass.getConstructor(Context::class.java).newInstance(context)
        // Only this base type is wired to the player; any other view is only shown.
        if (view is WGPlayerBaseControlView) {
            view.videoControlListener = callback
            view.videoBuilder = config
        }
        return view
    }

    private fun buildMessageView() {
        messageLayout.orientation = LinearLayout.VERTICAL
        messageLayout.gravity = Gravity.CENTER
        messageLayout.setBackgroundColor(Color.BLACK)
        // Clickable so that taps on a shown message are consumed and never reach this layer's
        // toggle of the control bar.
        messageLayout.isClickable = true
        messageText.setTextColor(Color.WHITE)
        messageText.gravity = Gravity.CENTER
        messageButton.setTextColor(Color.WHITE)
        messageButton.gravity = Gravity.CENTER
        messageButton.setPadding(dp(16), dp(8), dp(16), dp(8))
        messageLayout.addView(messageText, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        messageLayout.addView(messageButton, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        layer(messageLayout, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        messageLayout.visibility = View.GONE
    }

    private fun buildControllerBar() {
        controllerBar.orientation = LinearLayout.HORIZONTAL
        controllerBar.gravity = Gravity.CENTER_VERTICAL
        // ARGB black with alpha 0x80, about half transparent.
        controllerBar.setBackgroundColor(0x80000000.toInt())
        // Clickable for the same reason as the message view, so a tap on the bar does not hide the
        // bar.
        controllerBar.isClickable = true

        playButton.setImageResource(android.R.drawable.ic_media_play)
        playButton.setOnClickListener {
            // Asks to play unless the state is PLAY_START. The icon is then redrawn from whatever
            // state the callback reports after the call.
            callback.startPlayOnClick(callback.getVideoState() != VideoCallback.VideoState.PLAY_START)
            updatePlayButton()
        }
        controllerBar.addView(playButton, LinearLayout.LayoutParams(dp(40), dp(40)))

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags update the time text live; ticks set the progress themselves and
                // are skipped here.
                if (fromUser) {
                    timeText.text = formatTime(progress.toLong(), callback.getTotlePlayTime())
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
                seeking = true
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
                seeking = false
                // The seek is sent only on release. The thumb's value is in ms because
                // updateProgress sets max to the duration in ms.
                callback.seekPlayOnClick(bar.progress)
            }
        })
        timeText.setTextColor(Color.WHITE)
        timeText.setPadding(dp(4), 0, dp(4), 0)
        // The config's controls take the place of the built-in seek bar and time.
        val controls = customControllerView
        if (controls != null) {
            controllerBar.addView(controls, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        } else {
            controllerBar.addView(seekBar, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            controllerBar.addView(timeText, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        }

        fullScreenButton.setImageResource(android.R.drawable.ic_menu_zoom)
        fullScreenButton.setOnClickListener {
            // Full screen is worked out from where the layer sits, not from a stored flag.
            if (isInFullScreen()) {
                callback.exitFullScreen()
            } else {
                callback.fullScreenOnClick()
            }
        }
        controllerBar.addView(fullScreenButton, LinearLayout.LayoutParams(dp(40), dp(40)))

        moreButton.setImageResource(android.R.drawable.ic_menu_more)
        moreButton.setOnClickListener { callback.onClickResponse(ClickEvent.MORE_CLICK) }
        controllerBar.addView(moreButton, LinearLayout.LayoutParams(dp(40), dp(40)))

        // Added after the other overlays, so the bar draws above them until a later bringToFront.
        layer(controllerBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        controllerBar.visibility = View.GONE
    }

    /**
     * Four sliders: opacity (0..100 %), text size (12..30 sp), area (top half, bottom half, full)
     * and speed (1..5). A change is saved under the keys the player reads them from and applied
     * to the danmaku view at once.
     */
    private fun buildDanmuSettingPanel() {
        danmuSettingPanel.orientation = LinearLayout.VERTICAL
        danmuSettingPanel.setBackgroundColor(0xCC000000.toInt())
        danmuSettingPanel.setPadding(dp(16), dp(16), dp(16), dp(16))
        danmuSettingPanel.isClickable = true
        // 260 dp wide, full height, docked to the end edge. Its rows are added by
        // showDanmuSetting, not here.
        layer(danmuSettingPanel, LayoutParams(dp(260), LayoutParams.MATCH_PARENT, Gravity.END))
        danmuSettingPanel.visibility = View.GONE
    }

    /**
     * Adds a label and a slider with range 0..max, and callers shift or scale their values into
     * that range. Only user drags call onChange, so setting the initial progress saves nothing.
     */
    private fun addSettingRow(label: Int, max: Int, value: Int, onChange: (Int) -> Unit) {
        val title = TextView(context)
        title.setTextColor(Color.WHITE)
        title.setText(label)
        danmuSettingPanel.addView(title)
        val bar = SeekBar(context)
        bar.max = max
        bar.progress = value
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    onChange(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        danmuSettingPanel.addView(bar)
    }

    /**
     * The player moves its container (this layer's parent) into the activity's content root for
     * full screen.
     */
    private fun isInFullScreen(): Boolean {
        // Any other grandparent, or none at all, gives false.
        return (parent?.parent as? View)?.id == android.R.id.content
    }

    private fun layer(view: View, params: LayoutParams) {
        // Recorded before adding, so restoreLayers knows about every child.
        layers.add(Pair(view, params))
        addView(view, params)
    }

    /**
     * The player empties this layer (removeAllViews) when it takes it off the video; a view shown
     * again is put back first, in its place in the stack.
     */
    private fun restoreLayers() {
        // A child count equal to the recorded count is taken as intact; only a layer that lost
        // children is rebuilt.
        if (childCount == layers.size) {
            return
        }
        // Re-adding in recorded order also undoes any bringToFront reordering.
        removeAllViews()
        for ((view, params) in layers) {
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            addView(view, params)
        }
    }

    /**
     * Null is ignored, and the previous context is kept.
     */
    fun setmActivityContext(context: Context?) {
        if (context != null) {
            activityContext = context
        }
    }

    fun setScheduleUpdateProgressListener(listener: ProgressUpdater.Listener?) {
        progressListener = listener
    }

    fun startUpdateProgress() {
        // Calling it while the updater is already running has no effect.
        progressUpdater.start()
    }

    fun stopUpdateProgress() {
        progressUpdater.stop()
        // One last redraw after stopping, so the bar shows the final position.
        updateProgress()
    }

    private fun updateProgress() {
        val duration = callback.getTotlePlayTime()
        val position = callback.getPlayPostion()
        // While the user drags, the bar and text keep the user's value, but the play icon still
        // updates.
        if (!seeking) {
            // Clamped to Int because SeekBar is int-based; values up to about 24.8 days in ms fit.
            seekBar.max = if (duration > Int.MAX_VALUE) Int.MAX_VALUE else duration.toInt()
            seekBar.progress = if (position > Int.MAX_VALUE) Int.MAX_VALUE else position.toInt()
            // Example: position 65000 and duration 3725000 give "01:05/1:02:05".
            timeText.text = formatTime(position, duration)
        }
        updatePlayButton()
    }

    private fun updatePlayButton() {
        playButton.setImageResource(if (callback.getVideoState() == VideoCallback.VideoState.PLAY_START)
            android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    /**
     * The state before playback: the cover when there is one, no other overlay.
     */
    fun showInitView() {
        // Every show method starts with restoreLayers, because the player may have emptied the
        // layer since the last call.
        restoreLayers()
        hideMessage()
        pauseView.visibility = View.GONE
        hideLoading()
        // The cover view shows only when there is a URL; the custom open view shows either way.
        coverView.visibility = if (coverUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        customOpenView?.visibility = View.VISIBLE
    }

    /**
     * The image shown before playback starts, loaded by the config's PlayerListener.
     */
    fun setCoverUrl(url: String?) {
        coverUrl = url
        // An empty URL also clears the image, so a reused layer shows no old cover.
        if (TextUtils.isEmpty(url)) {
            coverView.setImageDrawable(null)
            coverView.visibility = View.GONE
            return
        }
        // Loads into both the built-in cover and the custom open view's iv_bg image, if it has
        // one.
        config?.getPlayerListener()?.loadImage(coverView, url)
        customOpenView?.findViewById<ImageView>(R.id.iv_bg)?.let { config?.getPlayerListener()?.loadImage(it, url) }
    }

    fun showLoading() {
        restoreLayers()
        (customLoadingView ?: loadingView).visibility = View.VISIBLE
    }

    /**
     * Only hides the view, so no restore is needed.
     */
    fun hideLoading() {
        (customLoadingView ?: loadingView).visibility = View.GONE
    }

    /**
     * Playback runs: the cover and pause views go, the control bar shows the pause button.
     */
    fun showPlayingView() {
        restoreLayers()
        coverView.visibility = View.GONE
        customOpenView?.visibility = View.GONE
        pauseView.visibility = View.GONE
        // Playing turns taps on the video back on, even after setControllerEnabled(false).
        controllerEnabled = true
        updatePlayButton()
        // The config's network hint shows for a while when the video plays over mobile data.
        val hint = customNetHintView
        // A hint that is already showing keeps its timer. Otherwise any old pending hide is
        // cancelled and a new three-second one is posted.
        if (hint != null && VideoUtils.isMobileNet(activityContext) && hint.visibility != View.VISIBLE) {
            hint.visibility = View.VISIBLE
            removeCallbacks(hideNetHint)
            postDelayed(hideNetHint, 3000L)
        }
    }

    fun showPauseView() {
        restoreLayers()
        // Not brought to front, so the pause view stays where init stacked it, under the messages
        // and the control bar.
        pauseView.visibility = View.VISIBLE
        updatePlayButton()
    }

    fun hidePauseView() {
        pauseView.visibility = View.GONE
    }

    fun hideControllerView() {
        // Reports HIDE_CONTROLLER only when the bar was visible, so repeated calls send a single
        // event.
        if (controllerBar.visibility == View.VISIBLE) {
            controllerBar.visibility = View.GONE
            customTitleView?.visibility = View.GONE
            callback.onClickResponse(ClickEvent.HIDE_CONTROLLER)
        }
    }

    /**
     * With the controller disabled a tap no longer shows the control bar.
     */
    fun setControllerEnabled(enabled: Boolean) {
        controllerEnabled = enabled
        if (!enabled) {
            controllerBar.visibility = View.GONE
            customTitleView?.visibility = View.GONE
        }
    }

    /**
     * The message with a retry button, which reopens the video where it stopped.
     */
    fun showError(msg: String?, errorExtra: String?) {
        restoreLayers()
        hideLoading()
        val errorView = customErrorView
        // A custom error view takes over entirely: the built-in message is not touched and
        // messageTag keeps its value.
        if (errorView != null) {
            // The config's error overlay: its refresh button reopens the video where it stopped.
            (errorView as? ErrorViewCallback)?.let {
                it.setErrString(msg)
                it.setIVideoPlayerrorListener(object : ErrorViewCallback.LiveNumRefreshListener {
                    override fun onRefresh() {
                        callback.reOpen(callback.getPlayPostion().toInt(), errorExtra, null)
                    }

                    override fun onBack() {
                        callback.onClickResponse(ClickEvent.BACK_CLICK)
                    }

                    override fun UIClickResponse(event: ClickEvent) {
                        callback.onClickResponse(event)
                    }
                })
            }
            customErrorShown = true
            errorView.visibility = View.VISIBLE
            // Brought to front so it also covers overlays added after it, such as the title and
            // the control bar.
            errorView.bringToFront()
            return
        }
        // A null msg shows no text line, only the button; errorExtra is passed back unchanged.
        showMessage(msg ?: "", context.getString(R.string.video_retry)) {
            callback.reOpen(callback.getPlayPostion().toInt(), errorExtra, null)
        }
        // Marks the message as the error, so hideErrorTip and setErrorVisible act on it and other
        // hides leave it alone.
        messageTag = TAG_ERROR
    }

    fun setErrorVisible(visible: Boolean) {
        // Only the error message is toggled; any other message in the layout stays as it is.
        if (messageTag == TAG_ERROR) {
            messageLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
        if (customErrorShown) {
            customErrorView?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun hideErrorTip() {
        // Clears the built-in message only if it is the error, and always hides the custom one.
        hideMessage(TAG_ERROR)
        customErrorShown = false
        customErrorView?.visibility = View.GONE
    }

    /**
     * Asks before playing on mobile data; fileSize (bytes) is shown when known.
     */
    fun showMobileTip(fileSize: Long) {
        restoreLayers()
        hideLoading()
        var text = context.getString(R.string.video_no_wifi)
        // A size of 0 or less counts as unknown and is left out; a positive size is appended in
        // short formatted form.
        if (fileSize > 0) {
            text += " (" + Formatter.formatShortFileSize(context, fileSize) + ")"
        }
        showMessage(text, context.getString(R.string.video_no_wifi_goon)) {
            // Continuing hides the tip, then calls setAutoPlay(true).
            hideMobileTip()
            callback.setAutoPlay(true)
        }
        messageTag = TAG_MOBILE
    }

    fun hideMobileTip() {
        hideMessage(TAG_MOBILE)
    }

    /**
     * Playback reached the end: a replay button starts the video again.
     */
    fun showCompletionView() {
        restoreLayers()
        hideLoading()
        pauseView.visibility = View.GONE
        // Controls and title are hidden directly, without HIDE_CONTROLLER being reported.
        controllerBar.visibility = View.GONE
        customTitleView?.visibility = View.GONE
        val completeView = customCompleteView
        if (completeView != null) {
            completeView.visibility = View.VISIBLE
            completeView.bringToFront()
            return
        }
        // Empty text hides the message line and leaves only the replay button.
        showMessage("", context.getString(R.string.video_replay)) {
            hideCompletionView()
            callback.setAutoPlay(true)
        }
        messageTag = TAG_COMPLETION
    }

    fun hideCompletionView() {
        hideMessage(TAG_COMPLETION)
        customCompleteView?.visibility = View.GONE
    }

    /**
     * The cover with the title and file size and a play button; playback waits for that button.
     */
    fun showVideoInfo(title: String?, fileSize: Long) {
        restoreLayers()
        hideLoading()
        coverView.visibility = if (coverUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        customOpenView?.visibility = View.VISIBLE
        // Only views of type WGVideoOpenPlayerView get the title; other custom views are left
        // alone.
        for (view in listOf(customOpenView, customTitleView)) {
            (view as? WGVideoOpenPlayerView)?.titleView?.text = title ?: ""
        }
        var text = title ?: ""
        if (fileSize > 0) {
            // Adds a newline only when there is a title. Example: a null title with 2048 bytes
            // gives just the formatted size.
            text += (if (text.isEmpty()) "" else "\n") + Formatter.formatShortFileSize(context, fileSize)
        }
        // A null label with a handler still shows the button; it gets the play icon below instead
        // of text.
        showMessage(text, null) {
            hideVideoInfoView()
            callback.setAutoPlay(true)
        }
        // Must come after showMessage, which resets the background to black and clears drawables.
        messageLayout.setBackgroundColor(Color.TRANSPARENT)
        messageButton.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_media_play, 0, 0)
        messageTag = TAG_INFO
    }

    fun hideVideoInfoView() {
        hideMessage(TAG_INFO)
    }

    /**
     * The video may no longer be watched without a permission (a preview ended): playback stops
     * and a message says so.
     */
    fun onPermissionTimeout() {
        restoreLayers()
        // The same call the pause button makes.
        callback.startPlayOnClick(false)
        hideLoading()
        // No handler, so the message has no button and the user cannot dismiss it.
        showMessage(context.getString(R.string.video_preview_end), null, null)
        // Tagged as an error, so hideErrorTip and setErrorVisible also apply to it.
        messageTag = TAG_ERROR
    }

    fun showToast(msg: String?) {
        // Prefers the context set through setmActivityContext, otherwise uses this view's own.
        Toast.makeText(activityContext ?: context, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Resets the background and drawables on every call, undoing showVideoInfo's transparent
     * style. The button shows only when onClick is given, and its label may be empty.
     */
    private fun showMessage(text: String, button: String?, onClick: (() -> Unit)?) {
        messageLayout.setBackgroundColor(Color.BLACK)
        messageButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        messageText.text = text
        messageText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        messageButton.text = button ?: ""
        messageButton.visibility = if (onClick == null) View.GONE else View.VISIBLE
        // Passing null clears the old handler, so a message without a button can never run a
        // previous action.
        messageButton.setOnClickListener(if (onClick == null) null else View.OnClickListener { onClick() })
        messageLayout.visibility = View.VISIBLE
        messageLayout.bringToFront()
    }

    /**
     * The default tag is the current one, so hideMessage() always hides. With a tag it hides only
     * if that message owns the layout; for example, hideMobileTip does nothing while the error
     * shows.
     */
    private fun hideMessage(tag: Int = messageTag) {
        if (messageTag == tag) {
            messageLayout.visibility = View.GONE
            messageTag = 0
        }
    }

    /**
     * Shows the danmaku view of the config's controller, setting it up on first use.
     */
    fun startDanmu() {
        restoreLayers()
        // Without a config or a controller nothing happens.
        val danmakuConfig = config ?: return
        val controller = danmakuConfig.danmakuController ?: return
        if (!danmakuInitialized) {
            // Without a context config the first start returns early, leaving danmakuStarted false
            // and no view built; a later call tries again.
            val contextConfig = danmakuConfig.danmakuContextConfig ?: return
            // The layer's own context is the player's activity (a tap on a danmaku opens a page
            // from it); the context handed in by setmActivityContext is the window's.
            controller.initDanmakuContext(context, contextConfig)
            val view = controller.buildDanmakuView()
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            danmakuLayer.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            // The cast is needed because a star-projected IDanmakuInterface accepts no argument
            // for setDanmakuView.
            @Suppress("UNCHECKED_CAST")
            (controller as com.tencent.wegame.videoplayer.common.danmaku.IDanmakuInterface<View>).setDanmakuView(view)
            danmakuInitialized = true
        }
        // Every start, first or later, shows the layer and resumes the controller.
        danmakuLayer.visibility = View.VISIBLE
        controller.onResume()
        danmakuStarted = true
    }

    fun stopDanmu() {
        // Stopping twice, or before any start, does nothing, so onPause is never called twice in a
        // row.
        if (!danmakuStarted) {
            return
        }
        danmakuStarted = false
        config?.danmakuController?.onPause()
        danmakuLayer.visibility = View.GONE
    }

    /**
     * Danmaku arriving while the danmaku view is stopped are dropped.
     */
    fun addDanmaku(danmaku: BaseDanmakuData) {
        if (danmakuStarted) {
            config?.danmakuController?.addDanmaku(danmaku)
        }
    }

    fun showDanmuSetting(danmuConfig: DanmakuConfig.DanmakuContextConfig) {
        restoreLayers()
        // Rows are rebuilt each time the panel opens, so the sliders show the current values of
        // the config passed in.
        danmuSettingPanel.removeAllViews()
        // Stores the edited object in the config and, once the view exists, pushes it to the
        // controller; before the first startDanmu only the config changes.
        val apply = {
            config?.danmakuContextConfig = danmuConfig
            if (danmakuInitialized) {
                config?.danmakuController?.setDanmuConfig(danmuConfig)
            }
        }
        // Alpha 0..1 maps to 0..100. For example, 0.75 shows as 75, and a drag to 40 saves and
        // applies 0.4.
        addSettingRow(R.string.danmu_setting_alpha, 100, (danmuConfig.alpha * 100).toInt()) {
            danmuConfig.alpha = it / 100f
            MMKV.defaultMMKV().encode("danmu_alph", danmuConfig.alpha)
            apply()
        }
        // Text size is offset by 12, so slider 0..18 means 12..30 sp; for example, 18 sp sits at
        // 6.
        addSettingRow(R.string.danmu_setting_text_size, 18, danmuConfig.textSize - 12) {
            danmuConfig.textSize = it + 12
            MMKV.defaultMMKV().encode("danmu_text_size", danmuConfig.textSize)
            apply()
        }
        // The area value is used directly, 0..2.
        addSettingRow(R.string.danmu_setting_area, 2, danmuConfig.displayArea) {
            danmuConfig.displayArea = it
            MMKV.defaultMMKV().encode("danmu_position", it)
            apply()
        }
        // Speed is offset by 1, so slider 0..4 means level 1..5.
        addSettingRow(R.string.danmu_setting_speed, 4, danmuConfig.speed - 1) {
            danmuConfig.speed = it + 1
            MMKV.defaultMMKV().encode("danmu_speed", danmuConfig.speed)
            apply()
        }
        danmuSettingPanel.visibility = View.VISIBLE
        danmuSettingPanel.bringToFront()
    }

    /**
     * Returns true when the danmaku settings were open and are now closed.
     */
    fun closeDanmuSetting(): Boolean {
        if (danmuSettingPanel.visibility == View.VISIBLE) {
            danmuSettingPanel.visibility = View.GONE
            return true
        }
        return false
    }

    /**
     * This layer has no "more" panel of its own (the more button hands over to the player's
     * PlayerCallback.showMore), so there is never one to close.
     */
    fun closeMorePanel(): Boolean {
        return false
    }

    /**
     * Stops the progress updates and releases the danmaku view; the layer is not used again.
     */
    fun destroy() {
        // Cancels the tick and the pending hint hide, so no posted work touches the layer
        // afterwards.
        progressUpdater.stop()
        progressListener = null
        removeCallbacks(hideNetHint)
        if (danmakuInitialized) {
            // Released only if it was built here; the danmaku layer is then emptied.
            config?.danmakuController?.release()
            danmakuInitialized = false
        }
        danmakuStarted = false
        danmakuLayer.removeAllViews()
    }

    private fun formatTime(positionMs: Long, durationMs: Long): String {
        return format(positionMs) + "/" + format(durationMs)
    }

    private fun format(ms: Long): String {
        // Zero or negative ms count as 0 seconds.
        val totalSeconds = if (ms > 0) ms / 1000 else 0
        val hours = totalSeconds / 3600
        val minutes = totalSeconds / 60 % 60
        val seconds = totalSeconds % 60
        // Hours appear only when non-zero; Locale.US keeps the digits ASCII.
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    private fun dp(value: Int): Int {
        // Rounds to the nearest px; for example, 40 dp at density 1.5 gives 60.5, truncated to 60.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    companion object {
        /**
         * Non-zero ids for messageTag, where 0 means no message.
         */
        private const val TAG_ERROR = 1
        private const val TAG_MOBILE = 2
        private const val TAG_COMPLETION = 3
        private const val TAG_INFO = 4
    }
}
