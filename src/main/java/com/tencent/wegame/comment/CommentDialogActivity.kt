/*
 * Shows the comments of one message in a dialog-style activity, with an input bar, bottom-only
 * load-more and a reload after login. Arguments come from the launch Uri's query parameters or,
 * without a Uri, from intent extras. initContent sets the layout, then initViews parses the
 * arguments, sets up the list controller and input bar, and fetches the first page;
 * initAuthMonitor then subscribes to auth events. Each finished load stops the loading spinner and
 * allows further loads only while more data exists.
 */
package com.tencent.wegame.comment

import android.annotation.SuppressLint
import com.tencent.gpframework.bidiswipe.BidiSwipeRefreshLayout
import com.tencent.wegame.core.AuthMonitor
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.service.business.ReportTypes
import com.tencent.wglogin.wgauth.AuthEvent
import com.tencent.wglogin.datastruct.AuthState
import e.r.a0.log.AppLog
import com.tencent.gpframework.viewcontroller.sponsor.LoadMoreSponsor
import kotlinx.android.synthetic.main.activity_comment_dialog.*

class CommentDialogActivity : BaseActivity() {

    /**
     * 消息所属的大分类一级
     */
    private var dialogType: Int = 0
    /**
     * 消息id
     */
    private lateinit var iid: String
    /**
     * 作者id
     */
    private lateinit var uid: String

    // Total comment count; passed to the list controller and shown on the input bar.
    private var commentNum: Int = 0

    // Hot comment count; passed to the list controller together with commentNum.
    private var hotCommentNum: Int = 0

    private lateinit var authMonitor: AuthMonitor

    // Input bar controller; also handed to the list controller in setArgument.
    private var inputView: CommentInputBar = CommentInputBar()

    private lateinit var mGameId: String

    // List controller that owns the recycler view; it is reloaded after login and paged by
    // mLoadMoreSponsor.
    private var containerVc: CommentListController = CommentListController()

    // A Uri wins: when intent.data is non-null, only its query parameters are read, and missing
    // ones become empty strings or 0. Extras are read only when there is no Uri.
    private fun parseIntent() {
        intent.run {
            intent.data?.let {
                iid = it.getQueryParameter("iid") ?: ""
                uid = it.getQueryParameter("uid") ?: ""
                commentNum = it.getQueryParameter("comment_num")?.toInt() ?: 0
                hotCommentNum = it.getQueryParameter("hot_comm_num")?.toInt() ?: 0
                dialogType = it.getQueryParameter("type")?.toInt() ?: 0
                mGameId = it.getQueryParameter("gameId") ?: ""
            } ?: run {
                iid = getIntent().getStringExtra("iid") ?: ""
                // A missing extra defaults to an empty string, like iid and gameId.
                uid = getIntent().getStringExtra("uid") ?: ""
                commentNum = getIntent().getIntExtra("comment_num", 0)
                hotCommentNum = getIntent().getIntExtra("hot_comm_num", 0)
                dialogType = getIntent().getIntExtra("type", 0)
                mGameId = getIntent().getStringExtra("gameId") ?: ""
            }
        }
    }

    // Reloads every list in the controller; called when a login is created.
    private fun reloadData() {
        containerVc.refreshAll()
    }

    /**
     * auth创建时重新加载数据
     */
    private fun initAuthMonitor() {
        // Released in onDestroy.
        authMonitor = CoreContext.createAuthMonitor()
        authMonitor.setAuthListener(object : AuthMonitor.AuthListener {
            override fun onAuthEvent(authInfo: AuthEvent?) {
                // A null event gives a null state, which falls to the empty branch.
                when (authInfo?.state) {
                    AuthState.AUTH_CLEARED -> handleAuthCleared()
                    AuthState.AUTH_CREATED -> reloadData()
                    else -> {}
                }
            }
        })
    }

    private fun handleAuthCleared() {
    }

    private fun initViews() {
        parseIntent()
        dialog_close.setOnClickListener { activity.finish() }
        // The raw type number is mapped to a content type once and shared by the list controller
        // and the input bar.
        val  dType = ReportTypes.ContentType.fromType(dialogType)
        // Must follow parseIntent, because these arguments come from the fields it fills.
        containerVc.setArgument(dType, uid, iid, inputView, CommentListController.CommentMode.DIALOG, mGameId)
        containerVc.setCounts(hotCommentNum, commentNum)
        // Created at once, so that the first loadMore below finds the lists.
        addPresenter(containerVc, R.id.viewStub)
        addViewController(inputView, R.id.viewstub_input)
        inputView.setInputVisible(true)

        // The author id becomes a number: "123" gives 123, while "" or "abc" gives 0.
        val sharerUin = if (uid.isNullOrEmpty()) 0 else uid.toIntOrNull() ?: 0
        // An empty or non-numeric gameId becomes 0 instead of failing.
        inputView.request(sharerUin, iid, dType, mGameId.toIntOrNull() ?: 0)
        inputView.setCommentCount(commentNum)
        // Pulling at the top does nothing; only a pull at the bottom loads more.
        refreshLayout.setRefreshEnabled(false)
        refreshLayout.setLoadEnabled(true)
        refreshLayout.setOnRefreshListener(object : BidiSwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
                // The field is read when the pull happens, so this uses the sponsor assigned
                // below.
                mLoadMoreSponsor.loadMore()
            }
        })
        // The sponsor pages containerVc and reports each finished load to onLoadFinished.
        mLoadMoreSponsor = object : LoadMoreSponsor(containerVc) {
            override fun onLoadMoreFinished(isDataSuccess: Boolean, hasMore: Boolean) {
                onLoadFinished(isDataSuccess, hasMore)
            }
        }
        // The first page is fetched here, without a user pull.
        mLoadMoreSponsor.loadMore()
    }

    // Assigned in initViews; reading it before then throws.
    lateinit var mLoadMoreSponsor: LoadMoreSponsor

    // Runs after every load-more. The spinner stops, and hasMore decides whether the user can pull
    // again; for example, false on the last page disables loading. isDataSuccess is not used.
    fun onLoadFinished(isDataSuccess: Boolean, hasMore: Boolean) {
        refreshLayout?.setLoading(false)
        refreshLayout?.setLoadEnabled(hasMore)
    }

    // Returns true for an empty list, or when the first laid-out child sits at offset 0.
    // getChildAt(0) is the first attached child, not necessarily item 0. With no adapter and no
    // child, the result is false.
    override fun isContentAtTop(): Boolean {
        val child = containerVc.recyclerView.getChildAt(0)
        if (containerVc.recyclerView.adapter != null && containerVc.recyclerView.adapter!!.itemCount == 0) {
            return true
        }
        return child != null && child.top == 0
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops auth callbacks once the activity is destroyed.
        authMonitor.release()

    }

    @SuppressLint("ResourceType")
    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_comment_dialog)
        initViews()
        initAuthMonitor()
    }

    companion object {
        init {
            AppLog.TaggedLogger(
                    "CommentDialogActivity",
                    "CommentDialogActivity"
            )
        }
    }
}
