/*
 * The three Boolean getters report switches that the server sets. The two dialog methods need a
 * Context to show on, and showVerifyDialog also takes an id.
 */
package com.tencent.wegame.service.business

import android.content.Context
import app.framework.service.BaseServiceProtocol

/**
 * Publishing switches fetched from the server, and the dialogs that gate publishing.
 */
interface PublishMomentServiceProtol : BaseServiceProtocol {
    fun isMomentWhite(): Boolean

    fun isCheckMoment(): Boolean

    fun isVideoBtnShow(): Boolean

    fun showVerifyDialog(id: String, context: Context)

    fun showCheckDialog(context: Context)
}
