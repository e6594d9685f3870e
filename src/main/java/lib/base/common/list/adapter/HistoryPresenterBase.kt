/*
 * A view controller that owns one RecyclerView and flattens an ordered list of sections into it.
 * Each section pairs a child controller with an optional adapter: without an adapter the
 * controller's content view is a single row, and with one the adapter's rows are spliced in. The
 * inner SectionAdapter recomputes every position from the section list on each call and gives each
 * (adapter, view type) pair its own type. Child controllers are attached inside a hidden holding
 * frame, and their views are moved from it into rows when bound.
 */
package lib.base.common.list.adapter

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import lib.common.base.viewcontroller.ViewController

/**
 * A view controller showing one vertical list made of sections, in the order they were added:
 * - addItem: a child controller whose view is one row;
 * - addItemWithProvider: a child controller whose rows come from the adapter its provider makes;
 * - addListItem: a child controller that lists rows through its own adapter.
 * The child controllers get the presenter's lifecycle (and so take part in its refresh and load
 * more sponsors). With a header factory set on recyclerAdapter, a header row stands before each
 * section after the first that has rows.
 */
open class HistoryPresenterBase : ViewController() {

    /**
     * Makes the adapter of a section added with addItemWithProvider.
     */
    interface Provider {
        fun createAdapter(): BaseHistoryAdapter<*>
    }

    /**
     * A controller that lists its rows through an adapter (see addListItem).
     */
    interface ListItem {
        val listAdapter: RecyclerView.Adapter<*>
    }

    /**
     * adapter is null for a single-view section.
     */
    private class Section(val item: ViewController, val adapter: RecyclerView.Adapter<*>?)

    /**
     * Kept in display order; the section at index 0 never gets a header, whatever its row count.
     */
    private val sections = ArrayList<Section>()
    private val holdId = View.generateViewId()
    /**
     * Kept so that a visibility set before initView is applied when the root is built.
     */
    private var contentVisible = true
    /**
     * Shared by all section adapters; any change redraws the whole list, since one section's row
     * count shifts the positions of every later section.
     */
    private val sectionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            recyclerAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            recyclerAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            recyclerAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            recyclerAdapter.notifyDataSetChanged()
        }

        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
            recyclerAdapter.notifyDataSetChanged()
        }
    }

    val recyclerAdapter = SectionAdapter()

    var recyclerView: RecyclerView? = null
        private set

    override fun initView() {
        super.initView()
        val root = FrameLayout(context)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = recyclerAdapter
        root.addView(list, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Row controllers' views wait here, hidden, until their row is bound.
        val hold = FrameLayout(context)
        hold.id = holdId
        hold.visibility = View.GONE
        root.addView(hold, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        root.visibility = if (contentVisible) View.VISIBLE else View.GONE
        recyclerView = list
        setContentView(root)
    }

    fun setContentVisible(visible: Boolean) {
        contentVisible = visible
        // Before initView, contentView is null and only the flag is stored.
        contentView?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Adds a controller whose view is one row of the list.
     */
    fun addItem(item: ViewController) {
        addSection(Section(item, null))
    }

    /**
     * Adds a controller whose rows are those of the adapter the provider makes.
     */
    fun addItemWithProvider(item: ViewController, provider: Provider) {
        addSection(Section(item, provider.createAdapter()))
    }

    /**
     * Adds a controller that lists its rows through its own adapter.
     */
    fun <T> addListItem(item: T) where T : ViewController, T : ListItem {
        addSection(Section(item, item.listAdapter))
    }

    fun removeItem(item: ViewController) {
        // Matched by identity; an unknown controller is ignored, and only the first match is
        // removed.
        val section = sections.firstOrNull { it.item === item } ?: return
        sections.remove(section)
        section.adapter?.unregisterAdapterDataObserver(sectionObserver)
        removeChildController(item)
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun addSection(section: Section) {
        sections.add(section)
        section.adapter?.registerAdapterDataObserver(sectionObserver)
        addChildController(section.item, holdId)
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun rowCount(section: Section): Int {
        // A single-view section has one row once its controller has a content view and none
        // before, so it takes no position until a later refresh.
        return section.adapter?.itemCount ?: if (section.item.contentView != null) 1 else 0
    }

    /**
     * The adapter of the whole list: header rows, row controllers' views and the sections'
     * adapters' rows.
     */
    inner class SectionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var headerFactory: HistoryItemFactory? = null
        // Section adapter and its own view type, per view type of this adapter.
        private val typeKeys = ArrayList<Pair<RecyclerView.Adapter<*>, Int>>()

        /**
         * A full refresh, since setting or clearing the factory adds or drops a header before
         * every non-empty section after index 0.
         */
        fun setHeaderFactory(factory: HistoryItemFactory?) {
            headerFactory = factory
            notifyDataSetChanged()
        }

        /**
         * The section of a position, whether it is that section's header, and the row inside it.
         */
        private fun locate(position: Int): Triple<Section, Boolean, Int> {
            // start is the first position of the current section; empty sections add neither rows
            // nor a header. E.g. with a factory and sections of 2, 0 and 3 rows: positions 0-1 are
            // section 0, position 2 is the header of section 2, and positions 3-5 are its rows
            // 0-2.
            var start = 0
            for ((index, section) in sections.withIndex()) {
                val rows = rowCount(section)
                if (rows == 0) {
                    continue
                }
                // The check is on the index, so when section 0 is empty, section 1 still gets a
                // header at position 0.
                if (index > 0 && headerFactory != null) {
                    if (position == start) {
                        return Triple(section, true, -1)
                    }
                    start++
                }
                if (position < start + rows) {
                    return Triple(section, false, position - start)
                }
                start += rows
            }
            throw IndexOutOfBoundsException("position $position, count $itemCount")
        }

        /**
         * Counts exactly as locate walks; the sections of 2, 0 and 3 rows with a factory give 6.
         */
        override fun getItemCount(): Int {
            var count = 0
            for ((index, section) in sections.withIndex()) {
                val rows = rowCount(section)
                if (rows > 0) {
                    count += rows
                    if (index > 0 && headerFactory != null) {
                        count++
                    }
                }
            }
            return count
        }

        override fun getItemViewType(position: Int): Int {
            val (section, header, row) = locate(position)
            if (header) {
                return TYPE_HEADER
            }
            val adapter = section.adapter ?: return TYPE_CONTROLLER
            // Keys pair the adapter object with its own type, so two sections that both use type 0
            // get different types here. A key's index in typeKeys is the type, and the list only
            // grows, so a type stays valid.
            val key = Pair(adapter, adapter.getItemViewType(row))
            var type = typeKeys.indexOf(key)
            if (type < 0) {
                typeKeys.add(key)
                type = typeKeys.size - 1
            }
            return type
        }

        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_HEADER -> headerFactory!!.onCreateViewHolder(parent)
                TYPE_CONTROLLER -> {
                    // Left empty; the controller's view is moved in at bind time.
                    val container = FrameLayout(parent.context)
                    container.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    HistoryViewHolder(container)
                }
                else -> {
                    val (adapter, type) = typeKeys[viewType]
                    (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onCreateViewHolder(parent, type)
                }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val (section, header, row) = locate(position)
            // Section adapters are bound with row, the index inside their section, not with the
            // list position.
            when {
                header -> headerFactory!!.onBindViewHolder(holder, position, TYPE_HEADER)
                section.adapter == null -> {
                    val container = holder.itemView as ViewGroup
                    val view = section.item.contentView ?: return
                    // A view can have only one parent, so it first leaves the holding frame or an
                    // earlier row. removeAllViews clears another controller's view from this
                    // recycled container.
                    if (view.parent !== container) {
                        (view.parent as? ViewGroup)?.removeView(view)
                        container.removeAllViews()
                        container.addView(view)
                    }
                }
                else -> (section.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, row)
            }
        }
    }

    companion object {
        /**
         * Negative, so they never collide with typeKeys indices, which start at 0.
         */
        private const val TYPE_HEADER = -1
        private const val TYPE_CONTROLLER = -2
    }
}
