/*
 * Binds one push-notification setting row and keeps its switch in step with the server. The switch
 * responds only while system notifications are allowed for the app. A user toggle flips
 * bean.pushAllowed first and then sends the new value through PushSwitchProtocol. When the server
 * reports failure, the bean is flipped back and a payload-only rebind redraws just the switch.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.support.v4.app.NotificationManagerCompat
import android.widget.Switch
import android.widget.TextView
import app.request.guard.DestroyCheck
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.dslist.notifyItemChangedByItem
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.protocol.PushSwitchProtocol
import com.tencent.wegame.individual.protocol.PushSwitchState
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder

class PushSwitchItem(context: Context, bean: PushSwitchState) : BaseItem<PushSwitchState>(context, bean) {

    companion object {
        private const val PAYLOAD_UPDATE_SWITCH_STATE = "payload_update_switch_state"
    }

    /**
     * Read from context data on every access; an absent value becomes an empty string, which is
     * then sent with the request.
     */
    private val fragmentName: String get() = getContextData("fragment_name") as String? ?: ""

    override fun getLayoutId(): Int = R.layout.listitem_push_switch_management

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        viewHolder.findViewById<TextView>(R.id.title_view).text = bean.title
        viewHolder.findViewById<TextView>(R.id.subtitle_view).text = bean.subtitle
        bindSwitch(viewHolder)
    }

    private fun bindSwitch(holder: FeedViewHolder) {
        val switchView = holder.findViewById<Switch>(R.id.switch_btn_view)
        // Checked on every bind, so a change made in system settings shows the next time the row
        // is bound.
        val enabled = NotificationManagerCompat.from(switchView.context).areNotificationsEnabled()
        switchView.isEnabled = enabled
        if (enabled) {
            // clear the listener to avoid callback to the action below
            switchView.setOnCheckedChangeListener { _, _ -> }
            switchView.isChecked = bean.pushAllowed
            // The bean is toggled before the request is sent, so the row shows the new value at
            // once and only a failure undoes it.
            switchView.setOnCheckedChangeListener { _, _ ->
                bean.toggle()
                updatePushState()
            }
        } else {
            // With notifications off the switch is forced unchecked without touching
            // bean.pushAllowed, because the no-op listener is installed first.
            switchView.setOnCheckedChangeListener { _, _ -> }
            switchView.isChecked = false
        }
    }

    private fun updatePushState() {
        PushSwitchProtocol.setPushState(fragmentName, bean.type, bean.pushAllowed, object : BeanSource.LoadCallback<Boolean> {
            override fun onResult(code: Int, msg: String?, result: Boolean?) {
                val ctx = context
                // A result arriving after the host is destroyed is dropped without touching the
                // bean or the view.
                if (ctx is DestroyCheck && ctx.alreadyDestroyed()) {
                    return
                }
                // Any non-zero code counts as failure: toggling again restores the value from
                // before the tap, e.g. a tap from true to false goes back to true.
                if (code != 0) {
                    NetErrorToast.show(msg)
                    bean.toggle()
                    this@PushSwitchItem.notifyItemChangedByItem(this@PushSwitchItem, PAYLOAD_UPDATE_SWITCH_STATE)
                }
            }
        })
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int, diffPayload: MutableList<Any>?) {
        // Any non-null payload list returns without a full bind; only this item's own payload
        // rebinds the switch.
        if (diffPayload != null) {
            if (diffPayload.contains(PAYLOAD_UPDATE_SWITCH_STATE)) {
                bindSwitch(viewHolder)
            }
            return
        }
        // A null payload falls through to the base class bind.
        super.onBindViewHolder(viewHolder, position, diffPayload)
    }
}
