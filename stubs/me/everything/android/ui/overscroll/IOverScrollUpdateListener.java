// Stand-in for overscroll-decor (me.everything:overscroll-decor-android 1.x, support-library version; not served here): IOverScrollUpdateListener.
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {
    /** state is an IOverScrollState value; offset is the view's current over-scroll translation in pixels. */
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
