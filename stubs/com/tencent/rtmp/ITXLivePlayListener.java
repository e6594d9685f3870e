// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the live player's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    /**
     * A numbered play event (2003 first frame shown, 2004 playing, 2007 loading, negative values
     * errors such as -2301 the stream could not be reached).
     */
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
