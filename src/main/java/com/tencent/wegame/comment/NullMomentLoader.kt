/*
 * Implements PraiseRequest without any network call: every request, whatever its arguments,
 * immediately reports result code 0 to the callback.
 */
package com.tencent.wegame.comment

import com.tencent.wegame.framework.moment.praise.PraiseRequest
import com.tencent.wegame.framework.moment.praise.PraiseRequestCallback

class NullMomentLoader : PraiseRequest {
    override fun request(momentId: String?, newPraiseState: Boolean, ext: Map<String, Any>?, callback: PraiseRequestCallback) {
        callback.onResultCode(0)
    }
}
