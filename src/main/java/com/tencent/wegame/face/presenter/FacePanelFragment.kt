/*
 * Shows one EmojiGroup as an eight-column grid inside a fragment. newInstance puts the group and
 * the click listener into the argument Bundle as Serializable values. onCreate registers
 * FaceItemFactory so that Emoji data becomes FaceItem rows, then reads those arguments back, and
 * onCreateView builds the grid from them. A group whose type is 1 also loads recents and
 * subscribes to the event bus, so a recents push replaces the grid's data. Taps on a FaceItem go
 * to the listener along with this fragment's group.
 */
package com.tencent.wegame.face.presenter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wegame.emoji.model.Emoji
import com.tencent.wegame.emoji.model.EmojiGroup
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.face.R
import app.request.log.Logger
import lib.common.feed.core.adapter.FeedAdapter
import lib.base.item.adapter.factory.ItemFactory
import app.common.list.adapter.item.FeedDataAdapter
import app.common.list.adapter.core.FeedItem

class FacePanelFragment : Fragment() {

    companion object {
        private const val TAG = "face_emoji"

        private const val ARG_DATA_KEY = "AGR_DATA"
        private const val ARG_ITEM_CLICK_KEY = "ARG_ITEMCLICK"

        /**
         * Fragment arguments survive recreation by the system, which is why both values travel in
         * the Bundle as Serializable instead of sitting in fields.
         */
        fun newInstance(
            emojiPanel: EmojiGroup,
            onEmojiItemClickListener: OnEmojiItemClickListener
        ): FacePanelFragment {
            val fragment = FacePanelFragment()
            Bundle().apply {
                putSerializable(argDataKey, emojiPanel)
                putSerializable(argItemClickKey, onEmojiItemClickListener)
                fragment.arguments = this
            }
            return fragment
        }

        /**
         * Gives public read access to the Bundle keys that newInstance and readArguments share.
         */
        val argDataKey: String
            get() = ARG_DATA_KEY

        val argItemClickKey: String
            get() = ARG_ITEM_CLICK_KEY
    }

    var emojiPanel: EmojiGroup ?= null
        private set

    var itemClickListener: OnEmojiItemClickListener ?= null
        private set

    private var adapter: FeedAdapter? = null

    private fun readArguments() {
        // If the arguments are missing or hold another type, emojiPanel stays null and
        // setupRecycler adds no data or click handling.
        arguments?.getSerializable(ARG_DATA_KEY).also {
            if (it is EmojiGroup) {
                emojiPanel = it
                // Type 1 is treated as the recents group: only that group loads saved recents and
                // subscribes to recents push events.
                if (it.getType() == 1) {
                    emojiPanel?.apply {
                        loadRecents(EmojiRecentsManager.getInstance(context))
                    }
                    EventBus.getInstance().register(this)
                }
            }
        }

        arguments?.getSerializable(ARG_ITEM_CLICK_KEY).also {
            if (it is OnEmojiItemClickListener) {
                itemClickListener = it
            }
        }
    }

    private fun setupRecycler(contentView: View) {
        val recyclerView = contentView.findViewById<RecyclerView>(R.id.recycleview)
        // The same span count goes to GridSpacingDecoration so that its row arithmetic matches the
        // layout.
        val spanCount = 8
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        // A spacing of 0 makes the decoration's top and bottom offsets zero.
        recyclerView.addItemDecoration(GridSpacingDecoration(spanCount, 0, true))
        adapter = FeedAdapter(context)
        recyclerView.adapter = adapter
        emojiPanel?.let {
            // adapter was assigned just above, so the non-null assertion holds here.
            adapter!!.apply {
                dataAdapter = it.getEmojis()
                setOnItemClickListener(object : FeedDataAdapter.OnItemClickListener {
                    override fun onItemClick(item: FeedItem, position: Int): Boolean {
                        if (item is FaceItem) {
                            // The group is passed along so the receiver can tell recents-panel
                            // taps from others; emojiPanel is non-null inside this let block.
                            itemClickListener?.onEmojiClicked(item.emoji, emojiPanel!!)
                        }
                        // true is returned for every tap, whether or not the item is a FaceItem.
                        return true
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before readArguments and before onCreateView, so the Emoji-to-FaceItem mapping
        // is registered by the time the grid receives its data.
        lib.base.item.registry.EventBus.getInstance().register(
            Emoji::class.java, FaceItemFactory
        )
        readArguments()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = inflater.inflate(R.layout.fragment_face_panel, container, false)
        setupRecycler(contentView)
        return contentView

    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in readArguments, which only recents groups make.
        EventBus.getInstance().unregister(this)
    }

    @Topic(
        topic = "event_recents_emoji_push"
    )
    /**
     * Handles the event_recents_emoji_push topic. Only the recents group resets its whole data
     * list from getEmojis(). adapter is null before onCreateView, and in that case the push
     * changes nothing visible.
     */
    fun onEventRecentsEmojiPush() {
        Logger.debug(TAG, "facepanelfragment get recents emoji push: type:${emojiPanel?.getType()}")
        emojiPanel?.apply {
            if (getType() == 1) {
                //the recents panel.
                adapter?.apply { dataAdapter = getEmojis() }
            }
        }
    }

    /**
     * The factory is a stateless singleton, so every fragment instance registers the same
     * Emoji-to-FaceItem mapping.
     */
    object FaceItemFactory : ItemFactory<Emoji> {
        override fun create(context: Context, dataItem: Emoji): FeedItem {
            return FaceItem(context, dataItem)
        }

    }

}
