/*
 * Builds one full-size, centered TextView in initView and sets it as the content; the view has no
 * click handling of its own.
 */
package com.tencent.wegame.individual.controllers

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import lib.common.base.viewcontroller.ViewController

/**
 * The page's no-network state: a message the user taps to try again (its view icon_refresh; the
 * screen sets what a tap does).
 */
class PlaceholderState : ViewController() {

    override fun initView() {
        super.initView()
        val view = TextView(context)
        view.id = R.id.icon_refresh
        view.gravity = Gravity.CENTER
        // Joins the no-network and refresh strings on two lines.
        view.text = context.getString(R.string.no_network) + "\n" + context.getString(R.string.refresh)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(view)
    }
}
