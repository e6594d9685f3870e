/*
 * Posts new comments and replies for one piece of content and shows its praise button and comment
 * count. request() has to run before sending, since send does nothing while iid is empty. replyTo
 * stores the comment and target the list chose, and send reads them. A reply goes to that comment
 * and on success runs the list's callback, while a plain comment is announced to the moment
 * service and, through EventBus, to the list. The sending flag allows only one post in flight.
 */
package com.tencent.wegame.comment

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.homepage.PraiseButtonController
import com.tencent.wegame.homepage.PraiseParam
import com.tencent.wegame.homepage.PraiseResponse
import com.tencent.wegame.service.business.MomentServiceProtocol
import com.tencent.wegame.service.business.ReportTypes
import lib.base.service.core.ServiceManager
import lib.common.base.viewcontroller.ViewController
import org.greenrobot.eventbus.EventBus
import retrofit2.Call

/**
 * The comment input under a comment list: the text field, the praise button, the list's comment
 * count (a tap scrolls the page to the comments) and the send button. A sent comment is posted
 * to the content that request() names; once the server has it, a CommentEvent (position 1, action 1) tells the list, which shows it on top and counts it, and
 * the moment module tells the feeds (their cards count it). After replyTo the next text sent is a
 * reply to that comment instead. Sending needs a signed-in user; without one the login page opens.
 */
open class CommentInputBar : ViewController(), CommentRequester {

    private var sharerUin = 0
    private var iid = ""
    private var contentType = ReportTypes.ContentType.UNKNOW
    private var gameId = 0
    /**
     * When false the whole bar is hidden; showState applies it.
     */
    private var inputVisible = true
    private var commentCount = 0
    /**
     * True from the request until its answer, so taps on send in between are dropped.
     */
    private var sending = false
    private var praiseButton: PraiseButtonController? = null
    /**
     * Non-null from replyTo until a reply is posted; it decides whether send posts a reply.
     */
    private var replyComment: CommentBean.CommentItem? = null
    /**
     * The reply's target: the given reply, or the comment itself when none was given.
     */
    private var replyTarget: CommentBean.CommentItem? = null
    private var onReplyPosted: Runnable? = null

    override fun initView() {
        super.initView()
        setContentView(R.layout.comment_input_bar)
        // contentView exists only after setContentView, so the lookups come after it.
        contentView.findViewById<View>(R.id.comment_send).setOnClickListener { send() }
        contentView.findViewById<View>(R.id.comment_count).setOnClickListener { scrollToComment() }
        // showState needs the view, so earlier setCommentCount or setInputVisible calls take
        // effect here.
        showState()
    }

    /**
     * Scrolls the page to its comment list; the page that has one says how.
     */
    open fun scrollToComment() {
    }

    fun setInputEnabled(enabled: Boolean) {
        // Before initView contentView is null and the call does nothing.
        contentView?.findViewById<View>(R.id.comment_input)?.isEnabled = enabled
        contentView?.findViewById<View>(R.id.comment_send)?.isEnabled = enabled
    }

    /**
     * The content's praises (greatNum; canGreat 1 while the user has not praised it) on the praise
     * button, which praises the content that request() named, and its comment count.
     */
    fun setPraiseInfo(greatNum: Int, canGreat: Int, commentCount: Int) {
        // The first call builds the button and attaches it at praise_stub; later calls reuse it.
        val button = praiseButton ?: object : PraiseButtonController() {
            override fun getBusinessType(): ReportTypes.ContentType = contentType
            // A subclass's praiseCall is used when it returns a request; null falls back to the
            // controller's own.
            override fun praiseCall(param: PraiseParam) = this@CommentInputBar.praiseCall(param) ?: super.praiseCall(param)
        }.also {
            praiseButton = it
            addChildController(it, R.id.praise_stub)
        }
        // canGreat 1 means not yet praised, so the button gets false; any other value counts as
        // praised.
        button.setPraiseInfo(iid, greatNum, canGreat != 1)
        setCommentCount(commentCount)
    }

    /** The request of a praise where the content's praises go elsewhere; null: the praise service's. */
    open fun praiseCall(param: PraiseParam): Call<PraiseResponse>? = null

    fun setInputVisible(visible: Boolean) {
        inputVisible = visible
        showState()
    }

    /**
     * The content comments are posted to: its id (iid), its author, kind and game.
     */
    fun request(sharerUin: Int, iid: String, type: ReportTypes.ContentType, gameId: Int = 0) {
        this.sharerUin = sharerUin
        this.iid = iid
        this.contentType = type
        this.gameId = gameId
    }

    override fun replyTo(comment: CommentBean.CommentItem, reply: CommentBean.CommentItem?, onPosted: Runnable) {
        replyComment = comment
        // Without a reply the comment itself is the target, so reply_id and reply_to point at the
        // comment.
        replyTarget = reply ?: comment
        onReplyPosted = onPosted
        // With no view yet the reply state is still kept; only the hint and focus are skipped.
        val input = contentView?.findViewById<EditText>(R.id.comment_input) ?: return
        input.hint = input.context.getString(R.string.comment_reply_hint, replyTarget?.nick ?: "")
        input.requestFocus()
    }

    override fun setCommentCount(count: Int) {
        commentCount = count
        showState()
    }

    private fun showState() {
        // Without a view the values stay stored and are shown when initView calls this.
        val view = contentView ?: return
        view.visibility = if (inputVisible) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.comment_count).text =
            view.context.getString(R.string.comment_count_text, commentCount)
    }

    private fun send() {
        val input = contentView.findViewById<EditText>(R.id.comment_input)
        val text = input.text.toString().trim()
        // Blank or whitespace-only text, no content to post to, or a post already in flight:
        // nothing happens.
        if (text.isEmpty() || iid.isEmpty() || sending) {
            return
        }
        if (!LoginHelper.isLoggedIn()) {
            LoginHelper.openLoginPage(activity)
            return
        }
        val request = PostReplyCommentRequest()
        request.topicid = iid
        request.topic_owner = sharerUin.toString()
        request.content_ = text
        request.real_gameid = gameId
        // The same app id the comment lists ask with.
        request.appid = 103
        // Copied before the request, so a replyTo during the request does not change how this
        // answer is handled.
        val comment = replyComment
        val onPosted = onReplyPosted
        // Only a reply sets cmt_id, reply_id and reply_to; a plain comment leaves them unset.
        if (comment != null) {
            request.cmt_id = comment.id
            request.reply_id = replyTarget?.id
            request.reply_to = replyTarget?.ownerId
        }
        sending = true
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.COMMENT_LIST)
            .create(PostCommentProtocol::class.java).postComment(request)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<PostReplyCommentResponseNew> {
            override fun onSuccess(call: Call<PostReplyCommentResponseNew>, data: PostReplyCommentResponseNew) {
                sending = false
                val posted = data.data
                // A non-zero result or missing data counts as failure, and the text stays in the
                // input for another try.
                if (data.result != 0 || posted == null) {
                    NetErrorToast.show(data.errMsg ?: "")
                    return
                }
                input.setText("")
                // A reply restores the normal hint and hands over to the list's callback; it posts
                // no CommentEvent and no moment event.
                if (comment != null) {
                    replyComment = null
                    input.setHint(R.string.comment_input_hint)
                    onPosted?.run()
                    return
                }
                ServiceManager.getService(MomentServiceProtocol::class.java)
                    .postCommentEvent(mapOf("iid" to iid, "optype" to "1"))
                val item = CommentBean.CommentItem()
                item.id = posted.cmt_id
                // Falls back to the sent text when the answer carries no content.
                item.content = posted.content ?: text
                item.nick = posted.owner_info?.nick_name
                item.faceUrl = posted.owner_info?.header_url
                // Seconds, matching CommentItem.time.
                item.time = System.currentTimeMillis() / 1000
                EventBus.getDefault().post(CommentListController.CommentEvent(1, 1, iid, item))
            }

            override fun onFailure(call: Call<PostReplyCommentResponseNew>, code: Int, msg: String, t: Throwable) {
                // The flag is cleared on both paths, so a failure does not block later sends.
                sending = false
                NetErrorToast.show(msg)
            }
        })
    }
}
