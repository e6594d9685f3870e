/*
 * Builds the pages of a ViewPager-style pager, one page per entry in the delegate's bean list.
 * Each call to instantiateItem inflates a fresh item_game_character view and fills it by the
 * entry's game_id: 26, 1 and 2 each have their own branch, with its own data object, labels,
 * backgrounds and report event. All pages share one outside view: the character_layout inside
 * parentView. Its height is set both when a page is built and again in setPrimaryItem for the page
 * currently shown. Pages are not recycled: destroyItem only removes the view, and the view object
 * itself serves as the page key.
 */
package com.tencent.wegame.individual.character

import android.app.Activity
import android.support.v4.view.PagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.view.RoundedImageView
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.util.FontLoader
import com.tencent.wegame.individual.R
import com.tencent.wegame.service.business.ReportServiceProtocol
import lib.base.service.core.ServiceManager

import java.util.Properties

/**
 * The delegate supplies the context, the bean list and isSelf. parentView must contain a
 * LinearLayout with id character_layout, because every height update looks it up there and reads
 * its layoutParams directly.
 */
class CharacterCardAdapter(val delegate: RoleCardBannerDelegate, private val parentView: View) : PagerAdapter() {
    /**
     * This is only a getter alias for delegate and holds no state of its own, so every call reads
     * the delegate's current bean.
     */
    private val hotKeyView get() = delegate

    /**
     * The count is read live from the bean list, and every method indexes that same list by
     * position. If the list changes, the pager has to be told through the usual PagerAdapter
     * notify call before positions can be trusted again.
     */
    override fun getCount() = hotKeyView.getBean().list.size

    /**
     * instantiateItem returns the inflated page view itself as the key object, so comparing the
     * view with the key is enough to match them.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * The page is inflated with a null root, so the XML root's layout params are not applied until
     * container.addView attaches it. The when block picks at most one branch by game_id, and an
     * entry with any other id gets the bare inflated layout. After that, the animation, the
     * whole-page click listener and the attach step run for every page. The page view is returned
     * through apply.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inside apply, this is the inflated page, which is why the adapter must be written as
        // this@CharacterCardAdapter when it is passed to the click listeners.
        return LayoutInflater.from(hotKeyView.context).inflate(R.layout.item_game_character, null).apply {
            when {
                // The branches are tested in order 26, 1, 2, and each repeats the list lookup by
                // position. This branch is the only one that shows the battlepaper switch and
                // handles isYd.
                hotKeyView.getBean().list[position].game_id == 26 -> {
                    // The card container height depends on the game shown
                    parentView.findViewById<LinearLayout>(R.id.character_layout).apply {
                        // This resizes the shared parent layout, not the page. ViewPager also
                        // instantiates neighbouring pages, so setPrimaryItem sets the height again
                        // for the card that is currently shown.
                        val params = layoutParams
                        // This branch uses lol_card_height, while the game_id 1 and 2 branches use
                        // other_card_height.
                        params.height = hotKeyView.context.resources.getDimensionPixelSize(R.dimen.lol_card_height)
                        setLayoutParams(params)
                    }
                    // Both backgrounds are fetched up front, but only one is used: ydDrawable when
                    // the entry isYd, normalDrawable otherwise.
                    val normalDrawable = hotKeyView.context.resources.getDrawable(R.drawable.lol_card_bg)
                    val ydDrawable = hotKeyView.context.resources.getDrawable(R.drawable.yd_card_bg)
                    // The game_id 1 and 2 branches set this layout to GONE, so it is shown only
                    // for game_id 26 pages.
                    this.findViewById<RelativeLayout>(R.id.battlepaper_layout).visibility = View.VISIBLE
                    // The round head is shown and the plain head hidden. The game_id 2 branch does
                    // the reverse, so these two calls must stay paired in every branch.
                    this.findViewById<RoundedImageView>(R.id.head_view_round).setVisibility(View.VISIBLE)
                    this.findViewById<ImageView>(R.id.head_view_cf).setVisibility(View.GONE)
                    // The URL is reached through a safe call on lol_role_card, and the placeholder
                    // is set for the round head view.
                    ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].lol_role_card?.game_logo_url)
                            .placeholder(R.drawable.default_head_icon).into(this.findViewById<RoundedImageView>(R.id.head_view_round))
                    this.findViewById<TextView>(R.id.tv_nickname).setText(hotKeyView.getBean().list[position].lol_role_card?.role_name)
                    this.findViewById<TextView>(R.id.tv_gamename).setText(hotKeyView.getBean().list[position].game_name)
                    this.findViewById<TextView>(R.id.tv_gameserver).setText(hotKeyView.getBean().list[position].lol_role_card?.area_name)
                    // The level is appended to the literal "Lv"; for example, a game_level of 30
                    // shows "Lv30".
                    this.findViewById<TextView>(R.id.tv_gamelevel).setText("Lv" + hotKeyView.getBean().list[position].lol_role_card?.game_level)
                    // The typeface is loaded from "TTTGB.otf" on each numeric field separately.
                    // Every one of those fields repeats this call.
                    this.findViewById<TextView>(R.id.tv_gamelevel).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    // For this game, the paper_out entry needs report_new_flag == 1 and also a
                    // non-isYd entry. The other branches check only the flag.
                    if (hotKeyView.getBean().list[position].report_new_flag == 1 && !hotKeyView.getBean().list[position].isYd) {
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).visibility = View.VISIBLE
                        // The delegate's context is cast to Activity here, so this path requires
                        // an Activity context. isself is sent as 0 when isSelf() is true and as 1
                        // otherwise.
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hotKeyView.context as Activity, "16008003", Properties().apply {
                            put("gameid", 26)
                            put("isself", if (hotKeyView.isSelf()) 0 else 1)
                        })
                        // The listener receives the adapter, the position and this page view.
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).setOnClickListener(LolReportClick(this@CharacterCardAdapter, position, this))
                    } else {
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).visibility = View.GONE
                    }
                    // isYd chooses between two sets of fields and labels on the same four stat
                    // slots. It also decides the mode value, 2 or 1, sent in the 16008001 event.
                    if (hotKeyView.getBean().list[position].isYd) {
                        this.findViewById<RelativeLayout>(R.id.rank_layout).visibility = View.VISIBLE
                        this.findViewById<RelativeLayout>(R.id.fragmentContainer).setBackground(ydDrawable)
                        this.findViewById<RelativeLayout>(R.id.battlepaper_layout).setBackground(hotKeyView.context.resources.getDrawable(R.drawable.yd_switch_bg, null))
                        // The placeholder no_yd_level is used here. Unlike the non-isYd path, this
                        // load runs without first checking the URL.
                        ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].lol_role_card?.yd_tier_url)
                                .placeholder(R.drawable.no_yd_level).into(this.findViewById<ImageView>(R.id.icon_honor))
                        // The tier name is shown only when it is neither null nor empty. Otherwise
                        // the c_f_list_view_controller string is shown instead, the same fallback
                        // the game_id 2 branch uses.
                        if (hotKeyView.getBean().list[position].lol_role_card?.yd_tier_name != null && "" != hotKeyView.getBean().list[position].lol_role_card?.yd_tier_name) {
                            this.findViewById<TextView>(R.id.tv_honor).setText(hotKeyView.getBean().list[position].lol_role_card?.yd_tier_name)
                        } else {
                            this.findViewById<TextView>(R.id.tv_honor).setText(AppInfo.getString(R.string.c_f_list_view_controller))
                        }
                        this.findViewById<TextView>(R.id.tv_battles).setText((hotKeyView.getBean().list[position].lol_role_card?.yd_total_games).toString() + "" ?: "0")
                        this.findViewById<TextView>(R.id.tv_battles).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        this.findViewById<TextView>(R.id.num_battles).setText(AppInfo.getString(R.string.session_txt))
                        // A null card or a null peak_rate falls back to "0" before "%" is added.
                        // So 55 shows "55%" and a missing value shows "0%".
                        this.findViewById<TextView>(R.id.tv_wins).setText((hotKeyView.getBean().list[position].lol_role_card?.peak_rate ?: "0").toString() + "" + "%")
                        this.findViewById<TextView>(R.id.tv_wins).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        this.findViewById<TextView>(R.id.num_wins).setText(AppInfo.getString(R.string.game_role_list_controller))
                        // top3_rate follows the same fallback and "%" suffix as peak_rate.
                        this.findViewById<TextView>(R.id.tv_achives).setText((hotKeyView.getBean().list[position].lol_role_card?.top3_rate ?: "0").toString() + "" + "%")
                        this.findViewById<TextView>(R.id.tv_achives).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        this.findViewById<TextView>(R.id.num_achives).setText(AppInfo.getString(R.string.game_role_list_controller_1))
                        // avg_rank uses the same "0" fallback but gets no suffix.
                        this.findViewById<TextView>(R.id.tv_rank).setText((hotKeyView.getBean().list[position].lol_role_card?.avg_rank ?: "0").toString() + "" + "")
                        this.findViewById<TextView>(R.id.tv_rank).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        this.findViewById<TextView>(R.id.num_rank).setText(AppInfo.getString(R.string.game_role_list_controller_2))
                        // This event is sent with the application context, unlike the 16008003
                        // events, which use the delegate's context cast to Activity.
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "16008001", Properties().apply {
                            put("gameid", hotKeyView.getBean().list[position].game_id)
                            put("mode", 2)
                        })
                    } else {
                        // In the non-isYd path the same event is sent with mode 1 and before the
                        // views are filled. The isYd path sends it after filling them.
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "16008001", Properties().apply {
                            put("gameid", hotKeyView.getBean().list[position].game_id)
                            put("mode", 1)
                        })
                        this.findViewById<RelativeLayout>(R.id.rank_layout).visibility = View.GONE
                        this.findViewById<RelativeLayout>(R.id.fragmentContainer).setBackground(normalDrawable)
                        this.findViewById<RelativeLayout>(R.id.battlepaper_layout).setBackground(hotKeyView.context.resources.getDrawable(R.drawable.lol_switch_bg, null))
                        // The tier image is loaded only when tier_url is non-null and non-empty.
                        // Otherwise icon_honor keeps whatever the freshly inflated layout shows.
                        if (hotKeyView.getBean().list[position].lol_role_card?.tier_url != null && "" != hotKeyView.getBean().list[position].lol_role_card?.tier_url) {
                            ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].lol_role_card?.tier_url)
                                    .placeholder(R.drawable.nonhonor).into(this.findViewById<ImageView>(R.id.icon_honor))
                        }
                        // Unlike the isYd path and the game_id 2 branch, there is no fallback text
                        // here, so an empty tier_name leaves the layout's own text.
                        if (hotKeyView.getBean().list[position].lol_role_card?.tier_name != null && "" != hotKeyView.getBean().list[position].lol_role_card?.tier_name) {
                            this.findViewById<TextView>(R.id.tv_honor).setText(hotKeyView.getBean().list[position].lol_role_card?.tier_name)
                        }
                        this.findViewById<TextView>(R.id.tv_battles).setText((hotKeyView.getBean().list[position].lol_role_card?.total_games).toString())
                        this.findViewById<TextView>(R.id.tv_battles).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        this.findViewById<TextView>(R.id.num_battles).setText(AppInfo.getString(R.string.session_txt))
                        // win_rate is converted to text and then given a "%" suffix, with no
                        // default value.
                        this.findViewById<TextView>(R.id.tv_wins).setText((hotKeyView.getBean().list[position].lol_role_card?.win_rate).toString() + "" + "%")
                        this.findViewById<TextView>(R.id.tv_wins).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        this.findViewById<TextView>(R.id.num_wins).setText(AppInfo.getString(R.string.item_game_card_4))
                        this.findViewById<TextView>(R.id.tv_achives).setText(hotKeyView.getBean().list[position].lol_role_card?.mvp.toString())
                        this.findViewById<TextView>(R.id.tv_achives).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                        // This label is the literal "mvp" rather than a string resource.
                        this.findViewById<TextView>(R.id.num_achives).setText("mvp")
                    }
                    // Both listeners are attached whether or not the entry isYd. Each one gets the
                    // adapter and the position.
                    this.findViewById<RelativeLayout>(R.id.battlepaper_layout).setOnClickListener(ToggleYdEditClick(this@CharacterCardAdapter, position))
                    this.findViewById<View>(R.id.bottom_layout).setOnClickListener(ToggleYdEditClickAlt(this@CharacterCardAdapter, position))
                }
                // The game_id 1 branch hides the battlepaper switch and always shows the same
                // fixed set of labels. It reads every field from dnf_role_card.
                hotKeyView.getBean().list[position].game_id == 1 -> {
                    parentView.findViewById<LinearLayout>(R.id.character_layout).apply {
                        val params = layoutParams
                        params.height = hotKeyView.context.resources.getDimensionPixelSize(R.dimen.other_card_height)
                        setLayoutParams(params)
                    }
                    this.findViewById<RelativeLayout>(R.id.battlepaper_layout).visibility = View.GONE
                    this.findViewById<RelativeLayout>(R.id.fragmentContainer).setBackground(hotKeyView.context.resources.getDrawable(R.drawable.dnf_card_bg, null))
                    this.findViewById<RoundedImageView>(R.id.head_view_round).setVisibility(View.VISIBLE)
                    this.findViewById<ImageView>(R.id.head_view_cf).setVisibility(View.GONE)
                    ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].dnf_role_card?.face_url)
                            .placeholder(R.drawable.default_head_icon).into(this.findViewById<RoundedImageView>(R.id.head_view_round))
                    this.findViewById<TextView>(R.id.tv_nickname).setText(hotKeyView.getBean().list[position].dnf_role_card?.role_name)
                    this.findViewById<TextView>(R.id.tv_gamename).setText(hotKeyView.getBean().list[position].game_name)
                    this.findViewById<TextView>(R.id.tv_gameserver).setText(hotKeyView.getBean().list[position].dnf_role_card?.area_name)
                    this.findViewById<TextView>(R.id.tv_gamelevel).setText("Lv" + hotKeyView.getBean().list[position].dnf_role_card?.level)
                    this.findViewById<TextView>(R.id.tv_gamelevel).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    // capacity_logo is loaded without a placeholder.
                    ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].dnf_role_card?.capacity_logo)
                            .into(this.findViewById<ImageView>(R.id.icon_honor))
                    this.findViewById<TextView>(R.id.tv_honor).setText(AppInfo.getString(R.string.controller_dnf_career))
                    // The leading "" + turns the value into a String, and the extra toString() and
                    // + "" leave it unchanged. A capacity_value of 1200 shows "1200".
                    this.findViewById<TextView>(R.id.tv_battles).setText(("" + hotKeyView.getBean().list[position].dnf_role_card?.capacity_value).toString() + "")
                    this.findViewById<TextView>(R.id.tv_battles).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    this.findViewById<TextView>(R.id.num_battles).setText(AppInfo.getString(R.string.controller_dnf_career_1))
                    this.findViewById<TextView>(R.id.tv_wins).setText("" + hotKeyView.getBean().list[position].dnf_role_card?.basic_score)
                    this.findViewById<TextView>(R.id.tv_wins).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    this.findViewById<TextView>(R.id.num_wins).setText(AppInfo.getString(R.string.game_role_list_controller_3))
                    this.findViewById<TextView>(R.id.tv_achives).setText(("" + hotKeyView.getBean().list[position].dnf_role_card?.got_achi_num).toString() + "")
                    this.findViewById<TextView>(R.id.tv_achives).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    this.findViewById<TextView>(R.id.num_achives).setText(AppInfo.getString(R.string.item_console_game_2))
                    // Here report_new_flag alone decides whether the paper_out entry and its event
                    // are shown.
                    if (hotKeyView.getBean().list[position].report_new_flag == 1) {
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hotKeyView.context as Activity, "16008003", Properties().apply {
                            put("gameid", 1)
                            put("isself", if (hotKeyView.isSelf()) 0 else 1)
                        })
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).visibility = View.VISIBLE
                        // This passes the same three arguments as the game_id 26 listener, but
                        // uses a different listener class.
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).setOnClickListener(GameOneReportClick(this@CharacterCardAdapter, position, this))
                    } else {
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).visibility = View.GONE
                    }
                }
                // The game_id 2 branch reads from cf_role_card and shows the plain head view
                // instead of the round one.
                hotKeyView.getBean().list[position].game_id == 2 -> {

                    parentView.findViewById<LinearLayout>(R.id.character_layout).apply {
                        val params = layoutParams
                        params.height = hotKeyView.context.resources.getDimensionPixelSize(R.dimen.other_card_height)
                        setLayoutParams(params)
                    }
                    this.findViewById<RelativeLayout>(R.id.battlepaper_layout).visibility = View.GONE
                    this.findViewById<RelativeLayout>(R.id.fragmentContainer).setBackground(hotKeyView.context.resources.getDrawable(R.drawable.cf_card_bg, null))
                    this.findViewById<RoundedImageView>(R.id.head_view_round).setVisibility(View.GONE)
                    this.findViewById<ImageView>(R.id.head_view_cf).setVisibility(View.VISIBLE)
                    // The plain head view shows military_rank_icon, with default_head_icon as its
                    // placeholder.
                    ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].cf_role_card?.military_rank_icon)
                            .placeholder(R.drawable.default_head_icon).into(this.findViewById<ImageView>(R.id.head_view_cf))
                    this.findViewById<TextView>(R.id.tv_nickname).setText(hotKeyView.getBean().list[position].cf_role_card?.role_name)
                    this.findViewById<TextView>(R.id.tv_gamename).setText(hotKeyView.getBean().list[position].game_name)
                    this.findViewById<TextView>(R.id.tv_gameserver).setText(hotKeyView.getBean().list[position].cf_role_card?.area_name)
                    this.findViewById<TextView>(R.id.tv_gamelevel).setText("Lv" + hotKeyView.getBean().list[position].cf_role_card?.level)
                    this.findViewById<TextView>(R.id.tv_gamelevel).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    ImageLoader.with(hotKeyView.context).load(hotKeyView.getBean().list[position].cf_role_card?.tier_url)
                            .placeholder(R.drawable.no_level).into(this.findViewById<ImageView>(R.id.icon_honor))
                    // An empty or null tier_name falls back to the same c_f_list_view_controller
                    // string used in the isYd path.
                    if (hotKeyView.getBean().list[position].cf_role_card?.tier_name != null && "" != hotKeyView.getBean().list[position].cf_role_card?.tier_name) {
                        this.findViewById<TextView>(R.id.tv_honor).setText(hotKeyView.getBean().list[position].cf_role_card?.tier_name)
                    } else {
                        this.findViewById<TextView>(R.id.tv_honor).setText(AppInfo.getString(R.string.c_f_list_view_controller))
                    }
                    this.findViewById<TextView>(R.id.tv_battles).setText(("" + hotKeyView.getBean().list[position].cf_role_card?.play_cnt).toString() + "")
                    this.findViewById<TextView>(R.id.tv_battles).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    this.findViewById<TextView>(R.id.num_battles).setText(AppInfo.getString(R.string.game_role_list_controller_4))
                    this.findViewById<TextView>(R.id.tv_wins).setText("" + hotKeyView.getBean().list[position].cf_role_card?.kill_num)
                    this.findViewById<TextView>(R.id.tv_wins).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    this.findViewById<TextView>(R.id.num_wins).setText(AppInfo.getString(R.string.game_role_list_controller_5))
                    this.findViewById<TextView>(R.id.tv_achives).setText(("" + hotKeyView.getBean().list[position].cf_role_card?.rank_score).toString() + "")
                    this.findViewById<TextView>(R.id.tv_achives).setTypeface(FontLoader.getTypeface(hotKeyView.context, "TTTGB.otf"))
                    this.findViewById<TextView>(R.id.num_achives).setText(AppInfo.getString(R.string.game_role_list_controller_6))
                    // As in the game_id 1 branch, only report_new_flag is checked.
                    if (hotKeyView.getBean().list[position].report_new_flag == 1) {
                        ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(hotKeyView.context as Activity, "16008003", Properties().apply {
                            put("gameid", 2)
                            put("isself", if (hotKeyView.isSelf()) 0 else 1)
                        })
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).visibility = View.VISIBLE
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).setOnClickListener(GameTwoReportClick(this@CharacterCardAdapter, position, this))
                    } else {
                        this.findViewById<RelativeLayout>(R.id.paper_out_layout).visibility = View.GONE
                    }
                }
            }
            // Only start the animation when the animation view is shown
            if (this.findViewById<LottieAnimationView>(R.id.lottie_view).visibility == View.VISIBLE) {
                // This loads "lottie/new/data.json" with Lottie's weak cache strategy. Pages can
                // then reuse a loaded composition while the memory can still be reclaimed. Nothing
                // in this method changes lottie_view's visibility, so the check follows the value
                // set in the layout.
                this.findViewById<LottieAnimationView>(R.id.lottie_view).setAnimation("lottie/new/data.json", LottieAnimationView.CacheStrategy.Weak)
            }
            // This listener covers the whole page. Child views that were given their own listeners
            // above handle their own clicks.
            this.setOnClickListener(RoleCardDetailClick(this@CharacterCardAdapter, position))
            // The page must be added to the container before it is returned, which is what
            // ViewPager expects from instantiateItem.
            container.addView(this)
        }
    }

    /**
     * ViewPager calls this method for the page that is currently primary, and may call it again
     * during layout and scrolling. It undoes any height change made when a neighbouring page of a
     * different game was instantiated. For example, after swiping from a game_id 1 card to a
     * game_id 26 card, the height goes back to lol_card_height.
     */
    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        super.setPrimaryItem(container, position, obj)
        // The shared parent height follows the game of the card currently shown.
        val heightRes = when (hotKeyView.getBean().list[position].game_id) {
            26 -> R.dimen.lol_card_height
            1, 2 -> R.dimen.other_card_height
            else -> return
        }
        parentView.findViewById<LinearLayout>(R.id.character_layout).apply {
            val params = layoutParams
            val height = hotKeyView.context.resources.getDimensionPixelSize(heightRes)
            // The height is written only when it differs, so repeated calls do not request a
            // layout each time.
            if (params.height != height) {
                params.height = height
                setLayoutParams(params)
            }
        }
    }

    /**
     * Only the view is removed, with no recycling. Showing the position again inflates and binds a
     * new page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
