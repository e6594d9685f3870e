/*
 * Applies in-place updates to feed items already shown in a list: like state, vote results,
 * comment counts, hot comment likes and removals. Each public method acts only when the adapter is
 * a FeedAdapter. It finds the item by scanning adapter positions for a FeedBean with a matching
 * iid, then changes that bean directly. It then calls notifyItemChanged so the row is bound again,
 * sometimes with a CommentDisplay payload. The object keeps no state of its own.
 */
package com.tencent.wegame.moment.fmmoment.helper

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.tencent.wegame.framework.moment.model.CommentDisplay
import com.tencent.wegame.moment.fmmoment.models.CommentForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.service.business.bean.VoteCardPublishedBean
import app.list.feed.core.adapter.FeedAdapter
import lib.common.list.adapter.item.BaseItem

object FeedItemUpdater {
    @JvmStatic
    fun setFeedLikeState(
        adapter: RecyclerView.Adapter<*>,
        target_iid: String,
        canGreat: Int,
        greatNum: Int
    ) {
        if (adapter is FeedAdapter) {
            val feedPositioin = findFeedPosition(adapter, target_iid)
            if (feedPositioin < 0) return
            val feedBean = (adapter.getItem(feedPositioin) as? BaseItem<*>)?.bean
            if (feedBean is FeedBean) {
                feedBean.can_great = canGreat
                feedBean.great_num = greatNum
                // The CommentDisplay payload lets a bind that reads payloads redraw only the like
                // display; with no payload, the whole row is bound again.
                adapter.notifyItemChanged(
                    feedPositioin,
                    CommentDisplay("MomentLikeEventEx")
                )
            }
        }
    }

    @JvmStatic
    fun removeFeedItem(adapter: RecyclerView.Adapter<*>, data: Map<String, Any?>) {
        if (adapter is FeedAdapter) {
            val iid = data["iid"] as String
            val feedPositioin = findFeedPosition(adapter, iid)
            if (feedPositioin < 0) return
            val feedBean = (adapter.getItem(feedPositioin) as? BaseItem<*>)?.bean
            if (feedBean is FeedBean) {
                // The scan returns a position that counts header items, so the header count is
                // subtracted before removal. For example, with 2 headers, a feed at position 5 is
                // passed as 3.
                adapter.removeItem(feedPositioin - adapter.headerItems.size)
            }
        }
    }

    @JvmStatic
    fun mergeVoteInfo(adapter: RecyclerView.Adapter<*>, data: Map<String, Any?>) {
        if (adapter is FeedAdapter) {
            // Each key is soft-cast, so a missing or mistyped iid, vote or vote_idx ends the
            // update without a change.
            val iid = data["iid"] as? String ?: return
            val vote = data["vote"] as? VoteCardPublishedBean ?: return
            val voteIdx = data["vote_idx"] as? Int ?: return
            val feedPositioin = findFeedPosition(adapter, iid)
            if (feedPositioin < 0) return
            val feedBean = adapter.getBean(feedPositioin)
            if (feedBean is FeedBean) {
                val voteSetInfo = feedBean.vote_set_info ?: return
                val votes = voteSetInfo.votes
                // With 3 votes, only vote_idx 0 to 2 reaches the merge.
                if (votes != null && votes.size > voteIdx) {
                    // The vote entry is merged in place, and the whole row is then bound again
                    // without a payload.
                    votes[voteIdx].merge(vote)
                    adapter.notifyItemChanged(feedPositioin)
                }
            }
        }
    }

    @JvmStatic
    fun setCommentLikeState(
        adapter: RecyclerView.Adapter<*>,
        target_iid: String,
        commentId: String,
        userRemark: Int,
        totalUp: Int
    ) {
        if (adapter is FeedAdapter) {
            val feedIndex = findFeedPosition(adapter, target_iid)
            if (feedIndex < 0) return
            val feedBean = (adapter.getItem(feedIndex) as? BaseItem<*>)?.bean
            if (feedBean is FeedBean) {
                val hotComment = findHotComment(feedBean, commentId) ?: return
                hotComment.totalup = totalUp
                hotComment.user_remark = userRemark
                adapter.notifyItemChanged(
                    feedIndex,
                    CommentDisplay("MomentCommentLikeEventEx")
                )
            }
        }
    }

    @JvmStatic
    fun updateCommentCount(adapter: RecyclerView.Adapter<*>, data: Map<String, Any?>) {
        if (adapter is FeedAdapter) {
            val iid = data["iid"] as String
            val opTypeText = data["optype"] as? String
            // A missing optype becomes 0, and parseInt throws NumberFormatException on non-numeric
            // text.
            val opType =
                if (opTypeText != null) java.lang.Integer.parseInt(opTypeText) else 0
            val feedIndex = findFeedPosition(adapter, iid)
            if (feedIndex < 0) return
            val feedBean = (adapter.getItem(feedIndex) as? BaseItem<*>)?.bean
            if (feedBean is FeedBean) {
                val event = CommentDisplay("MomentCommentEventEx")
                // optype 1 adds a comment, any other value removes one
                feedBean.comm_num = feedBean.comm_num + if (opType == 1) 1 else -1
                adapter.notifyItemChanged(feedIndex, event)
            }
        }
    }

    @JvmStatic
    fun removeHotComment(adapter: RecyclerView.Adapter<*>, feedId: String, commentId: String) {
        if (adapter is FeedAdapter) {
            val feedIndex = findFeedPosition(adapter, feedId)
            if (feedIndex < 0) return
            val feedBean = (adapter.getItem(feedIndex) as? BaseItem<*>)?.bean
            if (feedBean is FeedBean) {
                // The result is used only to confirm that the first hot comment has this id; the
                // whole hot comment list is then cleared.
                findHotComment(feedBean, commentId) ?: return
                feedBean.hot_comment_list = null
                // Clamped at zero, so a count of 0 stays 0.
                feedBean.comm_num = Math.max(feedBean.comm_num - 1, 0)
                adapter.notifyItemChanged(feedIndex)
            }
        }
    }

    /**
     * Returns the first matching adapter position, counting headers, or -1 when none matches.
     * Items whose bean is not a FeedBean are skipped, and each call walks every item.
     * TextUtils.equals treats two nulls as equal and a null against a value as unequal.
     */
    private fun findFeedPosition(adapter: FeedAdapter, iid: String): Int {
        val count = adapter.itemCount
        for (index in 0 until count) {
            val feedBean = (adapter.getItem(index) as? BaseItem<*>)?.bean
            if (feedBean is FeedBean) {
                if (TextUtils.equals(iid, feedBean.iid)) {
                    return index
                }
            }
        }
        return -1
    }

    // Only the first hot comment is checked against the id
    private fun findHotComment(feedBean: FeedBean, commentId: String): CommentForm? {
        val comments = feedBean.hot_comment_list
        // A null or empty list yields null before the index is read.
        if ((comments?.size ?: 0) <= 0) return null
        val commentForm = comments!![0]
        if (commentForm.id != commentId) {
            return null
        }
        return commentForm
    }
}
