package com.tencent.wegame.minepage.standings;

import android.support.annotation.Keep;

/**
 * One gamer of a battle, as the battle list reports it; the list shows none of its fields yet.
 */
@Keep
public class GamerInfo {
}
