// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the live player's settings (the SDK's
// defaults; the app sets none).
package com.tencent.rtmp;

public class TXLivePlayConfig {
}
