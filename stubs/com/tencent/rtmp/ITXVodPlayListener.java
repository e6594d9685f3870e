// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the VOD player's listener.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    /**
     * A numbered play event (2004 playing, 2006 ended, 2007 loading, 2013 prepared, 2014 loading
     * ended, negative values errors).
     */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
