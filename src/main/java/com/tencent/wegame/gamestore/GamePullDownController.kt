/*
 * Drives a pull-down panel at the top of the game store: it fetches one promoted item, fills name,
 * price, download or reservation counts and an action button, and plays an optional preview video.
 * `loadData` or `refresh` calls `requestPullDownData`, whose success callback stores the item in
 * `pullDownGameData`, binds the views by item type (1 mobile, 2 PC, 3 activity) and finally shows
 * the layout through `PullDownCallback`. The host then drives `setBgAlpha`, `startExpanding`,
 * `expand` and `collapse` while the user drags, and these move `state` and start, resume or stop
 * the player. `initVideoPlayer` must run before any playback call has an effect, and
 * `releaseVideo` undoes it so that it can run again.
 */
package com.tencent.wegame.gamestore

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.module_download.ReportGameHelper
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.player.WGNetChangeHintView
import com.tencent.wegame.player.WGVideoLoadingView
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.framework.common.util.PreferenceUtils
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.resource.ResourceManager
import com.tencent.wegame.player.VideoPlayerFactory
import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.base.info.DanmakuInfo
import com.tencent.wegame.videoplayer.common.player.VideoPlayer
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.PlayerCallback
import com.tencent.wegame.videoplayer.common.player.VideoStreamInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2
import shared.platform.download.DownloadParam
import e.r.a0.log.AppLog
import lib.base.service.core.ServiceManager
import app.request.guard.DestroyCheck
import java.util.Properties

/**
 * Takes the root view that holds every child looked up by id below, and the callback told whenever
 * the panel is shown or hidden.
 */
class GamePullDownController(private val contentView: ViewGroup, private val updateSizeInterface: PullDownCallback) {

    /**
     * Preference name under which each item id is remembered once its pull-down animation has
     * played.
     */
    private val cacheKey = "game_pull_down_controller"
    /**
     * Starts condensed; only `startExpanding`, `expand` and `collapse` change it.
     */
    private var state: PullDownState = PullDownState.CONDENSE

    private var jumpScheme: String? = null

    /**
     * Sent as the `gameId` property in `reportTraceEvent`; filled from the item on each successful
     * load.
     */
    private var gameId: String? = null

    /**
     * Taken from `contentView` in `initView`; several methods assert it non-null with `!!` or cast
     * it to an Activity.
     */
    private var context: Context? = null

    /**
     * Last item from the server, or null before the first success or when the response list was
     * empty.
     */
    private var pullDownGameData: PullDownGameData? = null

    /**
     * Guards `initVideoPlayer` so a second player is not created; reset by `releaseVideo`.
     */
    private var videoInitialized: Boolean = false
    private var videoPlayer: VideoPlayer? = null
    /**
     * One shared instance: its `url` is overwritten on each successful load, and the same object
     * goes into the player's stream list.
     */
    private val videoStreamInfo = VideoStreamInfo()

    enum class PullDownState {
        UNKNOWN,
        CONDENSE,
        EXPANDING,
        FULL_EXPANDED
    }

    /**
     * Implemented by the host so it can resize or animate around the panel when it appears or
     * disappears.
     */
    interface PullDownCallback {
        fun onSizeChanged(visibility: Boolean, triggerPulldownAnim: Boolean)
    }

    init {
        initView()
    }

    /**
     * Disables the panel and applies alpha 0 before any data exists; with `pullDownGameData` still
     * null, the image URL is empty and no image load starts.
     */
    private fun initView() {
        context = contentView.context

        contentView.isEnabled = false
        setBgAlpha(0f)
    }

    /**
     * Has an effect only when the player has already prepared a video; with no player,
     * `getState()` is null and nothing happens.
     */
    private fun resumeVideoIfPrepared() {
        if (videoPlayer?.getState() == VideoPlayer.PlayerState.VIDEO_PREPARED) {

            contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.VISIBLE
            contentView.findViewById<ImageView>(GameStoreViewIds.pullDownPlayIcon).visibility = View.GONE

            videoPlayer?.onResume()
        }
    }

    /**
     * Null-safe, so it does nothing before `initVideoPlayer` or after `releaseVideo`.
     */
    private fun startVideo() {

        videoPlayer?.start()
    }

    /**
     * With no video URL the container is hidden and the player released, so a later show needs
     * `initVideoPlayer` again. Otherwise the container is shown and the play icon hidden.
     */
    private fun showVideo() {

        if (TextUtils.isEmpty(pullDownGameData?.video_url)) {
            contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.GONE
            releaseVideo()
            return
        }

        contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.VISIBLE
        contentView.findViewById<ImageView>(GameStoreViewIds.pullDownPlayIcon).visibility = View.GONE

        videoPlayer?.setAutoPlay2(false)
    }


    /**
     * An empty size string goes straight to `setOnlineText`, which hides the view; a non-empty one
     * gets the package prefix.
     */
    private fun setGameSizeText(gameName: String?) {
        if (TextUtils.isEmpty(gameName)) {
            setOnlineText(gameName)
        } else {
            setOnlineText("游戏包 $gameName")
        }
    }

    /**
     * Shared by the size text and the release-date text, so whichever is set last wins the same
     * TextView.
     */
    private fun setOnlineText(text: String?) {
        if (TextUtils.isEmpty(text)) {

            contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).visibility = View.VISIBLE

            contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).typeface = FontLoader.getTypeface(context, "TTTGB.otf")
            contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).text = text
        }
    }


    /**
     * Stops only while playing; a prepared or idle player is left as is.
     */
    private fun stopIfPlaying() {
        if (videoPlayer?.getState() == VideoPlayer.PlayerState.VIDEO_PLAYING) {
            videoPlayer?.stop()
        }
    }

    /**
     * Any non-empty currency makes the icon visible, but only "cny" sets the yuan sign and font;
     * other codes keep whatever text the view already had.
     */
    private fun setMoneyIcon(text: String?) {

        if (TextUtils.isEmpty(text)) {
            contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).visibility = View.VISIBLE
            if (text == "cny") {
                contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).typeface = FontLoader.getTypeface(context, "TTTGB.otf")
                contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).text = "￥"
            }

        }
    }

    private fun setGameName(name: String?) {
        contentView.findViewById<TextView>(GameStoreViewIds.pullDownGameName).typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        contentView.findViewById<TextView>(GameStoreViewIds.pullDownGameName).text = name
    }

    /**
     * Empty or null text hides the description instead of showing a blank line.
     */
    private fun setTopViewDes(des: String?) {

        if (TextUtils.isEmpty(des)) {
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownTopViewDes).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownTopViewDes).visibility = View.VISIBLE
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownTopViewDes).text = des
        }

    }

    /**
     * Stops, pauses and releases in that order, then drops the player and clears the init flag so
     * `initVideoPlayer` can build a new one. The play icon becomes INVISIBLE, not GONE, so it
     * keeps its layout space.
     */
    fun releaseVideo() {
        videoPlayer?.stop()
        videoPlayer?.pause()
        videoPlayer?.release()
        videoPlayer = null
        videoInitialized = false

        contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.GONE
        contentView.findViewById<ImageView>(GameStoreViewIds.pullDownPlayIcon).visibility = View.INVISIBLE
    }

    /**
     * Does nothing if a player already exists or there is no context. The flag is set before
     * creation, so even a failed creation is not retried until `releaseVideo`.
     */
    fun initVideoPlayer() {
        if (videoInitialized || context == null) return
        videoInitialized = true

        val factory: VideoPlayerFactory = VideoPlayerFactory.instance

        // Player options: no gestures, no autoplay and no cover, with the video filling its
        // container and the screen kept on during playback.
        val danmakuConfig: DanmakuConfig = DanmakuConfig.create()
        danmakuConfig.loadingView = WGVideoLoadingView::class.java
        danmakuConfig.netChangeHintView = WGNetChangeHintView::class.java
        danmakuConfig.errorView = WGShortPlayErrorView::class.java
        danmakuConfig.openPlayerView = WGListVideoOpenPlayerView::class.java
        danmakuConfig.scaleMode = VideoPlayer.ScaleMode.FILL_PARENT
        danmakuConfig.enableGesture = false
        danmakuConfig.autoPlay = false
        danmakuConfig.keepScreenOn = true
        danmakuConfig.showCover = false

        // The `!!` cannot fail here because of the null check above.
        videoPlayer = factory.createPlayerWithKey(context!!, danmakuConfig, PlayerType2.IJK)
        videoPlayer?.pause()

        val activity: Activity? = context as? Activity
        val videoPlayContainer: ViewGroup = contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent)
        videoPlayer?.attachView(activity, videoPlayContainer)

        val videoStreamInfoList = ArrayList<VideoStreamInfo>()
        videoStreamInfoList.add(videoStreamInfo)
        // Hands the player a one-item stream list that holds the shared `videoStreamInfo`, whose
        // URL comes from the latest successful load.
        videoPlayer?.play(context as? Activity, "", VideoPlayerInfo(videoStreamInfoList), VideoType2.VIDEO_TYPE_URL, HashMap<String, Any>())
        videoPlayer?.setEventListener(object : PlayerCallback {
            // When playback stops, the static game image and play icon come back in place of the
            // video container.
            override fun onPlayStop(playInfo: DanmakuInfo?) {
                contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.GONE
                contentView.findViewById<ImageView>(GameStoreViewIds.pullDownPlayIcon).visibility = View.VISIBLE
                contentView.findViewById<ImageView>(GameStoreViewIds.pullDownGameImg).visibility = View.VISIBLE
            }

            override fun onVideoPlay(playInfo: DanmakuInfo?) {

            }
        })

        // Tapping the play icon takes the same path as a full expand with an idle player.
        contentView.findViewById<ImageView>(GameStoreViewIds.pullDownPlayIcon).setOnClickListener {
            showVideo()
        }

        // Covers the case where the panel was already fully expanded before the player existed.
        if (state == PullDownState.FULL_EXPANDED) {
            showVideo()
        }
    }

    /**
     * An idle player is shown and the expand is reported as a trace event; any other player state
     * only resumes if prepared. With no player the else branch runs and does nothing.
     */
    fun expand() {

        state = PullDownState.FULL_EXPANDED

        if (videoPlayer?.getState() == VideoPlayer.PlayerState.PLAY_IDLE) {
            showVideo()
            reportTraceEvent("04001015")
        } else {
            resumeVideoIfPrepared()
        }
    }

    fun refresh() {
        loadData(true)
    }

    /**
     * Hides video and play icon first, then stops the player. The second, conditional stop follows
     * an unconditional one.
     */
    fun collapse() {

        contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.GONE
        contentView.findViewById<ImageView>(GameStoreViewIds.pullDownPlayIcon).visibility = View.GONE

        state = PullDownState.CONDENSE
        videoPlayer?.stop()
        stopIfPlaying()
    }

    /**
     * PC items show a title in place of the online and download-count lines, so both are hidden
     * here.
     */
    private fun setPcGameTitle(name: String?) {
        contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).visibility = View.GONE
        contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameDownloadNumb).visibility = View.GONE

        if (TextUtils.isEmpty(name)) {
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownPCGameTitle).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownPCGameTitle).visibility = View.VISIBLE
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownPCGameTitle).text = name
        }
    }

    /**
     * Shows the line even when the activity or its time title is null, leaving it visible with
     * null text.
     */
    private fun setActivityTime(activityData: PullDownActivityData?) {

        contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).visibility = View.VISIBLE

        contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameOnline).text = activityData?.activity_time_title

    }

    /**
     * `isDownLoad` picks the suffix: true gives the "downloaded" count (released mobile game),
     * false the "reserved" count (upcoming game). The inner empty check repeats the outer one and
     * is always true there.
     */
    private fun setDownloadNumb(text: String?, isDownLoad: Boolean) {

        if (TextUtils.isEmpty(text)) {
            contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameDownloadNumb).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameDownloadNumb).visibility = View.VISIBLE
            if (!TextUtils.isEmpty(text)) {
                if (isDownLoad) {
                    contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameDownloadNumb).text = "$text" + "人已下载"
                } else {
                    contentView.findViewById<TextView>(GameStoreViewIds.itemNewGameDownloadNumb).text = "$text" + "人已预约"
                }
            }
        }
    }

    /**
     * Activity and mobile descriptions take the place of the price row, so both money views are
     * hidden first.
     */
    private fun setActivityDes(des: String?) {

        contentView.findViewById<TextView>(GameStoreViewIds.moneyText).visibility = View.GONE
        contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).visibility = View.GONE

        if (TextUtils.isEmpty(des)) {
            contentView.findViewById<TextView>(GameStoreViewIds.activity_des).visibility = View.GONE
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.activity_des).visibility = View.VISIBLE
            contentView.findViewById<TextView>(GameStoreViewIds.activity_des).text = des
        }
    }

    /**
     * Called as the panel opens and closes: the alpha goes to the name, price, button and info
     * block. Exactly 0 shows the top description and loads the thumbnail; any other value hides
     * the description and loads the cover image. A load starts on every non-zero call.
     */
    fun setBgAlpha(bgAlpha: Float) {
        contentView.findViewById<LinearLayout>(GameStoreViewIds.moneyLayout).alpha = bgAlpha
        contentView.findViewById<TextView>(GameStoreViewIds.pullDownGameName).alpha = bgAlpha
        contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).alpha = bgAlpha
        contentView.findViewById<RelativeLayout>(GameStoreViewIds.pullDownTopInfo).alpha = bgAlpha
        // Left empty when no item is loaded, and `loadBackgroundImage` then returns early.
        var imageUrl: String = ""
        if (bgAlpha == 0f) {
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownTopViewDes).alpha = 1f
            imageUrl = pullDownGameData?.thumbnail_url ?: ""
            loadBackgroundImage(imageUrl)
        } else {
            contentView.findViewById<TextView>(GameStoreViewIds.pullDownTopViewDes).alpha = 0f
            imageUrl = pullDownGameData?.cover_image ?: ""
            loadBackgroundImage(imageUrl)
        }

        setIconMargin(bgAlpha)
    }

    /**
     * `bgAlpha` here carries the price already divided by 100, not an alpha. It is truncated to
     * Int, so 0 and any value below 1 (such as 0.5) show the free text in T3/C2. Other values show
     * the icon and the raw float text, so 48f displays as "48.0".
     */
    private fun setMoneyText(bgAlpha: Float) {
        contentView.findViewById<TextView>(GameStoreViewIds.activity_des).visibility = View.GONE
        contentView.findViewById<TextView>(GameStoreViewIds.moneyText).typeface = FontLoader.getTypeface(context, "TTTGB.otf")
        if (bgAlpha.toInt() == 0) {

            contentView.findViewById<TextView>(GameStoreViewIds.moneyText).text = AppInfo.getString(StringResourceIds.free_txt)
            contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).visibility = View.GONE
            contentView.findViewById<TextView>(GameStoreViewIds.moneyText).setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(LayoutRes2.T3))
            contentView.findViewById<TextView>(GameStoreViewIds.moneyText).setTextColor(context!!.resources.getColor(ColorIds.C2))
        } else {

            contentView.findViewById<TextView>(GameStoreViewIds.moneyIcon).visibility = View.VISIBLE

            contentView.findViewById<TextView>(GameStoreViewIds.moneyText).setTextColor(context!!.resources.getColor(ColorIds.C3))
            contentView.findViewById<TextView>(GameStoreViewIds.moneyText).setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(LayoutRes2.T2))
            contentView.findViewById<TextView>(GameStoreViewIds.moneyText).text = bgAlpha.toString()
        }
    }

    /**
     * At alpha 1 the icon gets a 29dp bottom margin and the pull-up drawable. Below 1 it returns
     * to 11dp and the pull-down drawable only if the margin is still 29dp, so intermediate alphas
     * do not re-apply layout params on every call.
     */
    private fun setIconMargin(bgAlpha: Float) {
        val layoutParams = contentView.findViewById<ImageView>(GameStoreViewIds.pullDownIcon).layoutParams as LinearLayout.LayoutParams
        if (bgAlpha == 1f) {
            layoutParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 29))
            contentView.findViewById<ImageView>(GameStoreViewIds.pullDownIcon).layoutParams = layoutParams
            contentView.findViewById<ImageView>(GameStoreViewIds.pullDownIcon).setBackgroundResource(GameStoreDrawable.item_gamestore_pullup_icon)
        } else {
            if (layoutParams.bottomMargin == ScreenUtils.dpToPx(context, 29)) {
                layoutParams.setMargins(0, 0, 0, ScreenUtils.dpToPx(context, 11))
                contentView.findViewById<ImageView>(GameStoreViewIds.pullDownIcon).layoutParams = layoutParams
                contentView.findViewById<ImageView>(GameStoreViewIds.pullDownIcon).setBackgroundResource(GameStoreDrawable.item_gamestore_pulldown_icon)
            }
        }
    }


    /**
     * Empty URLs are skipped. The placeholder also serves as the error image, and the result is
     * delivered to `ImageLoadCallback`, which sets it on the game image.
     */
    private fun loadBackgroundImage(imageUrl: String) {
        if (TextUtils.isEmpty(imageUrl)) {
            return
        }

        ImageLoader.with(context!!)
                .asBitmap()

                .placeholder(ResourceManager.getPlaceholder(context!!))
                .error(ResourceManager.getPlaceholder(context!!))
                .load(imageUrl)
                .listen(ImageLoadCallback())
    }

    /**
     * Sets the action button text, visibility and click target by item type. A null item, or a
     * type other than 1, 2 or 3, leaves the button exactly as it was.
     */
    private fun bindDetailButton(pullDownGameData: PullDownGameData?) {

        if (pullDownGameData != null) {
            if (pullDownGameData.type == 1) {

                val typeMobile = pullDownGameData.type_mobile
                val downloadInfo = typeMobile?.download_info

                // Detail-page URI built from the app's scheme string resource with
                // `confirm_login=1` and the game id.
                val scheme = Uri.Builder().scheme(context?.getString(StringResourceIds.app_page_scheme)).authority("game_detail")
                        .appendQueryParameter("confirm_login", "1").appendQueryParameter("gameId", typeMobile?.game_id).build().toString()

                val param = DownloadParam(downloadInfo?.download_url.toString())
                param.setType("apk")
                param.setName(typeMobile?.game_name.toString())
                param.setMd5(downloadInfo?.md5.toString())
                param.setPageUrl(scheme)
                val reportParam = ReportGameHelper.ReportGameParam()
                // A missing or non-numeric game id, which raises from the `!!` or from the parse,
                // falls back to -1.
                try {
                    reportParam.game_id = Integer.parseInt(typeMobile?.game_id!!)
                } catch (e: Exception) {
                    reportParam.game_id = -1
                }

                contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).visibility = View.VISIBLE
                // Button label depends on game_state: 1 and 2 each have their own string, and
                // every other value, null included, gets the third.
                if (typeMobile?.game_state == 1) {
                    contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).text = AppInfo.getString(StringResourceIds.game_pull_down_controller)
                } else if (typeMobile?.game_state == 2) {
                    contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).text = AppInfo.getString(StringResourceIds.game_pull_down_controller_1)
                } else {
                    contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).text = AppInfo.getString(StringResourceIds.game_pull_down_controller_2)
                }

                contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).setOnClickListener {
                    // Prefers the item's own jump scheme; without one it opens the shop page built
                    // from fixed query values. In that case `toInt()` on a non-numeric game id
                    // would throw inside the click handler.
                    if (!TextUtils.isEmpty(typeMobile?.jump_scheme)) {
                        AppRouter.getInstance()
                                .open(context as FragmentActivity, typeMobile?.jump_scheme.toString())
                    } else {
                        AppRouter.getInstance()
                                .open(context as Activity, Uri.Builder().scheme((context as Activity).getString(StringResourceIds.app_page_scheme)).authority("moment_shop")
                                        .appendQueryParameter("confirm_login", "1")
                                        .appendQueryParameter("jumpType", "3")
                                        .appendQueryParameter("gameId", typeMobile?.game_id?.toInt().toString())
                                        .appendQueryParameter("tabId", "0")
                                        .appendQueryParameter("game_category", "1")
                                        .build().toString())
                    }
                }
            } else if (pullDownGameData.type == 2) {
                contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).text = AppInfo.getString(StringResourceIds.game_pull_down_controller_3)
                contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).visibility = View.VISIBLE
                // The PC type is read when the button is clicked, not when it is bound. The click
                // is reported even when there is no scheme to open.
                contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).setOnClickListener {
                    val typePc = pullDownGameData.type_pc
                    if (typePc != null) {
                        val scheme = typePc.jump_scheme
                        if (scheme != null) {
                            AppRouter.getInstance()
                                    .open(context as Activity, scheme)
                        }
                    }
                    reportTraceEvent("04001016")
                }
            } else if (pullDownGameData.type == 3) {
                val typeActivity = pullDownGameData.type_activity

                // With no button text the button is INVISIBLE, so it still keeps its space and its
                // click listener below.
                if (!TextUtils.isEmpty(typeActivity?.button_text)) {
                    contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).visibility = View.VISIBLE
                    contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).text = typeActivity?.button_text
                } else {
                    contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).visibility = View.INVISIBLE
                }

                contentView.findViewById<TextView>(GameStoreViewIds.pullDownDetailGame).setOnClickListener {
                    // A missing jump scheme is passed as an empty string rather than skipping the
                    // call.
                    AppRouter.getInstance()
                            .open(context as Activity, typeActivity?.jump_scheme ?: "")
                    reportTraceEvent("04001016")
                }
            }
        }
    }

    /**
     * Inner class, so it reads the controller's current `context` and `contentView` when the image
     * arrives, not when the load started.
     */
    inner class ImageLoadCallback : ImageLoader.LoadCallback<String, Bitmap> {
        override fun onResourceReady(result: Bitmap?, model: String?) {

            // Drops the bitmap if the context is gone or, when it supports `DestroyCheck`, reports
            // itself destroyed. This keeps a late load from touching a dead screen.
            if (context == null
                    || context is DestroyCheck
                    && (context as DestroyCheck).alreadyDestroyed()) {
                logger.info(" mContext alreadyDestroyed ")
                return
            }

            // The view update is posted to the main thread because this callback may arrive on
            // another thread.
            MainThreadPoster.getHandler().post(SetBitmapTask(result))
        }

        /**
         * Nothing happens on failure; the error placeholder set in `loadBackgroundImage` is all
         * the user sees.
         */
        override fun onLoadFailed(e: Exception?, model: String?) {

        }

        internal inner class SetBitmapTask(private val bitmap: Bitmap?) : Runnable {
            override fun run() {
                contentView.findViewById<ImageView>(GameStoreViewIds.pullDownGameImg).setImageBitmap(bitmap)
            }
        }
    }

    /**
     * The video container is hidden on every call, even a repeated one, before the early return.
     * From the first call on, a player in any state but idle is started; with no player
     * `startVideo` is a no-op.
     */
    fun startExpanding() {
        contentView.findViewById<FrameLayout>(GameStoreViewIds.videoPlayContent).visibility = View.GONE

        if (state == PullDownState.EXPANDING) return
        state = PullDownState.EXPANDING
        if (videoPlayer?.getState() != VideoPlayer.PlayerState.PLAY_IDLE) {
            startVideo()
        }
    }

    /**
     * The host callback runs before the layout's own visibility changes, and the root is enabled
     * only while shown.
     */
    private fun setLayoutVisible(visibility: Boolean, triggerPulldownAnim: Boolean) {
        contentView.isEnabled = visibility
        updateSizeInterface.onSizeChanged(visibility, triggerPulldownAnim)
        contentView.findViewById<View>(GameStoreViewIds.pullDownLayout).visibility = if (visibility) View.VISIBLE else View.GONE
    }

    private fun requestPullDownData(forceRefresh: Boolean) {
        // `forceRefresh` goes to the fetch so `refresh` can ask for fresh data; the `!!` assumes
        // the context set in `initView`.
        PullDownGameController.fetchPullDownData(context!!, object : com.tencent.wegame.gamestore.PullDownCallback {
            override fun onSuccess(response: PullDownGameDataWrap) {
                val list = response.data
                // Only the first entry of the response list is used. A null or empty list gives
                // null here.
                val lastGameData = list?.firstOrNull()
                pullDownGameData = lastGameData
                val thumbnailText = lastGameData?.thumbnail_text ?: ""
                setTopViewDes(thumbnailText)
                val imageUrl = lastGameData?.thumbnail_url ?: ""
                loadBackgroundImage(imageUrl)
                //按钮
                bindDetailButton(lastGameData)
                // Updates the shared stream info the player was given; an item with no video
                // leaves the URL null.
                videoStreamInfo.url = pullDownGameData?.video_url

                if (lastGameData?.type == 1) {

                    val typeMobile = lastGameData?.type_mobile

                    gameId = typeMobile?.game_id

                    setGameName(typeMobile?.game_name ?: "")

                    setActivityDes(typeMobile?.large_pic_video_text ?: "")

                    if (typeMobile != null && typeMobile.game_state == 2) {
                        val releaseTime = typeMobile.release_time
                        // `release_timestamp` is in seconds and is turned into milliseconds, so
                        // 1,600,000,000 becomes 1,600,000,000,000. A missing release time gives 0,
                        // which hides the online line.
                        val time = if (releaseTime != null) releaseTime.release_timestamp.toLong() * 1000 else 0L
                        if (time == 0L) {
                            setOnlineText("")
                        } else {
                            setOnlineText(FeatureFlags.formatReleaseDate(time) + "上线")
                        }

                        val downloadNumb = FeatureFlags.formatCount(typeMobile.subscribe_num, 1)
                        setDownloadNumb(downloadNumb, false)
                    } else if (typeMobile != null && typeMobile.game_state == 1) {

                        val downloadInfo = typeMobile.download_info

                        // For a released mobile game the online line shows the package size rather
                        // than a date.
                        setGameSizeText(downloadInfo?.file_size_str.toString())

                        val downloadNumb = FeatureFlags.formatCount(typeMobile.download_num, 1)
                        setDownloadNumb(downloadNumb, true)

                    }

                } else if (lastGameData?.type == 2) {

                    val typePc = lastGameData?.type_pc

                    // Type 2 and type 3 set `jumpScheme`; type 1 leaves it as it was.
                    jumpScheme = typePc?.jump_scheme
                    gameId = typePc?.game_id

                    setGameName(typePc?.game_name ?: "")

                    setPcGameTitle(typePc?.large_pic_video_text ?: "")

                    val currency = typePc?.currency ?: ""
                    setMoneyIcon(currency)

                    // cur_price is divided by 100 before display. For example, a cur_price of 4800
                    // shows as 48. A null type_pc or cur_price leaves the price text unset, after
                    // name, title and currency have already been set.
                    val curPrice = typePc?.cur_price
                    if (curPrice != null) {
                        setMoneyText(curPrice / 100)
                    }

                } else if (lastGameData?.type == 3) {
                    val typeActivity = lastGameData?.type_activity
                    jumpScheme = typeActivity?.jump_scheme
                    gameId = typeActivity?.game_id
                    setActivityTime(typeActivity)
                    val activityName = typeActivity?.game_activity_name
                    if (activityName != null) {
                        setGameName(activityName)
                    }
                    val des = typeActivity?.activity_text
                    if (des != null) {
                        setActivityDes(des)
                    }
                }

                // Animate the pull-down only the first time this item id is shown
                var isAnim = false
                // The flag is stored per item id, so a new promoted item animates once and later
                // loads of the same item show it without animation.
                if (PreferenceUtils.getValue(context, cacheKey, lastGameData?.id, false) == false) {
                    PreferenceUtils.putValue(context, cacheKey, lastGameData?.id, true)
                    isAnim = true
                }

                // The layout is shown on every success, even when the list was empty and no view
                // was bound.
                setLayoutVisible(true, isAnim)
            }

            // Any failure hides the panel without animation, whatever was shown before.
            override fun onFailure(code: Int, msg: String) {
                setLayoutVisible(false, false)
            }
        }, forceRefresh)
    }

    /**
     * Defaults to using cached data when the fetch allows it; `refresh` passes true.
     */
    fun loadData(forceRefresh: Boolean = false) {
        requestPullDownData(forceRefresh)
    }

    fun getState(): PullDownState {
        return state
    }

    /**
     * Only a non-empty `gameId` is attached, so reports made before a load, or for an item without
     * an id, go out with no properties.
     */
    fun reportTraceEvent(contentType: String) {

        val params = Properties()
        if (!TextUtils.isEmpty(gameId)) {

            params.setProperty("gameId", "$gameId")
        }

        ServiceManager.getService(ReportServiceProtocol::class.java)
                .traceEvent(context!!, contentType, params)

    }

    companion object {

        /**
         * Shared by every instance; used only to note that an image arrived after the context was
         * destroyed.
         */
        val logger = AppLog.TaggedLogger("GameStoreFragment", "GamePullDownController")
    }
}
