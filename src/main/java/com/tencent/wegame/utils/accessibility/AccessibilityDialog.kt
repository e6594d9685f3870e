/*
 * Presents a full-width dialog pinned to the bottom of the screen, holding a horizontal
 * RecyclerView of accessibility items and a cancel button. Construction inflates the layout and
 * wires the AccessibilityAdapter, whose clicks pass through ItemClickForwarder before reaching the
 * listener the caller sets. A click that arrives with no listener set is dropped. The forwarder
 * holds back clicks on the report item until the user is logged in.
 */
package com.tencent.wegame.utils.accessibility

import android.app.Dialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.service.business.LoginServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

class AccessibilityDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    private val adapter = AccessibilityAdapter(this)
    private var listener: ItemClickListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        setContentView(R.layout.dialog_accessibility)

        // The window is sized after setContentView so the sheet spans the screen width but is only
        // as tall as its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setGravity(Gravity.BOTTOM)

        findViewById<Button>(R.id.btn_cancel_button).setOnClickListener { dismiss() }

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL

        findViewById<RecyclerView>(R.id.rv_content).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_content).adapter = adapter
        // Clicks go through the forwarder rather than straight to the listener, so the login gate
        // applies to every item click.
        adapter.setItemClickCallback(ItemClickForwarder(this))
    }

    fun setItems(itemList: List<AccessibilityItem>) {
        adapter.setItems(itemList)
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onItemClick(position: Int, item: AccessibilityItem)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(R.id.iv_accessibility)
        val title: TextView = itemView.findViewById(R.id.tv_accessibility)
    }

    class ItemClickForwarder constructor(dialog: AccessibilityDialog) : ItemCallbacks.ItemClickCallback<AccessibilityItem> {
        private val dialog: AccessibilityDialog = dialog

        override fun onItemClick(position: Int, item: AccessibilityItem) {
            // The report item is recognized only by its title text equalling the report_txt
            // string, and any other title skips the login check.
            if (TextUtils.equals(item.title, AppInfo.getString(R.string.report_txt))) { // 举报，需要登录
                // A logged-out user gets a forced login prompt and the click is deferred. It is
                // replayed to the listener only in onLoginSuccess, while cancel and failure drop
                // it.
                if (!ServiceManager.getService(SessionServiceProtocol::class.java).isUserLoggedIn()) {
                    ServiceManager.getService(LoginServiceProtocol::class.java).askToForceLogin(dialog.context, object : LoginServiceProtocol.LoginCallback {

                        override fun isForeground(): Boolean {
                            return true
                        }

                        override fun onCancel() {
                        }

                        override fun onLoginFailed(errCode: Int, errMsg: String?) {
                        }

                        override fun onLoginSuccess() {
                            // The listener is read at success time, so a listener set or replaced
                            // while login was running is the one called.
                            val use_listener = dialog.listener
                            use_listener?.onItemClick(position, item)
                        }

                    })
                    return
                }
            }

            val use_listener = dialog.listener
            use_listener?.onItemClick(position, item)
        }
    }
}
