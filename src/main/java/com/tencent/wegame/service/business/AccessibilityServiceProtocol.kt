/*
 * uuid and reason may be null while type is always given, and the Activity passed in is the one
 * the dialog shows over.
 */
package com.tencent.wegame.service.business

import android.app.Activity
import app.framework.service.BaseServiceProtocol

/**
 * Shows the accessibility dialog (complaint and other help entries) for a user or a piece of
 * content.
 */
interface AccessibilityServiceProtocol : BaseServiceProtocol {
    fun showAccessibilityDialog(activity: Activity, uuid: String?, type: String, reason: String?)
}
