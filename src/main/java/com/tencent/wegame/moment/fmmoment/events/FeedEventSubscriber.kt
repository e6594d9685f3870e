/*
 * Keeps a feed list adapter in step with app-wide events. Comment counts, hot-comment removal,
 * feed deletion, vote changes and like changes arrive as @Topic map events, as a CommentEvent
 * delivered on the main thread, or as praise callbacks. Each one is handed to FeedItemUpdater
 * together with the adapter. Nothing arrives until register() is called. unregister() detaches
 * this object from both the event bus and the praise manager that register() added it to.
 */
package com.tencent.wegame.moment.fmmoment.events

import android.support.v7.widget.RecyclerView
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.comment.CommentListController
import com.tencent.wegame.framework.moment.praise.PraiseListener
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.moment.fmmoment.helper.FeedItemUpdater
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 信息流订阅者
 */
class FeedEventSubscriber(private val adapter: RecyclerView.Adapter<*>) :
    PraiseListener {
    fun register() {
        EventBus.getInstance().register(this)
        // Subscribes only to praise categories "1" and "2", which are the two categories
        // onPraiseChanged handles.
        PraiseManager.getInstance().register(
            this,
            listOf("1", "2")
        )
    }

    fun unregister() {
        EventBus.getInstance().unregister(this)
        PraiseManager.getInstance().unregister(this)
    }

    @Topic(topic = "MomentCommentEventEx")
    fun onCommentEvent(data: Map<String, Any>) {
        FeedItemUpdater.updateCommentCount(adapter, data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(commentEvent: CommentListController.CommentEvent) {
        // Only events with position 1 or 2 and action 2 reach removeHotComment, keyed by the feed
        // iid and the comment id; every other combination is ignored.
        if (commentEvent.position == 1 ||
            commentEvent.position == 2) {
            if (commentEvent.action == 2) {
                FeedItemUpdater.removeHotComment(
                    adapter,
                    commentEvent.iid,
                    commentEvent.commentInfo.id
                )
            }
        }
    }

    @Topic(topic = "MomentFeedDelete")
    fun onFeedDelete(data: Map<String, Any>) {
        FeedItemUpdater.removeFeedItem(adapter, data)
    }

    @Topic(topic = "VoteStateChanged")
    fun onVoteStateChanged(data: Map<String, Any>) {
        FeedItemUpdater.mergeVoteInfo(adapter, data)
    }


    /**
     * Category "1" updates the like state of the feed identified by targetId. Category "2" updates
     * a single comment and needs extra, so a call with null extra changes nothing.
     */
    override fun onPraiseChanged(
        succ: Boolean,
        category: String,
        targetId: String,
        praise: Boolean,
        count: Int,
        extra: Map<String, Any>?
    ) {
        // 点赞
        if (category == "1") {
            FeedItemUpdater.setFeedLikeState(adapter, targetId, if (!praise) 1 else 0, count)
        }
        // 评论点赞
        else if (category == "2" && extra != null) {
            // A missing or non-string commentId in extra becomes an empty string rather than
            // skipping the update.
            FeedItemUpdater.setCommentLikeState(
                adapter,
                targetId,
                extra["commentId"] as? String ?: "",
                if (praise) 1 else 0,
                count
            )
        }
    }
}
