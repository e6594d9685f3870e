/*
 * Exposes PublishModule's companion flags and dialogs through PublishMomentServiceProtol; each
 * call reads the current flag value, so results change once the remote config arrives.
 */
package com.tencent.wegame.publish

import android.content.Context
import com.tencent.wegame.service.business.PublishMomentServiceProtol

class PublishMomentService : PublishMomentServiceProtol {
    override fun isMomentWhite(): Boolean = PublishModule.isMomentWhite

    override fun isCheckMoment(): Boolean = PublishModule.isCheckMoment

    override fun isVideoBtnShow(): Boolean = PublishModule.isVideoButtonShown

    override fun showVerifyDialog(id: String, context: Context) = PublishModule.showVerifyDialog(id, context)

    override fun showCheckDialog(context: Context)  = PublishModule.showCheckDialog(context)
}
