// Stand-in for overscroll-decor (me.everything:overscroll-decor-android 1.x, support-library version; not served here): IOverScrollDecor.
package me.everything.android.ui.overscroll;

import android.view.View;

public interface IOverScrollDecor {

    View getView();

    void setOverScrollStateListener(IOverScrollStateListener listener);

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);

    /** Stops decorating the view. */
    void detach();
}
