/*
 * Binds a banner row that pages through role cards with a ViewPager. The pager height comes from
 * the first card's game, a fresh CharacterCardAdapter is created per bind, and the selected page
 * is tracked. The click handlers reach back through the adapter to this delegate for bean, context
 * and isSelf(). When setAutoPlayAnim(true) was called before binding and there are several cards,
 * a one-time nudge animation hints that the pager can be swiped.
 */
package com.tencent.wegame.individual.character

import android.content.Context
import android.support.v4.view.ViewPager
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import com.tencent.wegame.framework.common.util.PreferenceUtils
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.bean.RoleCardListBean
import lib.common.list.adapter.item.BaseItem
import app.feed.core.FeedViewHolder

class RoleCardBannerDelegate(
        context: Context,
        bean: RoleCardListBean,
        private val selfFlag: Boolean
) : BaseItem<RoleCardListBean>(context, bean) {
    private var currentPage = 0
    /**
     * Fixed at construction; the click listeners read it to fill the isself field of their
     * tracking events.
     */
    private var selfState: Boolean = selfFlag
    private var autoPlayAnim = false
    fun isSelf() : Boolean = selfState

    fun setAutoPlayAnim(autoPlayAnim: Boolean) {
        this.autoPlayAnim = autoPlayAnim
    }

    override fun getLayoutId(): Int {
        return R.layout.item_rolecard_banner
    }

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)
        val item = viewHolder.itemView
        val pager = item.findViewById<ViewPager>(R.id.view_pager)
        val vl = pager.layoutParams
        // The height is decided only by the first card, so bean.list must hold at least one entry
        // or this indexing throws.
        val info = bean.list[0]
        if (info.game_id == 26) {
            vl.height = context.resources.getDimensionPixelSize(R.dimen.lol_card_height)
        } else {
            vl.height = context.resources.getDimensionPixelSize(R.dimen.other_card_height)
        }
        val pager_ = item.findViewById<ViewPager>(R.id.view_pager)
        pager_.layoutParams = vl
        // Keeps up to three pages on each side of the current one built, so swiping across a
        // handful of cards does not recreate their views.
        item.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = 3
        item.findViewById<ViewPager>(R.id.view_pager).pageMargin = context.resources.getDimensionPixelSize(R.dimen.game_card_margin)
        // Each bind installs a new adapter over this delegate and item view, and resets the pager
        // to the first card.
        val adapter = CharacterCardAdapter(this, item)
        item.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        item.findViewById<ViewPager>(R.id.view_pager).currentItem = 0
        item.findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float,
                                        positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // currentPage follows the page the user lands on; each rebind goes back to page 0
                // without resetting it.
                currentPage = position
            }
        })

        if(autoPlayAnim) {
            // A null adapter counts as 0 cards. With a single card there is nothing to swipe to,
            // so the hint is skipped.
            if(item.findViewById<ViewPager>(R.id.view_pager).adapter?.count ?: 0 > 1) {
                // 滑动提示动画只播放一次，播放后记下标记
                var isFirstShow  = PreferenceUtils.getValue(context, "HAS_SHOWED_CARD_ANIM", "showCardAnim", true) as Boolean
                if (isFirstShow) {
                    PreferenceUtils.putValue(context, "HAS_SHOWED_CARD_ANIM", "showCardAnim", false)
                    playSlideAnimation(item.findViewById<ViewPager>(R.id.view_pager))
                }
            }
        }
    }

    private fun playSlideAnimation(viewPager: View) {
        val translateSet = AnimationSet(true)
        // Moves the pager horizontally from 0 to -0.1 of its own width, with no vertical change.
        // For example, a 1000px-wide pager slides 100px left over 1200 ms.
        val translateAnimation: TranslateAnimation = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -0.1f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f)
        translateAnimation.duration = 1200
        // fillAfter is false on both the animation and the set, so the pager jumps back to its
        // resting place when the motion ends.
        translateAnimation.fillAfter = false
        translateSet.addAnimation(translateAnimation)
        translateSet.setFillAfter(false)
        viewPager.startAnimation(translateSet)
    }
}
