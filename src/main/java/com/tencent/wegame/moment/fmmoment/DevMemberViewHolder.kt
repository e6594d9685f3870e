/*
 * Holds a dev-member row view; the adapter looks up the child views on each bind.
 */
package com.tencent.wegame.moment.fmmoment

import android.support.v7.widget.RecyclerView
import android.view.View

class DevMemberViewHolder(view : View) : RecyclerView.ViewHolder(view) {

}
