/*
 * Each tab inflates its own layout into itself and shows the TabItem title in its text view.
 * Selection only switches that text between bold and normal typeface. Page metadata that arrives
 * as null is ignored, so the tab keeps its current text.
 */
package com.tencent.wegame.livestream.attention

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.wegame.livestream.R
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabItem
import app.feed.core.FeedViewHolder

class MyAttentionTabView(context: Context, position: Int, pagesSize: Int) :
  SimpleTabPageIndicator.TabView(context, position, pagesSize) {

  private val viewHolder: FeedViewHolder = FeedViewHolder(
    LayoutInflater.from(context).inflate(R.layout.layout_live_stream_attention_tab, this, true))

  override fun setPageMetaData(item: TabItem?) {
    item ?: return
    val textView = viewHolder.findViewById<TextView>(R.id.tab_text_view)
    textView.text = item.title
  }

  override fun setSelected(isSelect: Boolean) {
    super.setSelected(isSelect)
    val textView = viewHolder.findViewById<TextView>(R.id.tab_text_view)
    // Typeface.defaultFromStyle returns the default font family in the requested style.
    textView.typeface = Typeface.defaultFromStyle(if (isSelect) Typeface.BOLD else Typeface.NORMAL)
  }
}
