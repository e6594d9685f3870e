/*
 * Shows a tips line in a full-width, wrap-height view inflated from controller_empty. setTips
 * writes into its tips TextView and does nothing when called before initView has set the content
 * view.
 */
package com.tencent.wegame.minepage

import android.view.ViewGroup
import android.widget.TextView

import com.guide.tips.tracker.free.booster.PUBGLite.R

import lib.common.base.viewcontroller.ViewController

class EmptyController : ViewController() {
    companion object {
    }


    fun setTips(tips: String) {
        if (contentView == null) {
            return
        }
        contentView.findViewById<TextView>(R.id.tips).text = tips
    }

    override fun initView() {
        super.initView()
        setContentView(R.layout.controller_empty)
        contentView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
