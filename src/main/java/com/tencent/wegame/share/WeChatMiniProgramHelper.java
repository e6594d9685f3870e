/*
 * Supplies a fixed mini-program original id and builds the detail page path for a WeChat
 * mini-program share.
 */
package com.tencent.wegame.share;

import android.net.Uri;
import android.text.TextUtils;

public class WeChatMiniProgramHelper {

    private static String originalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";

    public static String getOriginalId() {
        return originalId;
    }

    public static String buildMiniProgramPath(String targetHref, String title) {
        StringBuilder targetPathBuilder = new StringBuilder("pages/detail/detail?targetherf=");
        // The target link and its source markers are encoded together, forming the single
        // targetherf value.
        targetPathBuilder.append(Uri.encode(targetHref + "&fromwhere=miniprogram&sharefrom=androidapp"));
        if (!TextUtils.isEmpty(title)) {
            // The title is encoded so that '&' or '=' in it cannot split the query.
            targetPathBuilder.append("&title=" + Uri.encode(title));
        }
        return targetPathBuilder.toString();
    }
}
