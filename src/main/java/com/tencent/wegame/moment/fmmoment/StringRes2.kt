/*
 * initView runs the three hooks in one fixed order, after the base's own setup, so a view set in
 * onCreateContent is there for initViews. Each hook is empty unless a part overrides it.
 */
package com.tencent.wegame.moment.fmmoment

import lib.common.base.viewcontroller.ViewController

/**
 * Base of the content parts of the moment detail page (MomentDetailActivity): a view controller
 * whose view is made when it is created, in three steps a part overrides as it needs:
 * onCreateContent, initViews, then onContentViewCreated. The page calls onDetailHidden when it
 * takes the part off screen.
 */
open class StringRes2 : ViewController() {

    /**
     * super.initView runs before any hook.
     */
    override fun initView() {
        super.initView()
        onCreateContent()
        initViews()
        onContentViewCreated()
    }

    /** Sets the part's view (setContentView). */
    protected open fun onCreateContent() {
    }

    /** Sets up the views, once the view exists or to set it. */
    protected open fun initViews() {
    }

    /** The view is made. */
    protected open fun onContentViewCreated() {
    }

    /** The page no longer shows this part. */
    open fun onDetailHidden() {
    }
}
