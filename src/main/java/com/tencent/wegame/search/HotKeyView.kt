/*
 * Fetches the backend's hot keywords once, when the view is built, and shows each as a tappable
 * label in a flow layout; a tap passes that label's keyword to the host. initView makes the layout
 * and starts the request, which skips the cache and always goes to the network. Each response
 * clears the layout and then adds the labels again. The click handlers read host when tapped, so
 * setHost may come after the labels exist; while host is unset a tap does nothing.
 */
package com.tencent.wegame.search

import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.view.FlowLayout
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.search.model.HotKeyParam
import com.tencent.wegame.search.model.HotKeyResponse
import com.tencent.wegame.search.model.SearchProtocol
import lib.common.base.viewcontroller.ViewController
import retrofit2.Call

/**
 * The hot keywords from the backend, side by side; a tap searches the keyword.
 */
class HotKeyView : ViewController() {

    private var host: SearchHost? = null
    private lateinit var keysLayout: FlowLayout

    fun setHost(host: SearchHost) {
        this.host = host
    }

    override fun initView() {
        super.initView()
        keysLayout = FlowLayout(activity)
        val pad = ScreenUtils.dpToPx(activity, 12f)
        // Vertical padding is half the horizontal, by integer division: 36 px sideways gives 18 px
        // above and below.
        keysLayout.setPadding(pad, pad / 2, pad, pad / 2)
        setContentView(keysLayout)
        loadKeys()
    }

    private fun loadKeys() {
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(SearchProtocol::class.java)
                .hotKeys(HotKeyParam())
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<HotKeyResponse> {
            override fun onSuccess(call: Call<HotKeyResponse>, data: HotKeyResponse) {
                // A response that reports failure is dropped and the old labels stay. A successful
                // one without a key list clears them all.
                if (data.isSuccess()) {
                    showKeys(data.keys ?: emptyList())
                }
            }

            override fun onFailure(call: Call<HotKeyResponse>, code: Int, msg: String, t: Throwable) {
            }
        })
    }

    private fun showKeys(keys: List<String>) {
        keysLayout.removeAllViews()
        val context = keysLayout.context
        val padH = ScreenUtils.dpToPx(context, 12f)
        val padV = ScreenUtils.dpToPx(context, 6f)
        for (key in keys) {
            val text = TextView(context)
            text.text = key
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            text.setPadding(padH, padV, padH, padV)
            // Each label captures its own key, so it submits only its own keyword.
            text.setOnClickListener { host?.onSearchKeyword(key) }
            keysLayout.addView(text, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
