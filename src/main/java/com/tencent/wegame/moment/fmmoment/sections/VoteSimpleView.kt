/*
 * Feed section that shows a post's votes in a list, which is built at construction and refilled by
 * bind through the vote helpers.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.fmmoment.FeedVideoController
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.createVoteListView

class VoteSimpleView(context: Context, attrs: AttributeSet?) : SectionView<FeedVideoController, FeedBean>(context, attrs) {
    private var recyclerView: RecyclerView
    init {
        LayoutInflater.from(context)
                .inflate(LayoutResourceIds.section_vote_simple_view, this, true)
        // The list is created once in init with the position from momentContext; the safe call
        // passes null if the context is not set yet.
        recyclerView = createVoteListView(context, this, momentContext?.position)
    }

    /**
     * A null bean is handed on to bindVotes unchanged.
     */
    override fun bind(bean: FeedBean?) {
        bindVotes(recyclerView, bean)
    }
}
