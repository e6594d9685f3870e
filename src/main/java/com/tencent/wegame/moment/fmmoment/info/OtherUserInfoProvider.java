/*
 * Info provider for feeds of other users: it formats a source line from the game name and reports
 * itself unavailable.
 */
package com.tencent.wegame.moment.fmmoment.info;

import android.text.TextUtils;

import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.moment.MomentResourceIds;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;
import com.tencent.wegame.moment.fmmoment.models.OwnerInfo;

public class OtherUserInfoProvider extends BaseInfoProvider {
    @Override
    public boolean canOperate(FeedBean feedInfo, String myUserId) {
        OwnerInfo owner = feedInfo.getOwner_info();
        if (owner == null) return false;
        // Operable only when an owner exists, is not the current user and has a status other than
        // -1.
        return !TextUtils.equals(owner.getUid(), myUserId)
                && owner.getStatus() != -1;
    }

    @Override
    public String getGameName(FeedBean feedInfo) {
        if (!TextUtils.isEmpty(feedInfo.getGame_name())) {
            return AppInfo.getFormattedString(MomentResourceIds.from_where, feedInfo.getGame_name());
        }

        // Null lets buildInfoText fall back to identityName, then roleDesc.
        return null;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

}
