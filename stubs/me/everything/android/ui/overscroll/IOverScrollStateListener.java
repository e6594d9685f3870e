// Stand-in for overscroll-decor (me.everything:overscroll-decor-android 1.x, support-library version; not served here): IOverScrollStateListener.
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {
    /** oldState and newState are IOverScrollState values. */
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
