/*
 * Shows the detail page of a single post: its text, its pictures and its vote list. It also drives
 * share data, like state and comment counts for the full-screen image viewer. The fragment's
 * bindFeed parses the feed, then hands the picture list and counters to the inner
 * PostDetailPresenter, which forwards them to PicListHolder and on to PicListAdapter. The
 * presenter also registers for comment events on the EventBus and for praise changes in
 * PraiseManager while resumed, routing both into the same adapter. The adapter's counters are the
 * state that its click handlers, these event callbacks and the image viewer all read and change.
 */
package com.tencent.wegame.moment.fmmoment

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.eventbus.Topic
import com.tencent.wegame.core.util.JumpHelper
import com.tencent.wegame.core.appbase.ItemCallbacks
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.view.WGRefreshWidget
import com.tencent.wegame.emoji.EmojiHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.framework.moment.praise.PraiseListener
import com.tencent.wegame.framework.moment.praise.PraiseManager
import com.tencent.wegame.framework.moment.span.SpanTouchListeners
import com.tencent.wegame.framework.resource.DefaultImage
import com.tencent.wegame.moment.LayoutResourceIds
import com.tencent.wegame.moment.MomentResourceIds
import com.tencent.wegame.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.helper.FeedHelper
import com.tencent.wegame.moment.fmmoment.helper.LikeEventCallback
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.ImageForm
import com.tencent.wegame.moment.fmmoment.report.FeedExposeReporter
import com.tencent.wegame.moment.fmmoment.span.FeedSpanBuilder
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.createVoteListView
import com.tencent.wegame.moment.util.JsonHelper
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.wegame.photogallery.ImageWatchInfo
import com.tencent.wegame.photogallery.ImageWatchListener
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.android.synthetic.main.item_moment_post_detail.view.*
import lib.base.framework.util.NetworkUtil
import lib.base.framework.view.list.HistoryListPresenter
import lib.base.framework.view.list.HistoryPresenterBase
import lib.base.service.core.ServiceManager

class PostDetailFragment : BaseDetailFragment() {
    private val presenter: PostDetailPresenter = PostDetailPresenter()

    private var picRecyclerView: RecyclerView? = null
    private var gameId: String? = null

    /**
     * Must run after setContentView, because both the presenter stub and the vote list are looked
     * up inside contentView.
     */
    private fun initViews() {
        addChildController(presenter, MomentViewIds.view_post_pics_stub)
        picRecyclerView = createVoteListView(context, contentView)
    }

    /**
     * The title view stops receiving events before the base pause runs, mirroring the registration
     * done in onResume.
     */
    override fun onPause() {
        contentView.detail_title_view.unregisterEvents()
        super.onPause()
    }

    override fun onCreateContent() {
        super.onCreateContent()

        setContentView(LayoutResourceIds.item_moment_post_detail)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        contentView.detail_title_view.registerEvents()
    }

    /**
     * A feed without data leaves the page unbound. Otherwise the vote list is bound first, then
     * one of two paths follows. When show_flag is not 1, the picture stub is hidden and a warning
     * prompt replaces the text. In both paths the refresh widget in the activity footer is stopped
     * and an exposure event is reported, except that the early return skips that report.
     */
    fun bindFeed(feed: FeedBean?) {
        if (feed?.data == null) {
            return
        }
        bindVotes(picRecyclerView, feed, "lego_scene_detail")

        gameId = feed.game_id.toString()

        // A parse failure of any kind is logged and turned into null, so the text is hidden and no
        // pictures are bound instead of the page failing.
        val feedContent = try {
            JsonHelper.fromJson(feed.data!!, ImageForm::class.java)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        contentView.detail_title_view.bindFeed(feed)
        // Any flag other than 1 takes this path, including 0 and negative values; it returns
        // before text, pictures or share data are set.
        if (feed.show_flag != 1) {
            val stub = contentView.findViewById<View>(MomentViewIds.view_post_pics_stub)
            stub.visibility = View.GONE
            val builder = FeedSpanBuilder(context)
            val text = builder.buildWarningText(MomentConfig.emptyText, feed.prompt)
            FeedHelper.showPromptText(contentView.tv_content, false, text)

            val header = activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)
            if (header != null) {
                val loading = header.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)
                loading?.stopRefresh()
            }
            return
        }
        // The parsed span text feeds the text view, the share token and the share title. A null or
        // empty content only hides the text view, and pictures are still processed.
        if (feedContent != null && !feedContent.content.isNullOrEmpty()) {
            feedContent.contentChar = FeedSpanBuilder.parseForm(feedContent.content
                    ?: "", feedContent, feed)
            EmojiHelper.setEmojiText(context, contentView.tv_content, feedContent.contentChar ?: "")
            contentView.tv_content.setOnTouchListener(SpanTouchListeners.create())
            val text = feedContent.contentChar.toString()
            MomentDetailActivity.updateToken(text)
            MomentDetailActivity.updateShareTitle(AppInfo.getFormattedString(MomentResourceIds.dynamic_wg, AppInfo.getAppName()))
        } else {
            contentView.tv_content.visibility = View.GONE
        }

        val url = feedContent?.image_urls
        val pic = feedContent?.image_sizes
        val pics = ArrayList<PicInfo>()
        // Pictures are built only when there is at least one URL and no more URLs than size
        // entries. For example, 3 URLs with 2 sizes binds no pictures at all.
        if (url != null && pic != null && url.size <= pic.size && url.size > 0) {
            for (index in url.indices) {
                val width = pic.getOrNull(index)?.width ?: 0
                val height = pic.getOrNull(index)?.height ?: 0
                val picUrl = url.getOrNull(index) ?: ""
                pics.add(PicInfo(width, height, picUrl))
            }

            if (!pics[0].url.startsWith("http")) {
                if (pics[0].url.startsWith("//")) {
                    MomentDetailActivity.updateShareRealUrl("https:" + pics[0].url)
                } else {
                    MomentDetailActivity.updateShareRealUrl("https://" + pics[0].url)
                }
            } else {
                MomentDetailActivity.updateShareRealUrl(pics[0].url)
            }
            // A missing owner uid is passed as an empty string. The counters go to the adapter
            // together with gameId, which was set from the feed above.
            presenter.bindPics(pics, feed.iid, feed.owner_info?.uid ?: "",
                    feed.comm_num, feed.hot_comm_num, feed.can_great, feed.great_num)
        }
        val header = activity.findViewById<LinearLayout>(MomentViewIds.loading_moment_detail_footer)
        if (header != null) {
            val loading = header.findViewById<WGRefreshWidget>(MomentViewIds.refreshWidget)
            loading?.stopRefresh()
        }

        FeedExposeReporter.reportEvent("02004004",
                gameId.toString(), feed.iid.toString())
    }

    /**
     * Lives only while the fragment does. Event and praise registration are tied to its
     * resume/pause pair, so callbacks reach the adapter only while the page is visible.
     */
    inner class PostDetailPresenter : HistoryPresenterBase() {
        val picHolder = PicListHolder()
        private val eventListener = CommentEventListener()

        override fun onPause() {
            super.onPause()
            EventBus.getInstance().unregister(this)
            PraiseManager.getInstance().unregister(eventListener)
        }

        override fun onResume() {
            super.onResume()

            // Nested scrolling is turned off so the picture list scrolls with the surrounding
            // detail page rather than on its own.
            attachHolder(picHolder)
            recyclerView.isNestedScrollingEnabled = false

            //register event
            EventBus.getInstance().register(this)
            // Listens only to praise events of type "1", the same type that
            // PicListAdapter.onLikeClick sends.
            PraiseManager.getInstance().register(eventListener, listOf("1"))
        }

        /**
         * Counters are applied to the adapter before pictures are appended. While the holder has
         * not yet created its adapter, the counter update is skipped because of the null-safe
         * call.
         */
        fun bindPics(list: ArrayList<PicInfo>?, iid: String?, authorUid: String, commentNum: Int, hotCommentNum: Int,
                     canGreat: Int, greatNum: Int) {
            picHolder.getAdapter()?.updateData(iid, authorUid, gameId ?: "",
                    commentNum, hotCommentNum, canGreat, greatNum)
            picHolder.addPics(list)
        }

        /**
         * Receives comment events by topic. An optype of "1" adds one comment and any other value
         * subtracts one; a missing or non-string iid or optype makes the cast throw.
         */
        @Topic(topic = "MomentCommentEventEx")
        @Suppress("unused")
        fun onCommentResult(data: Map<String, Any>) {
            val iid = data["iid"] as String
            val optype = data["optype"] as String

            val opt = if ("1" == optype) 1 else -1
            picHolder.getAdapter()?.addCommentNum(opt, iid)
        }

        /**
         * Passes every praise change, whether or not it succeeded, to the adapter, which ignores
         * ids other than its own.
         */
        private inner class CommentEventListener : PraiseListener {
            override fun onPraiseChanged(success: Boolean, event: String, id: String, gotGreat: Boolean, greatNum: Int, eventContext: Map<String, Any?>?) {
                picHolder.getAdapter()?.updateLike(id, gotGreat, greatNum)
            }
        }
    }

    /**
     * Owns the picture list and creates its adapter once, on demand. Until createAdapter runs,
     * getAdapter returns null and callers skip their updates.
     */
    class PicListHolder : HistoryListPresenter() {
        private var adapter: PicListAdapter? = null

        private val pics = ArrayList<PicInfo>()

        override fun createAdapter(): RecyclerView.Adapter<out RecyclerView.ViewHolder> {
            if (adapter == null) {
                // Placeholder ids and counters; the real values arrive later through updateData.
                adapter = PicListAdapter(context, pics, "0", "0","0","0",0,0,0,false)
            }
            return adapter!!
        }

        fun getAdapter(): PicListAdapter? {
            return adapter
        }

        /**
         * Appends rather than replaces, so a second call keeps the earlier pictures as well. A
         * null list changes nothing.
         */
        fun addPics(list: ArrayList<PicInfo>?) {
            if (list != null) {
                pics.addAll(list)
                adapter?.notifyDataSetChanged()
            }
        }
    }

    class PicViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the post id, author, game and like/comment counters used by the image viewer's like
     * and comment buttons. Counters change through updateData, the event callbacks and the click
     * handlers. The context must be a FragmentActivity, because the image watcher is built from it
     * at construction.
     */
    class PicListAdapter(private var context: Context, var mPics: ArrayList<PicInfo>, private var mIid: String, private var mUid: String,  private var mAuthorUid: String,
                         private var gameId: String, var commentNum: Int, private var hotCommentNum: Int, var greatNum: Int, var canGreat: Boolean) : ItemCallbacks<PicInfo, PicViewHolder>(), ImageWatchListener {

        override fun getItemCount() = mPics.size

        /**
         * Kept from the last comment click so that later comment events can refresh the viewer's
         * count.
         */
        private var dataChangeListener: ImageWatchListener.DataChange? = null

        /**
         * Filled from mPics on the first picture tap and reused afterwards.
         */
        private val urls = ArrayList<String>()

        /**
         * 1 means the user may still like the post, and 0 means it is liked. This follows
         * updateData, where likeState is 1 when canGreat is true.
         */
        private var likeState = 0
        private var likeCount = 0

        private var imageWatcher: ImageWatcherController? = ImageWatcherController(context as FragmentActivity)


        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): PicViewHolder {
            val view = LayoutInflater.from(parent!!.context).inflate(LayoutResourceIds.item_moment_post_image, parent, false)
            return PicViewHolder(view)
        }

        /**
         * Toggles the local like state and adjusts the count before the server call. For example,
         * with canGreat true and greatNum 5, likeState starts at 1 and likeCount at 5. A tap moves
         * them to 0 and 6 and reports liked, and a second tap restores 1 and 5. An empty user id
         * is sent as 0.
         */
        override fun onLikeClick(dataChange: ImageWatchListener.DataChange) {
            likeState = if (likeState == 1) 0 else 1
            likeCount = if (likeState == 0) likeCount + 1 else likeCount - 1
            dataChange.updateLike(likeCount, likeState == 0)

            val uidLong = if (mUid.isNotEmpty()) LongConverter.parse(mUid) else 0L
            PraiseManager.getInstance().praise("1", mIid, likeState == 0, !canGreat, greatNum, mapOf("userId" to uidLong), LikeEventCallback())
        }

        /**
         * Without a network it only shows an error toast. Otherwise it opens the comment dialog
         * page through an app-scheme URI carrying the post, author, game and counters.
         */
        override fun onCommentClick(dataChange: ImageWatchListener.DataChange) {
            if (!NetworkUtil.isNetworkAvailable(context)) {
                NetErrorToast.show(context as Activity, AppInfo.getString(MomentResourceIds.moment_detail_article_view_controller))
                return
            }

            dataChange.updateComments(commentNum)
            this.dataChangeListener = dataChange

            val uri = Uri.Builder()
                    .scheme(context.getString(MomentResourceIds.app_page_scheme))
                    .authority("dialog_comment")
                    .appendQueryParameter("gameId", gameId)
                    .appendQueryParameter("iid", mIid)
                    .appendQueryParameter("uid", mAuthorUid)
                    .appendQueryParameter("comment_num", commentNum.toString())
                    .appendQueryParameter("hot_comm_num", hotCommentNum.toString())
                    .appendQueryParameter("type", "5")
                    .build()
            val commentUrl = uri.toString()
            JumpHelper.open(context, commentUrl)
        }

        /**
         * Only the matching post is updated, and only greatNum and canGreat change. likeState and
         * likeCount, which onLikeClick uses, keep their values.
         */
        fun updateLike(iid: String, isLike: Boolean, greatNum: Int) {
            if (iid == this.mIid) {
                this.greatNum = greatNum
                canGreat = !isLike
            }
        }

        /**
         * The opt value is +1 or -1 from the presenter. The viewer is refreshed only if a comment
         * click has stored its listener.
         */
        fun addCommentNum(opt: Int, iid: String) {
            if (iid == this.mIid) {
                commentNum += opt
                dataChangeListener?.updateComments(commentNum)
            }
        }

        /**
         * The current user id is read from the session service here rather than passed in. The
         * local like state is reset from canGreat (1 becomes true), and the count is reset to
         * greatNum.
         */
        fun updateData(iid: String?, authorUid: String, gameId: String, commentNum: Int, hotCommentNum: Int,canGreat: Int,greatNum: Int) {
            this.mIid = iid ?: ""
            this.mAuthorUid = authorUid
            this.gameId = gameId
            this.commentNum = commentNum
            this.hotCommentNum = hotCommentNum
            this.canGreat = canGreat == 1
            this.greatNum = greatNum
            this.mUid = ServiceManager.getService(SessionServiceProtocol::class.java).userId()

            likeState = if (this.canGreat) 1 else 0
            likeCount = greatNum

        }

        override fun onBindViewHolder(holder: PicViewHolder?, position: Int) {
            val picInfo = mPics[position]
            val imageView = holder?.itemView?.findViewById<ImageView>(MomentViewIds.iv_pic)
            val params: LinearLayout.LayoutParams

            // Sizing applies only when both dimensions are positive. A picture narrower than the
            // limit keeps its own pixel size. A wider one is fit to the screen minus 13dp on each
            // side with its aspect ratio kept. For example, if the usable width is 1002, a
            // 2000×1000 picture becomes 1002×501.
            if (picInfo.width > 0 && picInfo.height > 0) {
                if (picInfo.width < getMaxWidth()) {
                    params = LinearLayout.LayoutParams(picInfo.width, picInfo.height)
                    params.setMargins(0, ScreenUtils.dpToPx(11), 0, 0)
                    imageView?.layoutParams = params
                } else {
                    val width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(13) * 2
                    val height = (width * picInfo.height * 1f / picInfo.width).toInt()
                    params = LinearLayout.LayoutParams(width, height)
                    params.setMargins(0, ScreenUtils.dpToPx(11), 0, 0)
                    imageView?.layoutParams = params
                }
            }
            // The URL is rewritten in place in mPics, so later binds and the viewer's URL list see
            // the absolute form.
            if (!picInfo.url.startsWith("http")) {
                //对相对url转绝对url
                if (picInfo.url.startsWith("//")) {
                    picInfo.url = "https:" + picInfo.url
                } else {
                    picInfo.url = "https://" + picInfo.url
                }
            }

            imageView?.let {
                ImageLoader.with(context).load(picInfo.url)
                        .placeholder(DefaultImage.getPlaceholder(context))
                        .error(DefaultImage.getPlaceholder(context))
                        .centerCrop().into(it)
            }

            // Only the tapped position gets its ImageView in the array, and every other index
            // holds null. The watcher receives the tapped index together with the full URL list.
            imageView?.setOnClickListener {
                if (urls.size == 0) {
                    for (pic in mPics) {
                        urls.add(pic.url)
                    }
                }
                imageWatcher?.showWithComments(ImageWatchInfo(greatNum, !canGreat, commentNum), this)
                val array = SparseArray<ImageView>()
                for (i in urls.indices) {
                    if (i == position) {
                        array.put(i, it as ImageView)
                    } else {
                        array.put(i, null)
                    }
                }
                imageWatcher?.showImagesFromViews(position, array, urls)
            }
        }


    }

    /**
     * Mutable so that binding can replace a relative url with its absolute form.
     */
    data class PicInfo(var width: Int, var height: Int, var url: String)

    companion object {

        /**
         * Pictures narrower than this, in pixels, are shown at their reported size, and wider ones
         * are scaled to the screen.
         */
        private var maxWidth = 984

        fun getMaxWidth(): Int {
            return maxWidth
        }
    }
}
