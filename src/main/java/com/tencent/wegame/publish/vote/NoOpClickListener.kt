/*
 * Click listener that does nothing; attaching it makes a view consume taps.
 */
package com.tencent.wegame.publish.vote

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
