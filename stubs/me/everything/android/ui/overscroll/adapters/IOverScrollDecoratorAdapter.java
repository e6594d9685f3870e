// Stand-in for overscroll-decor (me.everything:overscroll-decor-android 1.x, support-library version; not served here): IOverScrollDecoratorAdapter.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

public interface IOverScrollDecoratorAdapter {

    View getView();

    /** Whether the view cannot scroll any further towards its start. */
    boolean isInAbsoluteStart();

    /** Whether the view cannot scroll any further towards its end. */
    boolean isInAbsoluteEnd();
}
