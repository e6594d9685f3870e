/*
 * Builds the emoji keyboard into a caller's container: a ViewPager with one FacePanelFragment per
 * EmojiGroup from EmojiPanelManager, and a TabLayout that shows each group's icon. The last
 * selected page is restored and saved through EmojiRecentsManager. The target EditText sits in a
 * static map of weak references keyed by the container context's class. The click listener carries
 * only that class key, which keeps it Serializable for fragment arguments. On each tap it looks
 * the EditText up, inserts the emoji text and records recents.
 */
package com.tencent.wegame.face.presenter

import android.content.Context
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import com.tencent.wegame.core.util.CollectionUtils
import com.tencent.wegame.emoji.model.Emoji
import com.tencent.wegame.emoji.model.EmojiGroup
import com.tencent.wegame.emoji.panel.EmojiPanelManager
import com.tencent.wegame.face.R
import app.request.log.Logger
import java.lang.ref.WeakReference

class FacePanelsPresenter {

    fun inflatePanels(
        fm: FragmentManager,
        parentContainter: ViewGroup,
        editText: EditText
    ): View {
        val context = parentContainter.context
        context.applicationContext
        // Because the key is a class, two live contexts of the same class share one slot, and the
        // latest inflatePanels call decides which EditText receives emoji.
        val mapKey = context.javaClass
        // The weak reference lets the EditText be collected; after that, taps find null and do
        // nothing.
        editTextRefs.set(mapKey, WeakReference(editText))

        // attachToRoot is true, so the lookups below search the container that now holds the
        // inflated views.
        LayoutInflater.from(context).inflate(R.layout.face_panels, parentContainter, true)
        val viewPager = parentContainter.findViewById<ViewPager>(R.id.viewpager)
        val pagerAdapter = PanelPagerAdapter(fm, EmojiClickListener(mapKey))
        viewPager.adapter = pagerAdapter
        val panels: List<EmojiGroup> = EmojiPanelManager.getInstance().getGroups()
        // Panels are set before setupTabs because setupWithViewPager creates one tab per adapter
        // page, and the loop then customizes those tabs by index.
        pagerAdapter.setPanels(panels)
        val tabLayout = parentContainter.findViewById<TabLayout>(R.id.tablayout)
        setupTabs(context, panels, tabLayout, viewPager)

        return parentContainter.findViewById(R.id.face_panels)

    }

    private fun setupTabs(
        context: Context,
        panels: List<EmojiGroup>,
        tabLayout: TabLayout,
        viewPager: ViewPager
    ) {
        tabLayout.setupWithViewPager(viewPager)
        for (item in panels.withIndex()) {
            val tab = tabLayout.getTabAt(item.index)
            val view = LayoutInflater.from(context).inflate(R.layout.face_panel_tab, tabLayout, false)
            tab?.customView = view
            view.findViewById<ImageView>(R.id.emoji_imageview)?.setImageResource(item.value.getIconResId())
        }

        val currentPanelIndex = EmojiRecentsManager.getInstance(context).getLastPanelIndex()
        val adapter = viewPager.adapter
        adapter?.apply {
            // A saved index beyond the current page count is ignored; for example, index 5 with 3
            // groups leaves the pager on page 0.
            if (currentPanelIndex < adapter.count) {
                viewPager.setCurrentItem(currentPanelIndex, false)
            }
        }

        // The listener is added after the restore above, so restoring does not itself write the
        // index back.
        viewPager.addOnPageChangeListener(PageChangeListener(context))
    }

    class PanelPagerAdapter(
        fm: FragmentManager,
        private val itemClickListener: OnEmojiItemClickListener
    ) : FragmentStatePagerAdapter(fm) {

        private val emojiPanels = mutableListOf<EmojiGroup>()

        fun setPanels(panels: List<EmojiGroup>) {
            emojiPanels.clear()
            // An empty list leaves the adapter with zero pages.
            if (!CollectionUtils.isEmpty(panels)) {
                emojiPanels += panels
            }
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return emojiPanels.size
        }

        override fun getItem(position: Int): Fragment {
            // A new fragment is built each time the pager asks for a page it does not hold.
            return FacePanelFragment.newInstance(emojiPanels[position], itemClickListener)
        }

    }

    class EmojiClickListener(
        val contextClass: Class<*>
    ) : OnEmojiItemClickListener {
        override fun onEmojiClicked(emoji: Emoji, emojiPanel: EmojiGroup) {
            val editText = editTextRefs.get(contextClass)?.get()
            editText?.apply {
                try {
                    val text = this.text
                    val start = this.getSelectionStart()
                    val end = this.getSelectionEnd()

                    // A negative selection start means the field has no cursor, so the emoji goes
                    // at the end. Otherwise the selection is replaced, and min and max handle
                    // reversed selections: start 7 and end 3 replace characters 3 to 7, while
                    // start equal to end inserts at the cursor.
                    if (start < 0) {
                        this.append(emoji.getText())
                    } else {
                        // update the edittext
                        text.replace(Math.min(start, end), Math.max(start, end), emoji.getText(), 0, emoji.getText().length)
                    }

                    //update the recents
                    val recents = EmojiRecentsManager.current()
                    // Type 1 is the recents group, so taps there are not added to recents again;
                    // if recents is null, nothing is stored.
                    if (emojiPanel.getType() != 1) {
                        //input panel.
                        if (recents != null) {
                            recents.addRecent(emoji)
                            recents.save()
                        }
                    }
                } catch(e: Throwable) {
                    // Any error while editing or saving is logged and swallowed, so a tap never
                    // throws out of this handler.
                    Logger.error("FacePanelsPresenter", Log.getStackTraceString(e))
                }
            }
        }
    }

    class PageChangeListener(
        private val context: Context
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {

        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

        }

        /**
         * The stored index is what setupTabs restores the next time panels are inflated.
         */
        override fun onPageSelected(position: Int) {
            val recents = EmojiRecentsManager.getInstance(context)
            recents.setLastPanelIndex( position )
        }
    }

    companion object {
        /**
         * This map lives in the companion object, so all presenter instances and every
         * EmojiClickListener share it.
         */
        private val editTextRefs: HashMap<Class<*>, WeakReference<EditText>> = HashMap()
    }
}
