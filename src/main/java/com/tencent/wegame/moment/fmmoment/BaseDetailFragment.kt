/*
 * Subclasses override onCreateContent, which initView calls after the base ViewController's own
 * initView, so the part's view is set once the base setup has run.
 */
package com.tencent.wegame.moment.fmmoment

import lib.common.base.viewcontroller.ViewController

/**
 * Base of a content part of the moment detail page that sets its view in one step: onCreateContent
 * runs when the part is created and sets the part's view.
 */
open class BaseDetailFragment : ViewController() {

    override fun initView() {
        super.initView()
        onCreateContent()
    }

    /** Sets the part's view (setContentView) and its child controllers. */
    protected open fun onCreateContent() {
    }
}
