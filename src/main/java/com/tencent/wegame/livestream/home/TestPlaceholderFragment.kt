/*
 * Shows a layout whose start button opens the "intent" argument through AppRouter, using the
 * hosting activity. TestPlaceholderActivity fills the arguments from URI query parameters, so an
 * intent parameter there becomes the route.
 */
package com.tencent.wegame.livestream.home

import android.view.View
import android.widget.TextView
import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.livestream.LiveStreamIds
import com.tencent.wegame.livestream.LiveStreamLayoutIds

class TestPlaceholderFragment : DSSmartLoadFragment() {
    override fun getLayoutResId(): Int {
        return LiveStreamLayoutIds.fragment_test_placeholder
    }

    override fun initView(view: View?) {
        super.initView(view)

        view?.run {
            findViewById<TextView>(LiveStreamIds.start_btn_view)?.setOnClickListener {
                // The route is read lazily on the first tap, not when the view is created.
                AppRouter.getInstance().open(activity!!, intent)
            }
        }
    }

    /**
     * A missing argument resolves to an empty string, which is still passed to open.
     */
    private val intent: String by lazy {
        arguments?.getString("intent", null) ?: ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object EmptyMarker

}
