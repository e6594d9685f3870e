/*
 * Gson fills the private fields from the keys named in @SerializedName, and subclasses supply the
 * cover image and the page address. A parsed entry exposes its content id and kind, a strategy
 * number and a comment count.
 */
package com.tencent.wegame.service.business.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * A feed entry; its subtype is chosen by "feed_base.content_type" (see FeedsServiceModule).
 */
@Keep
public abstract class ParentFeedsEntity {

    /**
     * Starts as an empty BaseFeedsInfo, not null.
     */
    @SerializedName("feed_base")
    private BaseFeedsInfo baseFeedsInfo = new BaseFeedsInfo();

    @SerializedName("strategy")
    private int strategy;

    @SerializedName("total_comment_count")
    private int totalCommentCount;

    public BaseFeedsInfo getBaseFeedsInfo() {
        return baseFeedsInfo;
    }

    public int getStrategy() {
        return strategy;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    public abstract String getCoverImage();

    /**
     * The page address of the entry, or null when the entry has none.
     */
    public abstract String getIntentString();

    /**
     * Sets the count outright rather than adding to it, for example to the commentCount of a
     * CommentNumberInfo for the same iid.
     */
    public void updateCommentCount(int updatedVal) {
        totalCommentCount = updatedVal;
    }
}
