/*
 * Error overlay inflated from wg_network_error_view. It shows an error message and forwards
 * refresh, back and more clicks to a LiveNumRefreshListener set from outside. The click handlers
 * are installed in init, but they read the listener field only when clicked, so the listener can
 * be set later; while it is null, clicks are ignored. Setting the builder stores it and redraws
 * the view.
 */
package com.tencent.wegame.player

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.tencent.wegame.videokit.R
import com.tencent.wegame.video.danmaku.DanmakuConfig
import com.tencent.wegame.video.base.VideoCallback
import com.tencent.wegame.video.player.event.ClickEvent
import com.tencent.wegame.videokit.core.view.ErrorViewCallback
import com.tencent.wegame.videokit.core.view.ErrorViewCallback.LiveNumRefreshListener

open class WGVideoPlayErrorView(context: Context) : WGPlayerBaseControlView(context), ErrorViewCallback {


    private var mVideoBuilder: DanmakuConfig? = null

    /**
     * Always returns null, so this view offers no VideoCallback.
     */
    override fun getVideoControlListener(): VideoCallback? {
        return null
    }

    override fun setVideoBuilder(builder: DanmakuConfig?) {
        this.mVideoBuilder = builder
        // Redraws on every builder change, including when the builder is null.
        refreshView()
    }

    override fun getVideoBuilder(): DanmakuConfig? {
        return mVideoBuilder
    }

    override fun getLayoutResId(): Int {
        return R.layout.wg_network_error_view
    }

    /**
     * Read at click time by the handlers in init.
     */
    var mIVideoPlayerrorListener: LiveNumRefreshListener? = null

    override fun setIVideoPlayerrorListener(iVideoPlayerrorListener: LiveNumRefreshListener?) {
        mIVideoPlayerrorListener = iVideoPlayerrorListener
    }

    override fun setErrString(error: String?) {
        // A null or empty error leaves the previous message on screen.
        if (!TextUtils.isEmpty(error)) {
            baseControlView?.findViewById<TextView>(R.id.tv_error_msg)?.text = error
        }
    }

    /**
     * tv_refresh is looked up on baseControlView, while iv_back and iv_more are looked up on this
     * view itself.
     */
    init {
        //刷新按钮
        baseControlView?.findViewById<TextView>(R.id.tv_refresh)?.setOnClickListener {
            mIVideoPlayerrorListener?.onRefresh()
        }
        //退出按钮
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            mIVideoPlayerrorListener?.onBack()
        }
        //更多
        findViewById<ImageView>(R.id.iv_more).setOnClickListener {
            mIVideoPlayerrorListener?.UIClickResponse(ClickEvent.MORE_CLICK)
        }
    }
}
