/*
 * Lists four permission groups (phone state, storage, camera, microphone) with their granted
 * status, refreshed in every onResume so that returning from system settings shows current values.
 * Tapping a row hands off to PermissionJumper to open the device's permission screen, and each
 * row's button opens a policy web page through AppRouter.
 */
package com.tencent.wegame.settings

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.router.AppRouter
import app.request.log.Logger

class SecuritySettingActivity : BaseActivity() {

    /**
     * Created in initContent and null before that, in which case a row tap does nothing.
     */
    private var permissionJumper: PermissionJumper? = null

    override fun initContent() {
        super.initContent()
        setTitle(AppInfo.getString(R.string.security_setting_activity))
        setBackButtonVisible(true)
        setContentView(R.layout.activity_security_setting)
        permissionJumper = PermissionJumper(this, application.packageName)
    }

    override fun onResume() {
        super.onResume()

        // Rows are rebound on each resume: listeners are set again, replacing the previous ones,
        // and the status text is recomputed.
        val host = ProtocolType.baseUrl
        setupPermissionRow(R.id.layout_tel_setting, R.id.tel_setting_status, R.id.button_tel_setting, arrayOf(Manifest.permission.READ_PHONE_STATE), host + "/app/base/lawpage/telephone.html")
        setupPermissionRow(R.id.layout_sdcard_setting, R.id.tel_sdcard_status, R.id.button_sdcard_setting, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), host + "/app/base/lawpage/file.html")
        setupPermissionRow(R.id.layout_camera_setting, R.id.tel_camera_status, R.id.button_camera_setting, arrayOf(Manifest.permission.CAMERA), host + "/app/base/lawpage/camara.html")
        setupPermissionRow(R.id.layout_audio_setting, R.id.tel_audio_status, R.id.button_audio_setting, arrayOf(Manifest.permission.RECORD_AUDIO), host + "/app/base/lawpage/microphone.html")


    }

    /**
     * The status shows one string when every listed permission is granted and another otherwise;
     * the button builds an app-scheme web route carrying the page URL and a fixed title as query
     * parameters.
     */
    private fun setupPermissionRow(layoutId: Int, statusId: Int, buttonId: Int, permissions: Array<String>, url: String) {
        findViewById<View>(layoutId).setOnClickListener { jumpPermissionPage() }

        findViewById<TextView>(statusId).text = if (hasPermissions(this, permissions)) AppInfo.getString(R.string.security_setting_activity_1) else AppInfo.getString(R.string.web_view_fragment_3)
        findViewById<View>(buttonId).setOnClickListener { AppRouter.getInstance().open(this@SecuritySettingActivity, getString(R.string.app_page_scheme) + "://web?url=" + url + "&title=隐私政策") }
    }

    private fun hasPermissions(activity: Activity, permissions: Array<out String>): Boolean {
        // Before Android 6.0, permissions are granted at install time, so the check returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val lacks = ArrayList<String>()
            // If a check throws, the loop stops and the exception is logged; only the permissions
            // found missing before that point decide the result.
            try {
                permissions.forEach {
                    val success = ContextCompat.checkSelfPermission(activity, it)
                    if (success != PackageManager.PERMISSION_GRANTED) {
                        lacks.add(it)
                    }
                }
            } catch (e: Throwable) {
                Logger.logThrowable(e)
            }

            if (lacks.size == 0)
                return true
            else
                return false
        } else
            return true
    }

    private fun jumpPermissionPage() {
        permissionJumper?.jumpToPermissionPage()
    }

    companion object

}
