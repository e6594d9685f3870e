/*
 * Makes the tab indicator build each tab as a MyAttentionTabView, which has its own layout and
 * bolds the selected tab's title.
 */
package com.tencent.wegame.livestream.attention

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator

class MyAttentionIndicatorView(context: Context, attrs: AttributeSet) :
  SimpleTabPageIndicator(context, attrs) {

  override fun createTabView(context: Context, position: Int, pagesSize: Int): SimpleTabPageIndicator.TabView {
    return MyAttentionTabView(context, position, pagesSize)
  }
}
