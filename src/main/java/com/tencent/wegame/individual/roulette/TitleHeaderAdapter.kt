/*
 * Binds the Me tab's header and keeps its data across rebinds. bindGamerInfo, setNewTitleNum,
 * setTitles and appendTitles store their data. When a view is already bound, the last three also
 * push it straight to the kept new-title view or roulette. onBindViewHolder wires a roulette once
 * per layout instance and fills it only when it has not yet been given the current list. Sign-in
 * state is read from the session service each time.
 */
package com.tencent.wegame.individual.roulette

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.list.adapter.core.FeedItem
import app.feed.core.FeedContext
import app.feed.core.FeedViewHolder
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.header.roulette.BinderProvider
import com.tencent.wegame.individual.header.roulette.ItemBinder
import com.tencent.wegame.individual.header.roulette.ItemHolder
import com.tencent.wegame.individual.header.roulette.RouletteBack
import com.tencent.wegame.individual.header.roulette.RouletteCover
import com.tencent.wegame.individual.header.roulette.RouletteFloat
import com.tencent.wegame.individual.header.roulette.RouletteLayout
import com.tencent.wegame.individual.header.roulette.RouletteTouch
import com.tencent.wegame.individual.header.roulette.ViewHolderFactory
import com.tencent.wegame.individual.protocol.GamerInfo
import com.tencent.wegame.individual.protocol.GamerTitleListInfo.TitleItemBean
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager

/**
 * The Me tab's header: the user's icon and name (or, signed out, a row that asks to sign in), how
 * many titles are new, and the roulette that turns through the user's lit titles. A tapped title
 * shows over the roulette; a tap on it opens the titles of its game (or all the user's titles for
 * a platform title).
 */
class TitleHeaderAdapter(context: Context, private val ctx: FeedContext) : FeedItem(context) {

    /**
     * Null until bindGamerInfo, so the name shows nothing and the icon shows its placeholder.
     */
    private var gamerInfo: GamerInfo? = null
    private var newTitleNum = 0
    private var total = 0
    /**
     * One list object for the adapter's life; setTitles replaces its contents in place.
     */
    private val titles = arrayListOf<TitleItemBean>()
    /**
     * The layout last wired; null before the first bind, so the setters just store their data.
     */
    private var roulette: RouletteLayout? = null
    /**
     * The list the wired roulette was filled from, or null to force a refill at the next bind.
     */
    private var shown: List<TitleItemBean>? = null
    private var newTitlesView: TextView? = null

    fun bindGamerInfo(info: GamerInfo) {
        // Only stores the info; views show it at the next bind.
        gamerInfo = info
    }

    /** Drops the user's info, new-title count and titles, as a header that has loaded none. */
    fun clear() {
        gamerInfo = null
        setNewTitleNum(0)
        setTitles(0, emptyList())
    }

    fun setNewTitleNum(num: Int) {
        newTitleNum = num
        // Without a bound view, the count waits for the next bind.
        newTitlesView?.let { showNewTitles(it) }
    }

    /** The count of new titles, shown to a signed-in user who has any. */
    private fun showNewTitles(newTitles: TextView) {
        val signedIn = ServiceManager.getService(SessionServiceProtocol::class.java).isUserLoggedIn()
        newTitles.visibility = if (signedIn && newTitleNum > 0) View.VISIBLE else View.GONE
        newTitles.text = context.getString(R.string.user_center_new_titles, newTitleNum)
    }

    fun setTitles(total: Int, list: List<TitleItemBean>) {
        this.total = total
        titles.clear()
        titles.addAll(list)
        // total is stored even when no roulette is bound; the roulette gets it with the list at
        // populate.
        roulette?.let { populate(it) }
    }

    fun appendTitles(list: List<TitleItemBean>) {
        // total is left alone and only the new titles go to updateTags; shown still points at the
        // same list, so the next bind does not refill.
        titles.addAll(list)
        roulette?.updateTags(list)
    }

    override fun getLayoutId(): Int = R.layout.title_header_item

    override fun onBindViewHolder(viewHolder: FeedViewHolder, position: Int) {
        // Sign-in is read at bind, so signing in or out shows only after a rebind.
        val signedIn = ServiceManager.getService(SessionServiceProtocol::class.java).isUserLoggedIn()
        val name = viewHolder.findViewById<TextView>(R.id.user_name)
        name.text = if (signedIn) gamerInfo?.nick else context.getString(R.string.user_center_sign_in)
        // The listener checks the state read at this bind, not the current one.
        name.setOnClickListener { if (!signedIn) AppRouter.getInstance().open(context, "wegame://app_login") }
        ImageLoader.with(context).load(gamerInfo?.face_url).placeholder(R.drawable.default_head_icon)
                .into(viewHolder.findViewById<ImageView>(R.id.user_icon))
        newTitlesView = viewHolder.findViewById<TextView>(R.id.new_title_num)
        showNewTitles(newTitlesView!!)
        val layout = viewHolder.findViewById<RouletteLayout>(R.id.roulette_layout)
        // INVISIBLE, unlike GONE, keeps the roulette's room, so the header keeps its height when
        // signed out.
        layout.visibility = if (signedIn) View.VISIBLE else View.INVISIBLE
        // Wiring happens once per layout instance; a new instance, as from a new view, is wired
        // and then refilled.
        if (roulette !== layout) {
            roulette = layout
            val float = viewHolder.findViewById<RouletteFloat>(R.id.roulette_float)
            viewHolder.findViewById<RouletteBack>(R.id.roulette_back).attach(layout,
                    viewHolder.findViewById<RouletteTouch>(R.id.roulette_touch),
                    viewHolder.findViewById<RouletteCover>(R.id.roulette_cover), float)
            layout.setTagAdapter(object : ViewHolderFactory<TitleHolder> {
                override fun createHolder(parent: ViewGroup): TitleHolder = TitleHolder(parent.context)
            })
            layout.setFloatManager(object : BinderProvider() {
                // The float shows the tapped title: its name, and a click that opens that title's
                // list.
                override fun getItemBinder(): ItemBinder = object : ItemBinder {
                    override fun bind(view: View, bean: Any?) {
                        val title = bean as? TitleItemBean ?: return
                        float.text = title.name
                        float.setOnClickListener { openTitles(title) }
                    }
                }
            })
            // Resetting shown makes the check below refill the new layout.
            shown = null
        }
        // Refill when this layout has not been given the current list or holds no children;
        // otherwise a rebind keeps the roulette as it is.
        if (shown !== titles || layout.childCount == 0) {
            populate(layout)
        }
    }

    private fun populate(layout: RouletteLayout) {
        shown = titles
        // The roulette gets a copy, so a later clear and refill of titles leaves its list alone;
        // e.g. total 30 with 10 titles loaded passes 30 and a 10-entry copy.
        layout.populate(total, ArrayList<Any>(titles))
    }

    private fun openTitles(title: TitleItemBean) {
        // The user id comes from the feed context's "mGuestId" data and goes into the route as it
        // is.
        val userId = ctx.getContextData<String>("mGuestId")
        // A game_id of 0 marks a platform title and opens the route without game parameters; any
        // other id adds the game id and name.
        AppRouter.getInstance().open(context, if (title.game_id == 0L) {
            "wegame://gametitle_activity?myUserId=$userId"
        } else {
            "wegame://gametitle_activity?myUserId=$userId&game_id=${title.game_id}&game_name=${title.game_name}"
        })
    }

    /**
     * One title on the roulette.
     */
    class TitleHolder(context: Context) : ItemHolder<TitleItemBean>(context) {
        override fun getLayoutId(): Int = R.layout.roulette_title_item

        override fun bindData(bean: TitleItemBean) {
            findViewById<TextView>(R.id.roulette_title_name).text = bean.name
        }
    }
}
