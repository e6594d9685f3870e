/*
 * Fragment that lists feed search results and opens the matching screen when one is tapped. An
 * inner FeedsAdapter is wrapped in an ItemAdapter, and updateFeeds swaps the feeds list and
 * refreshes. On each bind, a row's view holder stores the row's position in the view's tag. A
 * click listener attached once per created view reads that tag back, so openItem can report the
 * click and dispatch on the feed's jump type and source.
 */
package com.tencent.wegame.search

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.WebViewActivity
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.report.UserEventReporter
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.homepage.DetailArticlesActivity
import com.tencent.wegame.homepage.DetailVideoActivity
import com.tencent.wegame.homepage.tab.GameTabArticleActivity
import com.tencent.wegame.homepage.tab.GameTabVideoActivity
import com.tencent.wegame.main.feeds.FeedType
import kotlinx.android.synthetic.main.item_search_feeds_result.view.*
import e.r.a0.log.AppLog
import lib.common.framework.widget.list.BaseListFragment
import lib.common.framework.widget.list.ItemAdapter
import org.jetbrains.anko.startActivity

class SearchResultFragment: BaseListFragment(){

    /**
     * Shares SearchActivity's tag and is used to log feeds whose jump type or source has no
     * handler.
     */
    private val logger = AppLog.TaggedLogger(SearchActivity.tag,"SearchResultFeedsAdapterController")


    private var adapter = FeedsAdapter()

    override fun onCreated() {
        super.onCreated()
        onPrepare()
    }

    override fun createAdapter(): RecyclerView.Adapter<*>? {
        return ItemAdapter(adapter, false, false)
    }

    override fun initView() {
        super.initView()
    }

    /**
     * Replaces the whole list rather than appending, and stores the given list by reference, not a
     * copy; the wrapping recyclerAdapter is what gets notified.
     */
    fun updateFeeds(feedsInfos:List<SearchFeedsItemInfo>){
        adapter.feeds = feedsInfos
        recyclerAdapter.notifyDataSetChanged()
    }

    fun onPrepare(){

    }




    class FeedsViewHolder(view: View):RecyclerView.ViewHolder(view){

        fun bind(position: Int,item: SearchFeedsItemInfo){
            // The tag is rewritten on every bind, so a recycled view reports the position of the
            // feed it currently shows when clicked.
            itemView.tag = position

            with(itemView.search_feed_name){
                text = item.feed_name
            }
            with(itemView.search_feed_reply){
                text = item.feed_reply.toString()
            }
            with(itemView.search_feed_time){
                text = item.feed_time
            }

            // The video badge appears only for feeds whose jump type is VIDEO; GONE also removes
            // its space from the row for other types.
            if (item.jump_type == FeedType.VIDEO.value){
                itemView.search_video_btn.visibility = View.VISIBLE
            }else{
                itemView.search_video_btn.visibility = View.GONE
            }


            ImageLoader.with(itemView.context).load(item.feed_image)
                .into(itemView.search_feed_icon)
        }
    }

    /**
     * Declared inner so openItem can use the fragment's context and logger.
     */
    inner class FeedsAdapter: RecyclerView.Adapter<FeedsViewHolder>(){


        var feeds: List<SearchFeedsItemInfo> = ArrayList()

        override fun getItemCount(): Int {
            return feeds.size
        }

        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): FeedsViewHolder {
            val view = LayoutInflater.from(parent!!.context).inflate(R.layout.item_search_feeds_result,parent,false)
            // The listener is attached once here, not in bind, and finds its item through the
            // view's tag at click time.
            view.setOnClickListener(ItemClickListener(view))
            return FeedsViewHolder(view)
        }

        override fun onBindViewHolder(holder: FeedsViewHolder?, position: Int) {
            holder?.bind(position,feeds[position])

        }


        private inner class ItemClickListener(private val itemView: View): View.OnClickListener{
            override fun onClick(v: View?) {
                openItem(itemView.tag as Int)
            }
        }

        /**
         * Every click is reported as a search result jump from the feeds page before the jump type
         * picks the destination.
         */
        private fun openItem(position: Int){
            val item = feeds[position]


            UserEventReporter.report(UserEventIds.searchpage.search_result_jump,"result_page" to "feeds")

            when(item.jump_type){
                FeedType.ARTICLE.value->{
                    // Recommended articles open the article detail screen with sid passed as
                    // articleId, game-zone articles open the game tab article screen, and any
                    // other source is only logged.
                    if (item.item_raw.source == FeedsSource.FeedsSourceRecommend.value) {
                        context.startActivity<DetailArticlesActivity>(
                            "iid" to item.item_raw.iid,
                            "articleId" to item.item_raw.sid,
                            "jump_type" to item.jump_type)
                    } else if (item.item_raw.source == FeedsSource.FeedsSourceGameZone.value) {
                        GameTabArticleActivity.start(context,
                            item.item_raw.iid,
                            item.item_raw.sid,"")
                    } else {
                        logger.info("not support: jump_type ARTICLE,item_raw.source=${item.item_raw.source}")
                    }
                }
                // Media info feeds open the article detail screen whatever their source.
                FeedType.MEDIA_INFO.value->{
                    context.startActivity<DetailArticlesActivity>(
                        "iid" to item.item_raw.iid,
                        "articleId" to item.item_raw.sid,
                        "jump_type" to item.jump_type)
                }
                FeedType.H5.value->{
                    WebViewActivity.launch(context, item.item_raw.sid)
                }

                // Unlike articles, every non-recommended source goes to the game tab video screen
                // instead of being logged.
                FeedType.VIDEO.value -> {
                    if (item.item_raw.source == FeedsSource.FeedsSourceRecommend.value) {
                        DetailVideoActivity.launch(context, item.item_raw.iid, item.item_raw.vedioID)

                    } else {
                        GameTabVideoActivity.start(context, item.item_raw.iid, item.item_raw.vedioID,"")
                    }

                }
                else -> logger.info("not support: jump_type=${item.jump_type}")
            }
        }
    }
}
