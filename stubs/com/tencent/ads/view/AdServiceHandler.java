// Stand-in for the video ad SDK (com.tencent.ads, not served): what the host app can do for ads (it is
// handed to the views; the app gives none).
package com.tencent.ads.view;

public interface AdServiceHandler {
}
