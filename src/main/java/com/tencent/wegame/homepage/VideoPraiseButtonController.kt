/*
 * Praise button that reports its likes under the video content type.
 */
package com.tencent.wegame.homepage

import com.tencent.wegame.service.business.ReportTypes

class VideoPraiseButtonController: PraiseButtonController() {
    override fun getBusinessType(): ReportTypes.ContentType {
        return ReportTypes.ContentType.RE_VIDEO
    }
}
