package com.tencent.wegame.moment.fmmoment.info;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

import com.tencent.wegame.moment.fmmoment.FeedType;
import com.tencent.wegame.share.MomentActionType;
import com.tencent.wegame.moment.fmmoment.models.FeedBean;

public class BaseInfoProvider {
    public boolean isAvailable() {
        return true;
    }

    /**
     * Starts from the publishTime extra and appends "  " plus one source, if any.
     */
    public CharSequence buildInfoText(FeedBean feedInfo) {
        SpannableStringBuilder sSpannable = new SpannableStringBuilder((CharSequence) feedInfo.getExtra("publishTime"));
        CharSequence source = getGameName(feedInfo);
        CharSequence identityName = (String) feedInfo.getExtra("identityName");
        CharSequence roleDesc = (CharSequence) feedInfo.getExtra("roleDesc");

        //评测动态，来源优先显示
        if (feedInfo.getType() == FeedType.EVALUATION.getValue() && !TextUtils.isEmpty(feedInfo.getSource())) {
            source = feedInfo.getSource();
        } else if (TextUtils.isEmpty(source)) {
            if (!TextUtils.isEmpty(identityName)) {
                source = identityName;
            } else if (!TextUtils.isEmpty(roleDesc)) {
                source = roleDesc;
            } else {
                source = "";
            }
        }

        // An empty source adds no separator, leaving the publish time alone.
        if (source.length() > 0) {
            sSpannable.append("  ");
            sSpannable.append(source);
        }

        return sSpannable;
    }

    /**
     * The base provider never allows operations; subclasses opt in.
     */
    public boolean canOperate(FeedBean feedInfo, String myUid) {
        return false;
    }

    /**
     * Null here means "no game name" and triggers the fallbacks in buildInfoText.
     */
    public String getGameName(FeedBean feedInfo) {
        return null;
    }

    public String getViewsText(FeedBean feedInfo) {
        return "";
    }

    /**
     * The line under the owner's name in a feed row: the publish time and source (buildInfoText).
     */
    public CharSequence getExposeText(FeedBean feedInfo) {
        return buildInfoText(feedInfo);
    }

    /**
     * The follow button is offered for a feed of another user (one with an owner uid that is not
     * myUid).
     */
    public boolean shouldShowFollow(FeedBean feedInfo, String myUid) {
        String ownerUid = feedInfo.getOwner_info() == null ? null : feedInfo.getOwner_info().getUid();
        return !TextUtils.isEmpty(ownerUid) && !TextUtils.equals(ownerUid, myUid);
    }

    /**
     * The actions the feed's more menu offers besides copying its link: sharing through the
     * system's share sheet and reporting the feed.
     */
    public List<MomentActionType> getMenuConfig() {
        return Arrays.asList(MomentActionType.SHARE_TYPE_MORE, MomentActionType.SHARE_TYPE_REPORT);
    }
}
