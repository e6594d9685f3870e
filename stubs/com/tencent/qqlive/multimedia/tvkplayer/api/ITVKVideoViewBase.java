// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): the view a player renders into.
package com.tencent.qqlive.multimedia.tvkplayer.api;

public interface ITVKVideoViewBase {

    interface IVideoViewCallBack {
        void onSurfaceCreated(Object surface);

        void onSurfaceChanged(Object surface);

        void onSurfaceDestroy(Object surface);
    }

    void addViewCallBack(IVideoViewCallBack callBack);
}
