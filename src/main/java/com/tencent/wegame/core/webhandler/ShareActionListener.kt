/*
 * Declares the share dialog's action listener, which keeps the web view service it was given.
 */
package com.tencent.wegame.core.webhandler

import com.tencent.wegame.core.dialog.ShareDialog
import com.tencent.wegame.framework.common.router.web.WebViewService

internal class ShareActionListener(val webViewService: WebViewService) :
    ShareDialog.OnActionListener
