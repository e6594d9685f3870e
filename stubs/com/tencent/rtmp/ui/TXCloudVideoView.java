// Stand-in for the Tencent LiteAV SDK (com.tencent.rtmp, not served here): the view a player renders into.
// Without the SDK's decoder nothing is drawn; the view only holds the player's place in the layout.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    /**
     * Unlike the SDK's view, this stub has only this constructor, so inflating it from an XML
     * layout fails.
     */
    public TXCloudVideoView(Context context) {
        super(context);
    }
}
