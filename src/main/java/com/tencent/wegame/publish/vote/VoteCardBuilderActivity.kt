/*
 * Lets the user edit a single vote card in a list, then returns the result over the global event
 * bus. The bean comes from the intent. It is read first as JSON from the data URI's "bean" query
 * parameter, and otherwise from a Parcelable extra. It is shown as the adapter's only item, in a
 * "new" or "modify" scene. Events on the adapter's bus then drive the screen. Change events redraw
 * the item. The done-button event enables the button and wires it to prune options, post a
 * VoteInfoHolder, report and finish. The delete and close events finish.
 */
package com.tencent.wegame.publish.vote

import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import e.r.a0.log.AppLog
import lib.recycler.list.item.adapter.ItemAdapter
import ext.recycler.list.adapter.event.ItemEventListener
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.publish.LayoutIds
import com.tencent.wegame.publish.PublishViewIds
import com.tencent.wegame.publish.R
import com.tencent.wegame.service.business.bean.VoteCardBuilderBean

class VoteCardBuilderActivity : BaseActivity() {
    private val logger by lazy { AppLog.TaggedLogger("publish", this::class.java.simpleName) }

    override fun initContent() {
        super.initContent()

        setContentView(LayoutIds.activity_vote_card_builder_list)

        // 设置上边距
        findViewById<View>(PublishViewIds.root)?.apply {
            // Top padding leaves space above the card; the no-op listener makes the root swallow
            // taps, including taps on that padding.
            setPadding(0, context.resources.getDimensionPixelSize(R.dimen.vote_card_dialog_margin_top), 0, 0)
            setOnClickListener(NoOpClickListener)
        }

        findViewById<RecyclerView>(PublishViewIds._list_view_).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            val adapter = ItemAdapter(context).apply {
                val bus = eventBus()

                bus.on("_evt_notify_item_changed", object : ItemEventListener() {
                    override fun onEvent(item: Any?, event: String, payload: Any?) {
                        // indexOf gives -1 for an item no longer in the list, so the event is
                        // dropped.
                        items.indexOf(item).takeIf { it >= 0 }?.let {
                            // RecyclerView rejects notify calls while computing layout, so in that
                            // case the update is posted to run afterwards.
                            if (!isComputingLayout) {
                                notifyItemChanged(it, payload)
                            } else {
                                post { notifyItemChanged(it, payload) }
                            }
                        }
                    }
                })

                bus.on("lego_event_need_update_done_btn", object : ItemEventListener() {
                    override fun onEvent(item: Any?, event: String, payload: Any?) {
                        ((item as? VoteCardBuilderItem)?.bean as VoteCardBuilderBean?)?.let { bean ->
                            this@VoteCardBuilderActivity.findViewById<TextView>(PublishViewIds.done_btn_view).apply {
                                isEnabled = bean.valid

                                // The listener is replaced on every event, so a tap always uses
                                // the bean from the latest event.
                                setOnClickListener(object : View.OnClickListener {
                                    override fun onClick(view: View) {
                                        // When pruning reports a change, the item is redrawn
                                        // before the bean is posted.
                                        if (bean.delInvalidOptions()) {
                                            bus.dispatch(item, "_evt_notify_item_changed", null)
                                        }

                                        EventBus.getInstance().post(VoteInfoHolder(bean))
                                        reportVoteEvent(gameId)

                                        finish()
                                    }
                                })
                            }
                        }
                    }
                })

                bus.on("lego_event_on_click_del_vote", object : ItemEventListener() {
                    override fun onEvent(item: Any?, event: String, payload: Any?) {
                        // Deletion is signalled as a plain string event, not a typed object.
                        EventBus.getInstance().post("DeleteVoteInfoEvent")

                        finish()
                    }
                })

                bus.on("lego_event_on_click_close", object : ItemEventListener() {
                    override fun onEvent(item: Any?, event: String, payload: Any?) {
                        runAction { finish() }
                    }
                })

                // With no bean from the intent, a blank bean opens in the "new" scene.
                if (bean == null)
                    updateItems(listOf(VoteCardBuilderBean()), "lego_scene_new")
                else
                    updateItems(listOf(bean), "lego_scene_modify")
            }

            this.adapter = adapter
        }
    }

    override fun hasTitleBar(): Boolean {
        return false
    }

    /**
     * Runs the action at once on the calling thread.
     */
    private fun runAction(action: () -> Unit) {
        action()
    }

    /**
     * Null when neither source holds a VoteCardBuilderBean; malformed JSON makes Gson throw.
     */
    private val bean by lazy {
        intent?.data?.getQueryParameter("bean")?.let {
            CoreContext.buildGson().fromJson(it, VoteCardBuilderBean::class.java)
        } ?: intent?.getParcelableExtra<Parcelable>("bean") as? VoteCardBuilderBean
    }

    /**
     * Falls back to 0 when missing or non-numeric, e.g. "abc" gives 0L.
     */
    private val gameId by lazy {
        intent?.data?.getQueryParameter("game_id")?.toLongOrNull() ?: 0L
    }
}
