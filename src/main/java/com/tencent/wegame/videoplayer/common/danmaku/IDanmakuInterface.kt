/*
 * Contract for a bullet-comment overlay, kept from code shrinking by @Keep. T is the object
 * setDanmakuView accepts, while getDanmakuView hands back a plain View that may be null and
 * buildDanmakuView must return a non-null one.
 */
package com.tencent.wegame.videoplayer.common.danmaku

import android.content.Context
import android.support.annotation.Keep
import android.view.View
import com.tencent.wegame.video.danmaku.DanmakuConfig

/**
 * 弹幕视图必须实现的接口
 */
@Keep
interface IDanmakuInterface<T> {
    fun getDanmakuView(): View?

    fun setDanmakuView(danmakuView: T)


    /**
     * 构造弹幕
     */
    fun buildDanmakuView(): View

    /**
     * 初始化弹幕
     *
     * @param context 上下文
     * @param config  弹幕配置参数
     */
    fun initDanmakuContext(context: Context, config: DanmakuConfig.DanmakuContextConfig)

    fun setDanmuConfig(danmuConfig: DanmakuConfig.DanmakuContextConfig)

    fun addDanmaku(danmaku: BaseDanmakuData)

    fun clearDanmu()

    fun release()

    fun onPause()

    fun onResume()
}
