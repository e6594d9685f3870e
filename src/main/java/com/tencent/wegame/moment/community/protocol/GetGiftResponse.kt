/*
 * Extends ResultResponse, so the result should be checked before gift_list is used, as
 * GiftResponseCallback does with isSuccess; a gift's name and icon default to empty strings.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep
import app.request.ResultResponse

/**
 * A game's gift packs; the list is empty when the response leaves it out.
 */
@Keep
class GetGiftResponse : ResultResponse() {
    var gift_list: List<GiftInfo> = arrayListOf()

    @Keep
    class GiftInfo {
        var gift_name: String = ""
        var gift_icon: String = ""
    }
}
