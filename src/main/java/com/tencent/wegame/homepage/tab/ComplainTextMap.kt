/*
 * Maps the report share action to its localized complaint label, set once at construction for
 * custom share-dialog text.
 */
package com.tencent.wegame.homepage.tab

import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.share.MomentActionType
import java.util.HashMap

class ComplainTextMap : HashMap<MomentActionType, String>() {
    init {
        this[MomentActionType.SHARE_TYPE_REPORT] = AppInfo.getString(R.string.complain_txt)
    }
}
