/*
 * Shows a one-field form for a PC's IPv4 address, prefilled from the saved value. On tap, the text
 * is trimmed and checked, then saved and turned into a router link that carries the fixed channel
 * port to the scan page, which does the connecting.
 */
package com.tencent.motegame.channel.guidepage

import android.app.Activity
import android.content.Intent
import android.util.Patterns
import android.widget.EditText
import android.widget.TextView
import com.tencent.motegame.channel.MoteBaseActivity
import com.tencent.motegame.channel.R
import com.tencent.motegame.channel.utils.MoteChannelUtils
import com.tencent.wegame.core.appbase.AppBaseUtils
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter

/**
 * Connecting to a PC by the IP address the user types, for when discovery finds none: the address
 * (the last one typed is filled in) opens the PC's channel port through the scan page's link.
 */
class MotePcListInputIpActivity : MoteBaseActivity() {

    companion object {
        /** The channel port of the PC client. */
        const val PC_PORT = 8613

        /**
         * Takes no extras, since initContent reads the saved address itself.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, MotePcListInputIpActivity::class.java))
        }
    }

    override fun initContent() {
        super.initContent()
        AppBaseUtils.initWindow(this)
        AppBaseUtils.setStatusBarLightMode(this, true)
        setActionBarVisible(true)
        setTitleText(AppInfo.getString(R.string.mote_pc_list_input_ip_activity))
        setContentView(R.layout.activity_mote_server_input_ip)
        val input = findViewById<EditText>(R.id.edt_ip)
        // Prefills the field with whatever saveUserInputIp last stored.
        input.setText(MoteChannelUtils.getSavedIp())
        findViewById<TextView>(R.id.btn_connect).setOnClickListener {
            // Trimmed so spaces around a pasted address do not fail the pattern check.
            val ip = input.text.toString().trim()
            // Only an address, so opening the channel never waits for a name lookup.
            if (!Patterns.IP_ADDRESS.matcher(ip).matches()) {
                NetErrorToast.show(AppInfo.getString(R.string.mote_pc_list_input_ip_activity_1))
                return@setOnClickListener
            }
            // Stored only after the check passes, so this page never saves a malformed address.
            MoteChannelUtils.saveUserInputIp(ip)
            MoteChannelUtils.hideSoftKeyboard(this)
            AppRouter.getInstance().open(this, "${getString(R.string.app_page_scheme)}://mote_pc_scan?ip=$ip&port=$PC_PORT")
        }
    }
}
