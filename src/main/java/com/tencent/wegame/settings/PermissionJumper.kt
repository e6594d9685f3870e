/*
 * Sends the user to a screen where this app's permissions can be changed, choosing a
 * vendor-specific activity by the device manufacturer string. Each vendor route starts an explicit
 * intent inside its own try and, when that throws, falls back to openAppDetailsSettings, the
 * standard application details screen; the outer catch in jumpToPermissionPage only prints
 * whatever escapes. The app named in extras and in the settings URI is mContext.packageName, while
 * the constructor's packageName serves only as the intent action in the two routes that pass it.
 */
package com.tencent.wegame.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.request.log.Logger

class PermissionJumper(private val mContext: Context, private val packageName: String) {

    private val tag = "PermissionPageUtils"


    /**
     * The manufacturer string is matched exactly and case-sensitively, so any unlisted or
     * differently spelled value goes straight to the app details screen.
     */
    fun jumpToPermissionPage() {
        val name = android.os.Build.MANUFACTURER
        Logger.info(tag, "jumpPermissionPage --- name : $name")
        try {
            when (name) {
                "HUAWEI" -> jumpToHuaweiPermissions()
                "Meizu" -> jumpToMeizuSecurity()
                "Xiaomi" -> jumpToMiuiPermissions()
                "Sony" -> jumpToSonySettings()
                "OPPO" -> jumpToOppoSafeCenter()
                "LG" -> jumpToLgSettings()
                "Coolpad" -> jumpToYulongSecurity()
                "samsung" -> jumpToSamsungSettings()
                "vivo" -> jumpToVivoPermissions()
                else -> openAppDetailsSettings()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Last-resort route: a failure here is only printed, with no further fallback.
     */
    private fun openAppDetailsSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", mContext.packageName, null)
        try {
            mContext.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * Models matched by the check below get the tabbed permission activity opened on tab 1; every
     * other model gets the per-app permission detail activity.
     */
    private fun jumpToVivoPermissions() {
        try {
            if ((Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A")) || Build.MODEL.contains("vivo Y53L")) {
                val powerManagement = Intent()
                powerManagement.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity")
                powerManagement.putExtra("packagename", mContext.packageName)
                powerManagement.putExtra("tabId", "1")
                mContext.startActivity(powerManagement)
            } else {
                val permissionsIntent = Intent()
                permissionsIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                permissionsIntent.action = "secure.intent.action.softPermissionDetail"
                permissionsIntent.putExtra("packagename", mContext.packageName)
                mContext.startActivity(permissionsIntent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            openAppDetailsSettings()
        }

    }

    private fun jumpToHuaweiPermissions() {
        try {
            val intent = Intent()
            // This is the only route that sets FLAG_ACTIVITY_NEW_TASK.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.component = ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity")//华为权限管理
            mContext.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            openAppDetailsSettings()
        }

    }

    private fun jumpToMeizuSecurity() {
        try {
            val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            intent.putExtra("packageName", mContext.packageName)
            mContext.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            openAppDetailsSettings()
        }

    }

    private fun jumpToMiuiPermissions() {
        try {
            val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
            intent.putExtra("extra_pkgname", mContext.packageName)
            mContext.startActivity(intent)
        } catch (e: Throwable) {
            // If the first editor activity cannot be started, a second activity name in the same
            // package is tried before falling back; this first failure is not printed.
            try {
                val intent1 = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent1.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity")
                intent1.putExtra("extra_pkgname", mContext.packageName)
                mContext.startActivity(intent1)
            } catch (e1: Throwable) {
                openAppDetailsSettings()
            }

        }

    }

    private fun jumpToSonySettings() {
        try {
            // The action is the constructor's packageName, here and in jumpToLgSettings; the
            // explicit component decides which activity opens.
            val intent = Intent(packageName)
            val comp = ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity")
            intent.component = comp
            mContext.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            openAppDetailsSettings()
        }

    }

    /**
     * Opens the launcher activity of the named package rather than a per-app permission page, as
     * jumpToYulongSecurity also does.
     */
    private fun jumpToOppoSafeCenter() {
        launchAppByPackage("com.coloros.safecenter")
    }

    private fun jumpToLgSettings() {
        try {
            val componetName = ComponentName(
                    "com.android.settings",
                    "com.android.settings.Settings\$AccessLockSummaryActivity")
            val intent = Intent(packageName)
            intent.component = componetName
            mContext.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
            openAppDetailsSettings()
        }

    }

    /**
     * No dedicated screen for this vendor; it goes directly to the standard app details page.
     */
    private fun jumpToSamsungSettings() {
        openAppDetailsSettings()
    }

    private fun jumpToYulongSecurity() {
        launchAppByPackage("com.yulong.android.security:remote")
    }

    /**
     * The parameter shadows the constructor property, so packageName here is the app to launch.
     */
    private fun launchAppByPackage(packageName: String) {
        try {
            var packageInfo: PackageInfo?
            packageInfo = try {
                mContext.packageManager.getPackageInfo(packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                return
            }

            if (packageInfo == null) {
                return
            }

            val resolveIntent = Intent(Intent.ACTION_MAIN, null)
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            resolveIntent.setPackage(packageInfo.packageName)

            val resolveInfoList = mContext.packageManager
                    .queryIntentActivities(resolveIntent, 0)
            var resolveinfo: ResolveInfo? = null


            // Every launcher activity found is logged at error level; the list is not otherwise
            // filtered.
            for (i in resolveInfoList.indices) {
                Logger.error("PermissionPageManager", resolveInfoList[i].activityInfo.packageName + resolveInfoList[i].activityInfo.name)
            }

            // Takes the first launcher activity; an empty list makes next() throw
            // NoSuchElementException, which the outer catch turns into the app details screen.
            resolveinfo = resolveInfoList.iterator().next()



            if (resolveinfo != null) {

                val packageNameRet = resolveinfo.activityInfo.packageName
                // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packageName
                // + 包路径Activity]
                val className = resolveinfo.activityInfo.name
                val launchIntent = Intent(Intent.ACTION_MAIN)
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                val cn = ComponentName(packageNameRet, className)
                launchIntent.component = cn

                // If the launcher activity cannot start, the app details page opens instead.
                try {
                    mContext.startActivity(launchIntent)
                } catch (e: Exception) {
                    openAppDetailsSettings()
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            openAppDetailsSettings()
        }

    }
}
