/*
 * A mutable settings bag that a player and its UIManager read. It holds plain var fields with
 * defaults, the overlay view classes that UIManager instantiates through a Context constructor,
 * the danmaku look and controller, and a PlayerListener for images. playerType and speed live in
 * the companion and so are shared by every config; create() only returns a fresh default instance.
 * Nothing is validated, so the only ranges the values have are the ones their readers expect.
 */
package com.tencent.wegame.video.danmaku

import com.tencent.wegame.video.player.style.DisplayStyle
import android.view.View
import android.widget.ImageView
import com.tencent.wegame.video.config.scene.PlayScene
import com.tencent.wegame.videoplayer.common.danmaku.IDanmakuInterface
import com.tencent.wegame.videoplayer.common.player.VideoPlayer

/**
 * How a player behaves: auto play, full screen and rotation, the cover, the mobile-data check and
 * the danmaku settings with the view that draws them.
 */
class DanmakuConfig {

    /**
     * Danmaku look: alpha 0..1, text size in sp, display area (0 top half, 1 bottom half, 2 full)
     * and speed level; offset is the gap in px kept from the edge.
     */
    class DanmakuContextConfig(
        var alpha: Float,
        var textSize: Int,
        var displayArea: Int,
        var speed: Int
    ) {
        /**
         * Not a constructor parameter, so every new DanmakuContextConfig starts at 0 until it is
         * set.
         */
        var offset: Int = 0
    }

    /**
     * These defaults are what a plain create() gives; callers change them field by field.
     */
    var autoPlay = true
    var autoRotate = true
    var forceFullScreen = false
    var rotateOnFullScreen = true
    var danmuInLandscape = true
    var showCover = true
    var forceShowCover = false
    /**
     * When on, a play on mobile data waits for the user's consent.
     */
    var checkMobileNetwork = true
    var showMobileNetTip = true
    var mobileNetBlocked = false
    /**
     * When on, a retry fetches the video info again instead of leaving it to the controller.
     */
    var retryWithNewInfo = false
    /**
     * The video is a live stream rather than a file on demand.
     */
    var isLive = false
    /**
     * Whether the danmaku layer is shown over the video.
     */
    var danmakuEnabled = false
    /**
     * How the picture fills the player: FILL_PARENT covers it, otherwise (FIT_PARENT or null) it fits inside.
     */
    var scaleMode: VideoPlayer.ScaleMode? = null
    /**
     * True decodes the video in hardware (MediaCodec); null or false leaves it to the player's default.
     */
    var useMediaCodec: Boolean? = null
    /**
     * Plays the video again from the start when it completes.
     */
    var autoReplay = false
    /**
     * Starts the player with its sound off.
     */
    var muted = false
    /**
     * Whether the player may go full screen (shows its full-screen button).
     */
    var enableFullScreen = true
    var showTitle = true
    /**
     * Whether swipes on the video seek and change volume or brightness.
     */
    var enableGesture = true
    /**
     * A player built again for the same video continues from where the last one stopped.
     */
    var continuePlay = false
    /**
     * The thin progress line at the bottom while the controls are hidden.
     */
    var showBottomProgress = true
    /**
     * Keeps the screen on while the video plays.
     */
    var keepScreenOn = true
    /**
     * Null by default, meaning no scene is set.
     */
    var playScene: PlayScene? = null
    /**
     * The overlay views the player shows, by class (each built with a Context): while loading, on a
     * network change, on an error, and the cover before playback.
     */
    var loadingView: Class<out View>? = null
    /**
     * UIManager shows this one for three seconds when playback starts on mobile data.
     */
    var netChangeHintView: Class<out View>? = null
    /**
     * When the built view implements ErrorViewCallback, UIManager also hands it the message and a
     * retry listener; any other view is only shown.
     */
    var errorView: Class<out View>? = null
    /**
     * UIManager loads the cover into this view's R.id.iv_bg image, if it has one, and sets the
     * title when the view is a WGVideoOpenPlayerView.
     */
    var openPlayerView: Class<out View>? = null
    /**
     * Must be set before the first UIManager.startDanmu, which otherwise returns without building
     * the danmaku view. The settings panel stores into this field the object it edits.
     */
    var danmakuContextConfig: DanmakuContextConfig? = null
    /**
     * The view that draws the danmaku, when the player shows any.
     */
    var danmakuController: IDanmakuInterface<*>? = null
    /**
     * Values the overlay views read (e.g. the live room's "chatRoomInfo", "liveId", "userName", "headUrl").
     */
    var extras: HashMap<String, Any?>? = null
    /**
     * The video plays free of mobile-data charge; isShowFreeFlow shows that to the user.
     */
    var freeFlow = false
    var isShowFreeFlow = false
    /**
     * Danmaku arrive as app messages to be parsed into danmaku data.
     */
    var useDanmakuParser = false
    var isSupportSmallSeekBar = false
    /**
     * The title bar and the control bar views over the video, by class, and the controls' own type.
     */
    var mediaControllerTitleClass: Class<out View>? = null
    /**
     * UIManager puts this view in the control bar in place of its own seek bar and time text. The
     * title view shows and hides together with the bar.
     */
    var mediaControllerClass: Class<out View>? = null
    var mediaControllerType: Class<out View>? = null
    /**
     * The player may switch stream (supportCutRate) and definition (isSupportChangeDefinition).
     */
    var supportCutRate = false
    var isSupportChangeDefinition = false
    /**
     * The player follows network changes (re-checks mobile data when the network changes).
     */
    var isNetworkChangeable = false
    var isSeekToPlayEnable = false
    var isShowExtraInfo = true

    /**
     * Shows the loading overlay while the video loads; showStart shows the start button on the
     * cover; showHintView shows the network-change hint.
     */
    var loading = true
    var showStart = true
    var showHintView = true
    /**
     * The view shown when the video has played to the end, by class.
     */
    var completeView: Class<out View>? = null
    /**
     * The bar of controls under the video; enableSpeed offers the playback-speed choice in it.
     */
    var showBottomBar = true
    var enableSpeed = false
    /**
     * Null until set.
     */
    var displayStyle: DisplayStyle? = null

    /**
     * Loads the images the player shows (its cover) the way the app loads images.
     */
    interface PlayerListener {
        fun loadImage(imageView: ImageView?, url: String?)
    }

    /**
     * Without a listener, UIManager's setCoverUrl loads no cover image at all.
     */
    private var playerListener: PlayerListener? = null

    fun setPlayerListener(listener: PlayerListener?) {
        playerListener = listener
    }

    fun getPlayerListener(): PlayerListener? = playerListener

    companion object {
        /**
         * The player type every config asks for (shared by all configs).
         */
        @JvmStatic
        var playerType: Int = 0

        /**
         * The playback speed level every player starts with (shared by all configs).
         */
        @JvmStatic
        var speed: Int = 0

        @JvmStatic
        fun create(): DanmakuConfig = DanmakuConfig()
    }
}
