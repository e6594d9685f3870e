/*
 * Fragment with a placeholder layout whose start button opens, through AppRouter, the route passed
 * in its "intent" argument.
 */
package com.tencent.wegame.moment.test

import android.view.View

import com.tencent.wegame.dslist.DSSmartLoadFragment
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.R

class TestPlaceholderFragment : DSSmartLoadFragment() {
    /**
     * Read once, on first use; empty when there are no arguments or no such key.
     */
    private val intent: String by lazy {
        arguments?.getString("intent", null) ?: ""
    }

    override fun getLayoutResId(): Int {
        return R.layout.layout_test_placeholder
    }

    override fun initView(rootView: View?) {
        super.initView(rootView)
        rootView?.findViewById<View>(R.id.start_btn_view)?.setOnClickListener {
            // Needs the fragment attached to an activity at click time.
            AppRouter.getInstance().open(activity!!, intent)
        }
    }

    companion object
}
