// Stand-in for the video ad SDK (com.tencent.ads, not served): the answer to an ad request.
package com.tencent.ads.service;

import com.tencent.ads.view.ErrorCode;

public interface AdRequestListener {
    void onFailed(ErrorCode errorCode);

    void onResponse(AdResponse response);
}
