/*
 * Sets a click listener that builds the detail link at tap time. Context and id are checked only
 * then, so a null context or an empty id makes the tap do nothing. No position is added to the
 * link, so the detail page starts any video at 0.
 */
package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.View
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.moment.R

/**
 * A tap on the original shown in a forward's detail opens the original's own detail page.
 */
internal fun openOriginal(view: View, context: Context?, tiid: String?) {
    view.setOnClickListener {
        if (context != null && !tiid.isNullOrEmpty()) {
            AppRouter.getInstance().open(context, context.resources.getString(R.string.app_page_scheme) + "://moment_detail?iid=" + tiid)
        }
    }
}
