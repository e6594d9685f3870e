/*
 * Info provider that formats the game-name source and a views count from the feed's exposure
 * number, and reports itself unavailable.
 */
package com.tencent.wegame.moment.fmmoment.info;

import android.text.TextUtils;

import com.tencent.wegame.framework.common.app.AppInfo;
import com.tencent.wegame.moment.MomentResourceIds;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;

public class ViewsInfoProvider extends BaseInfoProvider {
    @Override
    public String getGameName(FeedBean feedInfo) {
        if (!TextUtils.isEmpty(feedInfo.getGame_name())) {
            return AppInfo.getFormattedString(MomentResourceIds.from_where, feedInfo.getGame_name());
        }

        // Null makes buildInfoText fall back to identityName or roleDesc.
        return null;
    }

    @Override
    public String getViewsText(FeedBean feedInfo) {
        return AppInfo.getFormattedString(MomentResourceIds.views_num, feedInfo.getExpose_num());
    }

    @Override
    public boolean isAvailable() {
        return false;
    }
}
