/*
 * Shows a bottom dialog of accessibility actions, one per AccessibilityType value, and routes the
 * chosen action to an in-app page. The item list is built once when the controller is constructed
 * and is shared by every dialog it shows. On a click the listener checks authorization: without it
 * the login screen opens, and with it an app_expose link carrying uuid, type and an optional
 * reason is opened through AppRouter.
 */
package com.tencent.wegame.utils.accessibility

import android.app.Activity
import android.net.Uri
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.login.LoginActivity
import com.tencent.wegame.service.business.AccessibilityServiceProtocol

class AccessibilityController : AccessibilityServiceProtocol {
    private val mAccessibilityItemList = ArrayList<AccessibilityItem>()

    init {
        init()
    }

    private fun init() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicates.
        mAccessibilityItemList.clear()

        AccessibilityType.values().forEach { mAccessibilityItemList.add(AccessibilityItem(icon = it.icon, title = it.title)) }
    }

    override fun showAccessibilityDialog(activity: Activity, uuid: String?, type: String, reason: String?) {
        val dialog = AccessibilityDialog(activity, R.style.DefineDialogStyle)
        dialog.setItems(mAccessibilityItemList)
        dialog.setListener(object: AccessibilityDialog.ItemClickListener {
            override fun onItemClick(position: Int, item: AccessibilityItem) {
                AccessibilityType.COMPLAINT.title
                val wgAuthManager = CoreContext.getWGAuthManager()

                if (!wgAuthManager.isAuthorized()) {
                    LoginActivity.launch(activity, false)
                } else {
                    val builder: Uri.Builder = Uri.Builder()
                            .scheme(activity.getString(R.string.app_page_scheme))
                            .authority("app_expose")
                            .appendQueryParameter("uuid", uuid)
                            .appendQueryParameter("type", type)

                    // Only a non-null reason adds the parameter, so with none the link carries
                    // just uuid and type.
                    if (reason != null) {
                        builder.appendQueryParameter("reason", reason)
                    }

                    AppRouter.getInstance().open(activity, builder.build().toString())
                }

                // Dismissal follows either branch, so the dialog closes whether login or the page
                // was opened.
                dialog.dismiss()
            }
        })

        dialog.show()
    }

    companion object {
        private var instance : AccessibilityController? = null
    }
}
