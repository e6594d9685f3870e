/*
 * Gives the nested moment parts a view controller that can host child controllers, and answers the
 * request guard's destroy check so a late reply is not bound.
 */
package com.tencent.wegame.moment.fmmoment

import app.request.guard.DestroyCheck
import lib.common.base.viewcontroller.ViewController

/**
 * Base of the parts of the moment detail page that show another moment inside the page (a
 * forward and the original it shows): the part sets its layout in initView (setContentLayout),
 * puts the original's part into one of its views (attachController), and drops a reply that comes
 * after it left the page (alreadyDestroyed).
 */
open class MomentBaseFragment : ViewController(), DestroyCheck {

    protected fun setContentLayout(layoutResId: Int) {
        setContentView(layoutResId)
    }

    /** Shows the part in this part's view with the id (its place, or the container it joins). */
    fun attachController(controller: ViewController?, containerId: Int) {
        addChildController(controller ?: return, containerId)
    }

    override fun alreadyDestroyed(): Boolean {
        // True when the part is not created, when it has no activity (a null isFinishing is not
        // false), or when its activity is finishing; only a created part in a live activity
        // passes.
        return !isCreated || activity?.isFinishing != false
    }
}
