/*
 * Connects a danmaku engine to the player's IDanmakuInterface and turns incoming danmaku data into
 * engine items drawn on a SurfaceView. initDanmakuContext builds the engine context with painters,
 * a per-type UI config provider, a model factory and an image loader. setDanmakuView must come
 * after it, because it creates the DanmakuManager from that context, sizes the view and records
 * startTime. addDanmaku gives each item a display time relative to startTime. Self-sent items go
 * straight to the renderer on the main thread; the rest wait in pendingDanmakus under lock and a
 * Timer releases them in small batches. setDanmuConfig recomputes layout, row count, duration and
 * alpha in the shared window config.
 */
package com.tencent.wegame.player.bullet

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout

import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.media.R
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.player.bullet.painter.UserDanmakuPainter
import com.tencent.wegame.player.danmaku.general.GeneralData
import com.tencent.wegame.player.danmaku.general.GeneralDanmaku
import com.tencent.wegame.player.danmaku.general.GeneralDanmakuPainter
import com.tencent.wegame.player.danmaku.general.GeneralUIConfig
import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData
import com.tencent.wegame.videoplayer.common.danmaku.IDanmakuInterface
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData
import com.tencent.wegame.core.util.thread.MainThreadPoster

import danmaku.engine.core.lib.base.context.DanmakuContext
import danmaku.engine.core.lib.base.model.DanmakuFactory
import danmaku.engine.core.lib.base.context.DanmakuLog
import danmaku.engine.core.lib.base.context.DanmakuUIConfig
import danmaku.engine.core.lib.base.context.DanmakuUIConfigProvider
import danmaku.engine.core.lib.base.context.IDanmakuImageLoader
import danmaku.engine.core.lib.base.context.ImageCallback
import danmaku.engine.core.lib.base.event.ClickResult
import danmaku.engine.core.lib.base.image.ImageSource
import danmaku.engine.core.lib.base.event.TouchPoint
import danmaku.engine.core.lib.base.manager.DanmakuManager
import danmaku.engine.core.lib.base.model.BaseDanmaku
import danmaku.engine.core.lib.base.util.DanmakuUtils
import ext.lib.game.convert.GameDanmakuConverter
import app.request.log.Logger
import ext.lib.ui.unit.sp2px

import java.util.ArrayList
import java.util.LinkedList
import java.util.Random
import java.util.Timer
import java.util.TimerTask

/**
 * Implements the engine's EventListener as well; initDanmakuView registers this object on the
 * manager, so clicks arrive in onClickEvent.
 */
class DanmakuController : IDanmakuInterface<View>, DanmakuManager.EventListener {

    /**
     * Stays null until initDanmakuContext or setDanmuConfig runs, and refreshConfig and
     * updateLayout do nothing while it is null.
     */
    private var danmakuConfig: DanmakuConfig.DanmakuContextConfig? = null
    private var context: Context? = null
    private var danmakuView: View? = null
    /**
     * Display times are offsets from this value. If addDanmaku runs before setDanmakuView, it is
     * still 0 and times are measured from boot.
     */
    private var startTime: Long = 0

    /**
     * Measured only while it is 0, so later size changes of the view are not picked up.
     */
    private var viewHeight = 0 //弹幕可显示的控件高度

    /**
     * refreshConfig divides this by the item height to get the row count, and updateLayout
     * recomputes it for each display area.
     */
    private var danmakuShowHeight = 0 //弹幕可显示的高度，如果是统配Height要小于控件实际高度

    //弹幕绘制对象
    private var danmakuRenderer: DanmakuManager? = null
    /**
     * Built in initDanmakuContext and handed to DanmakuManager in initDanmakuView, which fixes the
     * order of those two calls.
     */
    private var danmakuContext: DanmakuContext? = null

    /**
     * 非自己发送的弹幕需要用Timer定时显示
     */
    private var timerRunning = false
    /**
     * A new Timer is created on each start, because a cancelled java.util.Timer cannot schedule
     * tasks again.
     */
    private var timer: Timer = Timer()
    private val random = Random()
    /**
     * Used as the UI config for every type except 100 and -Int.MAX_VALUE; refreshConfig sets its
     * alpha.
     */
    private val alphaValue = BulletConfig()
    private var uiConfig = GeneralUIConfig()

    /**
     * 待显示弹幕缓存
     */
    private val lock = Any()
    /**
     * Items are added with addFirst and taken with pollFirst, so the newest waiting item is shown
     * first: after posting A, B and C, a tick sends C, B, A.
     */
    private var pendingDanmakus = LinkedList<BaseDanmaku<Any, DanmakuUIConfig>>()

    /**
     * 3秒后重新显示
     */
    private val drawListener = object : BaseDanmaku.CountTimePassedListener {
        // Runs once the 3000 ms countdown set in hitLeftSideListener ends, and sends the held item
        // back into motion.
        override fun onCountTimePassed(item: BaseDanmaku<Any, DanmakuUIConfig>?) {
            danmakuRenderer?.restartDanmaku(item)
        }

    }

    /**
     * Attached only to items whose data sets isHitLeftSide. At the left edge the item is held,
     * then restarted 3 seconds later.
     */
    private val hitLeftSideListener = object : BaseDanmaku.HitLeftSideListener {
        override fun onHitLeftSide(item: BaseDanmaku<Any, DanmakuUIConfig>?) {
            danmakuRenderer?.holdDanmaku(item)
            item?.addCountTimePassedListener((3 * 1000).toLong(), drawListener)
        }
    }

    private val logAdapter = LogAdapter()


    /**
     * 初始化
     */
    override fun initDanmakuContext(context: Context, danmakuConfig: DanmakuConfig.DanmakuContextConfig) {
        // Must run before setDanmakuView. The settings below go through the static window config
        // returned by DanmakuContext.getWindowConfig().
        Logger.debug(TAG, "initDanmakuContext")
        this.context = context
        this.danmakuConfig = danmakuConfig

        //初始化弹幕引擎
        DanmakuLog.setLogger(logAdapter)
        DanmakuLog.setLogEnabled(true)
        //弹幕配置
        val danmaKuConfig = DanmakuContext.getWindowConfig()

        // Overlap starts off; setAllowOverlap can change it later.
        danmaKuConfig.setAllowOverlap(false)

        DanmakuContext.getWindowConfig().setHardwareAccelerated(true)

        val builder: DanmakuContext.Builder = DanmakuContext.newBuilder()
        builder.addPainter(GeneralDanmakuPainter())
        builder.addPainter(BulletDanmakuRenderer())
        builder.addPainter(UserDanmakuPainter(context))
        builder.setCacheEnabled(true)
        //danmakuUIConfig
        builder.setUIConfigProvider(object : DanmakuUIConfigProvider {
            override fun getUIConfig(type: Int): DanmakuUIConfig? {
                return when (type) {
                    // For type 100, textSize is read again from the window config and converted
                    // from sp to px on every call, so the size stays current after refreshConfig
                    // changes it.
                    100, -Int.MAX_VALUE -> {
                        uiConfig.textSize = DanmakuContext.getWindowConfig().getTextSize().toFloat().sp2px()
                        uiConfig
                    }
                    // 102 and a plain danmaku's type (0): text in the data's colour.
                    else -> alphaValue
                }
            }
        })
        //danmakuFactory
        builder.setDanmakuFactory(object : DanmakuFactory {
            // Type 100 and the converted game type are general danmakus (image, text, frame);
            // 102 and a plain danmaku's type (0) are bullet danmakus (text only).
            override fun create(danmakuContext: DanmakuContext?, type: Int): BaseDanmaku<Any, DanmakuUIConfig>? {
                return when (type) {
                    // The factory picks the model class; the UI config provider above picks the
                    // config for the same types.
                    100, -Int.MAX_VALUE -> GeneralDanmaku(danmakuContext) as BaseDanmaku<Any, DanmakuUIConfig>?
                    else -> BulletDanmakuModel(danmakuContext) as BaseDanmaku<Any, DanmakuUIConfig>?
                }
            }
        })

        //ImageLoader
        builder.setImageLoader(DanmakuImageLoader(context))

        // setDanmakuView passes this context to the DanmakuManager it creates.
        danmakuContext = builder.build()
    }

    /**
     * 重设置弹幕绘制引擎参数
     */
    override fun setDanmuConfig(danmakuConfig: DanmakuConfig.DanmakuContextConfig) {
        val oldConfig = this.danmakuConfig
        // A null old config counts as a change, so the first config always lays out the view. An
        // offset change on its own, with the same displayArea, does not call updateLayout.
        val typeChanged = oldConfig == null || oldConfig.displayArea != danmakuConfig.displayArea
        this.danmakuConfig = danmakuConfig
        if (typeChanged) {
            updateLayout()
        }

        Logger.debug(TAG, "setDanmuConfig:$danmakuConfig")
        // Before setDanmakuView the renderer is null, so the new values are only stored in the
        // window config.
        refreshConfig()
        danmakuRenderer?.applyConfig()
    }

    override fun setDanmakuView(danmakuView: View) {
        Logger.debug(TAG, "setDanmakuView")

        // Replacing the view creates a new DanmakuManager and resets startTime.
        this.danmakuView = danmakuView
        //初始化弹幕绘制引擎
        initDanmakuView()
    }

    override fun getDanmakuView(): View? {
        return danmakuView
    }

    override fun onResume() {
        Logger.info(TAG, "onResume")
        //重新显示
        danmakuRenderer?.resume()
    }

    override fun onPause() {
        Logger.info(TAG, "onPause")
        // Only the renderer pauses; the queue timer keeps running and can still deliver items.
        danmakuRenderer?.pause()

    }

    override fun clearDanmu() {
        Logger.info(TAG, "onResume")
        //清空弹幕显示
        stopDanmakuShowTimer()
        danmakuRenderer?.clear()
        synchronized(lock) {
            pendingDanmakus.clear()
        }
    }

    override fun release() {
        Logger.info(TAG, "release")
        // The renderer is stopped and released before the queue and timer are cleared.
        danmakuRenderer?.stop()
        danmakuRenderer?.release()
        synchronized(lock) {
            pendingDanmakus.clear()
        }
        //释放计时器
        stopDanmakuShowTimer()
        timerRunning = false
    }

    /**
     * 获取单个弹幕的高度，弹幕高度的间隙取值因素 margin，text高度，padding,其中text高度与字体的大小成正比关系
     */
    private fun getItemHeight(): Float {
        val danmaKuConfig = DanmakuContext.getWindowConfig()
        // Example: text height 40, vertical padding 4, line spacing 5 gives 40 + 8 + 10 = 58 px
        // per row.
        return DanmakuUtils.getTextHeight(danmaKuConfig.getTextSize()) + 2 * danmaKuConfig.getVerticalPadding() + danmaKuConfig.getLineSpacing() * 2
    }

    private fun startDanmakuShowTimer() {
        // The guard keeps more than one Timer from draining the queue at the same time.
        if (timerRunning) {
            return
        }
        Logger.debug(TAG, "startDanmuShowTimer")
        //计时器
        timer = Timer()
        // With a delay of 0, the first batch goes out at once and then every 800 ms.
        timer.schedule(DanmakuTimerTask(), 0, 800)
        timerRunning = true
    }

    fun stopDanmakuShowTimer() {
        if (timerRunning) {
            Logger.debug(TAG, "stopDanmuShowTimer")
            // After cancel, this Timer cannot be reused; startDanmakuShowTimer creates a new one.
            timer.cancel()
            timerRunning = false
        }
    }

    /**
     * 添加弹幕
     */
    override fun addDanmaku(danmakuData: BaseDanmakuData) {
        var danmakuItem: BaseDanmaku<Any, DanmakuUIConfig>? = null
        when {
            // If the converter returns null, danmakuItem stays null and the method returns without
            // posting.
            danmakuData.type == 103 -> {
                //需要转化为游戏弹幕
                GameDanmakuConverter.convert(context, danmakuData)?.apply {
                    danmakuItem = danmakuRenderer?.createDanmaku(-Int.MAX_VALUE, this)
                }
            }
            danmakuData is LeftImageDanmakuData -> {
                if (danmakuRenderer != null) {
                    // Wrapped as type 100, so the factory makes a GeneralDanmaku and the provider
                    // gives it uiConfig.
                    danmakuItem = danmakuRenderer!!.createDanmaku(100, GeneralData(danmakuData).apply {
                        uid = danmakuData.uid
                        leftImageUrl = danmakuData.leftIconUrl
                        // isSendBySelf is nullable, so only an explicit true gets the self-sent
                        // background and border.
                        if (danmakuData.isSendBySelf == true) {
                            this.backgroundImageUrl = "color://#33f4c154"
                            borderWidth = 2
                            borderColor = Color.parseColor("#99f4c154")
                        }
                        leftIconResId = danmakuData.leftIconRes?.toInt() ?: 0
                        leftImageMargin = ScreenUtils.dpToPx(context, 3f)
                        leftImagePadding = ScreenUtils.dpToPx(context, 3f)
                        leftImageShape = 1

                        paddingRight = ScreenUtils.dpToPx(context, 10f)

                        paddingLeft = 1
                    })
                }
            }
            else -> {
                // Any other type goes through unchanged, and the factory builds a
                // BulletDanmakuModel for it.
                danmakuItem = danmakuRenderer?.createDanmaku(danmakuData.type, danmakuData)
            }
        }
        (danmakuItem ?: return).apply {
            //重复弹幕显示时间间隔
            repeatTime = 3 * 1000
            // Example: 10000 ms after startTime, a must-show item gets a time of 10000 to 10199;
            // any other item gets 10000 to 10999.
            time = if (danmakuData.mustShow) {
                SystemClock.elapsedRealtime() - startTime + random.nextInt(200)
            } else {
                getDanmakuTime()
            }
            this.isMustShow = danmakuData.mustShow
            // Must-show items get major priority 3 and all others get 0.
            majorPriority = if (danmakuData.mustShow) 3 else 0//必须显示的弹幕优先级为3
            //左边弹幕弹幕重现监听
            if (danmakuData.isHitLeftSide) {
                setHitLeftSideListener(this@DanmakuController.hitLeftSideListener)
            }
            // A null isSendBySelf is treated as not self-sent, so the item joins the timed queue.
            postDanmaku(this, danmakuData.isSendBySelf ?: false)
        }
    }

    /**
     * 构建弹幕view
     */
    override fun buildDanmakuView(): View {
        // The returned view is not stored here; setDanmakuView must receive it for drawing to
        // start.
        return SurfaceView(context).apply{
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    private fun getDanmakuTime(): Long {
        // nextInt(1000) adds 0 to 999 ms, so items added together are spread across about a
        // second.
        return SystemClock.elapsedRealtime() - startTime + random.nextInt(1000)
    }

    //初始化DanmakuView
    private fun initDanmakuView() {
        Logger.debug(TAG, "initDanmakuView")
        // With no view set, no renderer is created, but startTime is still recorded.
        danmakuView?.run {
            // updateLayout runs first because refreshConfig needs danmakuShowHeight to work out
            // the row count.
            updateLayout()
            refreshConfig()
            //绘制初始化
            danmakuRenderer = DanmakuManager(this, danmakuContext)

            // The qualified this is needed because, inside run, this is the view.
            danmakuRenderer?.setEventListener(this@DanmakuController)

            //设置显示
            danmakuRenderer?.start()
        }

        //记录开始时间
        startTime = SystemClock.elapsedRealtime()
    }

    private fun refreshConfig() {
        danmakuConfig?.run {
            Logger.debug(TAG, "refreshByConfigView mDanmuConfig:$this")
            // Speed 0 gives a ratio of 1 and a duration of 16000 ms; speed 3 gives 0.5 and 8000
            // ms.
            val speedRatio = 1 - speed.toFloat() / 6
            val danmaKuConfig = DanmakuContext.getWindowConfig()
            //字体大小
            danmaKuConfig.setTextSize(textSize)
            //弹幕停留时间、速率
            danmaKuConfig.setDuration((16000 * speedRatio).toInt())
            //行数 = 可显示高度 / 行高
            val itemHeight = getItemHeight()
            // Example: a show height of 500 and an item height of 58 give 8.6, truncated to 8
            // rows.
            danmaKuConfig.setRowCount((danmakuShowHeight / itemHeight).toInt())
            Logger.debug(TAG, "refreshByConfigView screenHeight:" + danmaKuConfig.getScreenHeight())
            Logger.debug(TAG,
                    "refreshByConfigView textSize:" + danmaKuConfig.getTextSize() + ";duration:" + danmaKuConfig.getDuration() + ";rowCount:" + danmaKuConfig.getRowCount() + ";danmakuShowHeight:" +
                            danmakuShowHeight + ";itemHeight:" + itemHeight)
            // Alpha is scaled from a fraction to 0–255, so 0.5 becomes 127.
            val realAlpha = (alpha * 255).toInt()
            alphaValue.alpha = realAlpha
            uiConfig.alpha = realAlpha
            uiConfig.textSize = DanmakuContext.getWindowConfig().getTextSize().toFloat().sp2px()
            Logger.debug(TAG, "refreshByConfigView mAlpha:" + alphaValue.alpha)
        }
    }

    private fun updateLayout() {
        // Nothing is laid out until a config exists.
        val config = danmakuConfig ?: return
        val margin = config.offset

        if (viewHeight == 0) {
            // If the view has not been measured yet, the window config's screen height is used
            // instead.
            viewHeight = danmakuView?.measuredHeight ?: 0
            if (viewHeight == 0) {
                val danmaKuConfig = DanmakuContext.getWindowConfig()
                viewHeight = danmaKuConfig.getScreenHeight()
            }
            // This value stays in place if the layout params are not FrameLayout params, since the
            // branches below only handle that case.
            danmakuShowHeight = viewHeight - margin * 2
        }
        val danmaKuConfig = DanmakuContext.getWindowConfig()
        danmaKuConfig.setVerticalPadding(config.offset)
        val padding = danmaKuConfig.getVerticalPadding().toInt()

        Logger.debug(TAG, "refreshByConfigView viewHeight:" + viewHeight + ";measuredHeight:" + danmakuView?.measuredHeight)

        // Example: viewHeight 1000, edge spacing 10, padding 4. Area 0 gets height 500 and shows
        // 482; area 1 gets topMargin 490, height 510 and shows 492; area 2 gets height 1000 and
        // shows 972. Any other value leaves the layout unchanged.
        when (config.displayArea) {
            0 -> {
                var params = danmakuView?.layoutParams
                if (params is FrameLayout.LayoutParams) {
                    params = params as FrameLayout.LayoutParams

                    params.topMargin = 0

                    params.height = (viewHeight / 2.0f).toInt()
                    danmakuShowHeight = params.height - danmaKuConfig.getEdgeSpacing() - padding * 2
                }
            }
            1 -> {
                var params = danmakuView?.layoutParams
                if (params is FrameLayout.LayoutParams) {
                    params = params as FrameLayout.LayoutParams

                    params.topMargin = (viewHeight / 2.0f).toInt() - danmaKuConfig.getEdgeSpacing()

                    params.height = (viewHeight / 2.0f).toInt() + danmaKuConfig.getEdgeSpacing()
                    danmakuShowHeight = params.height - danmaKuConfig.getEdgeSpacing() - padding * 2
                }
            }
            2 -> {
                var params = danmakuView?.layoutParams
                if (params is FrameLayout.LayoutParams) {
                    params = params as FrameLayout.LayoutParams

                    params.topMargin = 0

                    params.height = viewHeight
                    danmakuShowHeight = params.height - danmaKuConfig.getEdgeSpacing() * 2 - padding * 2
                }
            }
        }
    }

    /**
     * This changes the same window config that initDanmakuContext set to no overlap.
     */
    fun setAllowOverlap(allow: Boolean) {
        val danmaKuConfig = DanmakuContext.getWindowConfig()
        danmaKuConfig.setAllowOverlap(allow)
    }

    /**
     * 将弹幕显示到弹幕view上，自己发送的弹幕立即显示，其余的加入待显示队列由定时器分批显示。
     */
    private fun postDanmaku(danmaku: BaseDanmaku<Any, DanmakuUIConfig>, isImmediate: Boolean) {
        // Self-sent items skip the queue and the 50-item limit, and are added on the main thread's
        // handler.
        if (isImmediate) {
            MainThreadPoster.getHandler().post {
                danmakuRenderer?.addDanmaku(danmaku)
            }
        } else {
            synchronized(lock) {
                // The timer is started while the lock is held, so a tick cannot stop it between
                // this add and the start.
                pendingDanmakus.addFirst(danmaku)
                //同步启动弹幕轮询显示
                startDanmakuShowTimer()
            }
        }
    }

    /**
     * 弹幕发送轮询，正常发射弹幕，每隔0.8秒发射一轮，每轮最多3条
     */
    private inner class DanmakuTimerTask : TimerTask() {
        override fun run() {
            synchronized(lock) {
                // The size is taken before polling. With 60 queued, 3 are sent and the remaining
                // 57 are dropped; with 50 queued, 3 are sent and 47 stay.
                val size = pendingDanmakus.size
                if (!pendingDanmakus.isEmpty()) {
                    val newDanmakus = ArrayList<BaseDanmaku<Any, DanmakuUIConfig>>()
                    while (!pendingDanmakus.isEmpty() && newDanmakus.size < 3) {
                        val danmaku = pendingDanmakus.pollFirst()
                        newDanmakus.add(danmaku)
                    }
                    danmakuRenderer?.addDanmakus(newDanmakus)
                    if (size > 50) { //如果信息量大，丢弃
                        pendingDanmakus.clear()
                    }
                } else {
                    // An empty queue stops polling; the next queued post starts it again.
                    stopDanmakuShowTimer()
                }
            }
        }
    }

    /**
     * Delayed items from the engine are ignored.
     */
    override fun onDelayedDanmakus(danmakuItems: MutableList<BaseDanmaku<Any, DanmakuUIConfig>>?) {
        //弹幕等待队列延迟队列中的弹幕

    }

    override fun onClickEvent(item: BaseDanmaku<*, *>?, touchInfo: TouchPoint?, clickId: ClickResult?) {
        //弹幕发生点击时回调

        Logger.error(TAG, "onClickEvent, mClickId = $clickId, danmaku = $item")
        // A profile page opens only for BaseDanmakuData items with a non-empty uid.
        val data = item?.data
        if (data is BaseDanmakuData) {
            Logger.error(TAG, "onClickEvent, data = $data")
            if (TextUtils.isEmpty(data.uid)) {
                return
            }
            // The context given to initDanmakuContext must be an Activity, or this cast throws.
            AppRouter.getInstance().open(context as Activity, "wegame://person_page?userId=" + data.uid)
        }
    }

    /**
     * Changes to the all-hidden state are ignored.
     */
    override fun onAllHiddenChanged(isAllHidden: Boolean) {

    }

    /**
     * 弹幕引擎的log适配器
     */
    private class LogAdapter : DanmakuLog.Printer {


        /**
         * Each engine log level is forwarded to the matching Logger level.
         */
        override fun w(tag: String, message: String) {
            Logger.warn(tag, message)
        }

        override fun v(tag: String, message: String) {
            Logger.verbose(tag, message)
        }

        override fun d(tag: String, message: String) {
            Logger.debug(tag, message)
        }

        override fun i(tag: String, message: String) {
            Logger.info(tag, message)
        }

        override fun e(tag: String, message: String) {
            Logger.error(tag, message)
        }

        override fun printException(tag: String, message: String, throwable: Throwable) {
            // Exceptions from the engine are logged at debug level, together with their throwable.
            Logger.debug(tag, message, throwable)
        }
    }

    /**
     * 弹幕引擎的ImageLoader适配器，图片加载
     */
    private inner class DanmakuImageLoader constructor(private val context: Context) : IDanmakuImageLoader {

        /**
         * Turns ImageLoader results into engine ImageCallback calls.
         */
        private inner class ImageLoadCallback constructor(private val callback: ImageCallback?) : ImageLoader.LoadCallback<String, Drawable> {

            override fun onResourceReady(drawable: Drawable?, model: String?) {
                callback?.onImageLoaded(drawable)
            }

            override fun onLoadFailed(e: Exception?, model: String?) {
                // On failure, the default drawable is delivered, so the engine receives an image
                // either way.
                if (callback != null) {
                    callback.onImageLoaded(context.resources
                            .getDrawable(R.drawable.wg_logo_default_small))
                }
            }

        }

        override fun loadImage(imageItem: ImageSource?, callback: ImageCallback?) {
            // Every image is cropped to a circle and shows the default logo while loading.
            ImageLoader.with(context).load(imageItem?.getImageUrl())
                    .placeholder(R.drawable.wg_logo_default_small)
                    .circleCrop()
                    .listen(ImageLoadCallback(callback))
        }
    }

    companion object {
        /**
         * Tag used by all of this controller's own log lines.
         */
        private const val TAG = "TxDanmakuController|IDanmakuInterface"
    }

}
