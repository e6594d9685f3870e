/*
 * Callback that fills one view with the data at a given position.
 */
package com.tencent.wegame.framework.moment.grid;

import android.view.View;

public interface ItemBinder{
    void bind(View view, int position);
}
