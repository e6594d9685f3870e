/*
 * BaseActivity implements it; the id may name a ViewStub or a ViewGroup to inflate into.
 */
package com.tencent.wegame.core.appbase;

/**
 * A screen whose content layout is inflated into a ViewStub of its frame, as the action bar
 * controllers ask.
 */
public interface GamePullDownController {
    void inflateContent(int layoutResId, int stubId);
}
