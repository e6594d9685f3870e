/*
 * Keeps one lazily created shared helper that checks through the Play Core split install manager
 * whether a named dynamic module is installed. It also lets an activity load split code with
 * SplitCompat.
 */
package com.tencent.wegame.aab

import android.app.Activity
import android.content.Context

import com.google.android.play.core.splitinstall.SplitInstallManagerFactory

import com.google.android.play.core.splitcompat.SplitCompat

class AabHelper private constructor() {
    private object InstanceHolder {
        private val instance = AabHelper()
        fun getInstance() = instance
    }

    companion object {
        fun getInstance() = InstanceHolder.getInstance()
    }

    fun isInstalled(context: Context, name: String): Boolean {
        val splitManager = SplitInstallManagerFactory.create(context)
        // A new manager is created on each call, and the name must exactly match one of the
        // installed module names.
        return splitManager.installedModules.contains(name)
    }

    fun installCompat(ac: Activity) {
        SplitCompat.installActivity(ac)
    }
}
