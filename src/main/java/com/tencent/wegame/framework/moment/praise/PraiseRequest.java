/*
 * Sends a praise or unpraise for a moment type and its extra data, reporting the outcome to the
 * callback.
 */
package com.tencent.wegame.framework.moment.praise;

import android.support.annotation.NonNull;

import java.util.Map;

public interface PraiseRequest {

    void request(String momentType, boolean newPraise, Map<String, Object> extra, @NonNull PraiseRequestCallback callback);
}
