/*
 * Runs the screen for writing and sending a moment post. Query parameters on the intent URI set
 * the game id, preset image paths, topics and category, and then the views are wired to one
 * PublishEditPresent, which holds the text, photo, video, topic, vote and type state. When the
 * user publishes, the code checks the network and the input, builds a MomentSender from the
 * presenter's state and passes it with the media to a PublishSender. A loading dialog is shown for
 * non-video posts and a progress dialog for video posts, and dismissing either one cancels a send
 * that is still running. The back button and back key are intercepted, so unsaved content brings
 * up a confirm-exit dialog.
 */
package com.tencent.wegame.publish.moment

import android.content.DialogInterface
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.gson.Gson
import com.sunhapper.x.spedit.view.SpXEditText
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.ui.DialogBuilder.AlertDialogBuilder
import com.tencent.wegame.core.ui.LoadingDialog
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.ui.ProgressDialog
import com.tencent.wegame.eventbus.EventBus
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.view.ClickListener
import com.tencent.wegame.publish.PublishModule
import com.tencent.wegame.publish.R
import com.tencent.wegame.publish.common.present.PublishEditPresent
import com.tencent.wegame.publish.moment.type.GameCategoryApi
import com.tencent.wegame.publish.moment.type.GetGameMomentCategoryTagResult
import com.tencent.wegame.publish.moment.type.Param
import com.tencent.wegame.publish.upload.PublishCallback
import com.tencent.wegame.publish.upload.PublishSender
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import app.request.log.Logger
import com.tencent.wegame.core.util.CollectionUtils
import lib.base.framework.util.NetworkUtil
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import retrofit2.Call
import java.io.File
import java.util.Properties

class PublishMomentActivity : BaseActivity() {

    /**
     * Created in initViews. Most calls use it null-safely, but hasDraft and onKeyDown dereference
     * it directly, so they depend on initViews having run.
     */
    private var presenter: PublishEditPresent? = null
    /**
     * Each dialog is created lazily on first use and reused by later publish attempts. Both are
     * dropped in onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null
    private var progressDialog: ProgressDialog? = null
    private val TAG = "PublishMomentActivity"
    /**
     * Replaced on every publish call after the previous sender is cancelled. The dismiss listeners
     * of both dialogs read it to cancel an in-flight send.
     */
    private var publishTask: PublishSender? = null

    /**
     * Stays -1 when the intent has no data URI. parseIntentParams sets it to 0 when the URI lacks
     * game_id.
     */
    private var gameId = -1
    /**
     * Both lists are filled once from intent JSON and handed by reference to the presenter's photo
     * and topic setup.
     */
    private val imagePaths = ArrayList<String>()
    private val topics = ArrayList<String>()

    /**
     * hasCategoryInfo needs both values to be non-empty. They stay empty when the query parameters
     * are absent.
     */
    private var gameCategoryId: String = ""
    private var categoryName: String = ""

    /**
     * Exposes TAG for logging from inside the anonymous PublishCallback.
     */
    fun getTag() = TAG

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.wg_publish_moment)
        // Must run before initViews, which passes gameId, imagePaths and topics into the presenter
        // setups.
        parseIntentParams()
        initViews()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    /**
     * Sends a trace event with the new post id and the current gameId. It is called only from the
     * publish success callback.
     */
    private fun reportContentId(content_id: String) {
        ServiceManager.getService<ReportServiceProtocol>(ReportServiceProtocol::class.java!!).apply {
            traceEvent(context, "14008008", Properties().apply {
                put("content_id", content_id)
                put("gameid", gameId)
            })
        }
    }

    /**
     * Picks the dialog by post type. Both dialogs share a title and a dismiss rule: if the sender
     * is still sending when the dialog goes away, including the dismissal in onDestroy, the send
     * is cancelled.
     */
    private fun showLoadingDialog(isVideoPublish: Boolean) {

        if (!isVideoPublish) {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(this)
                // An outside tap must not dismiss the dialog, because dismissal would cancel the
                // upload.
                loadingDialog!!.setCanceledOnTouchOutside(false)
                loadingDialog!!.setTitle(AppInfo.getString(R.string.publish_moment_activity_6))
                loadingDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
                    if (publishTask != null && publishTask!!.sending) {
                        publishTask!!.cancel()
                    }
                })
            }
            loadingDialog!!.show()
        } else {
            if (progressDialog == null) {
                progressDialog = ProgressDialog(this)
                progressDialog!!.setCanceledOnTouchOutside(false)
                progressDialog!!.setTitle(AppInfo.getString(R.string.publish_moment_activity_6))
                progressDialog!!.setOnDismissListener(DialogInterface.OnDismissListener {
                    if (publishTask != null && publishTask!!.sending) {
                        publishTask!!.cancel()
                    }
                })
            }
            progressDialog!!.show()
        }
    }

    /**
     * When the intent supplied both a category id and a name, they go straight to the presenter.
     * Otherwise the game's category tags are fetched, and setupMomentType runs only if that list
     * is non-empty, still passing the current gameCategoryId and categoryName.
     */
    private fun loadCategoryTags() {
        if (!hasCategoryInfo()) {

            val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
            val categoryApi = protocol.create<GameCategoryApi>(GameCategoryApi::class.java)

            val user_id = ServiceManager.getService<SessionServiceProtocol>(SessionServiceProtocol::class.java!!).userId()
            var game_ids = ArrayList<String>()
            game_ids.add(gameId.toString())
            // The request carries a one-element list holding the game id as a string, so gameId
            // 123 becomes ["123"].
            val call = categoryApi.fetchCategories(Param(user_id, game_ids, 1, 1))

            NetworkRequestHelper.execute<GetGameMomentCategoryTagResult>(
                call,
                CachePolicy.CacheThenNetwork,
                object : ResponseCallback<GetGameMomentCategoryTagResult> {
                    override fun onSuccess(call: Call<GetGameMomentCategoryTagResult>, response: GetGameMomentCategoryTagResult) {
                        if (response.gameMomentCategoryTagList.size > 0) {
                            presenter?.setupMomentType(gameId.toString(), gameCategoryId, categoryName)
                        }
                    }

                    // Failures are ignored, and setupMomentType is then never called for this
                    // screen.
                    override fun onFailure(call: Call<GetGameMomentCategoryTagResult>, errCode: Int, errMsg: String, t: Throwable) {
                    }
                },
                GetGameMomentCategoryTagResult::class.java!!,
                NetworkRequestHelper.buildCacheKey(call.request(), "")
            )
        } else {
            presenter?.setupMomentType(gameId.toString(), gameCategoryId, categoryName)
        }
    }

    /**
     * Hides the dialogs but keeps the instances for the next attempt.
     */
    private fun dismissDialogs() {
        if (loadingDialog != null)
            loadingDialog!!.dismiss()
        if (progressDialog != null)
            progressDialog!!.dismiss()
    }

    /**
     * Also clears the references, so any later showLoadingDialog would build new dialogs.
     */
    private fun releaseDialogs() {
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * Builds the presenter around the root, scroll view and editor first, because every setup
     * below calls into it. The same title EditText is shared by the video, photo and counter
     * setups.
     */
    private fun initViews() {
        initToolbar()

        val rlRoot = findViewById<FrameLayout>(R.id.fl_emotionview_main)
        val scrollView = findViewById<ScrollView>(R.id.contentScroll)
        val contentEditView = findViewById<SpXEditText>(R.id.edit_content)
        presenter = PublishEditPresent(this@PublishMomentActivity, rlRoot, scrollView, contentEditView)

        presenter?.apply {
            setupVideoPresent(
                findViewById(R.id.video_item),
                findViewById<EditText>(R.id.edit_title),
                findViewById(R.id.edit_title_divider)
            )
        }
        presenter?.apply {
            setupPhotoPresent(
                findViewById(R.id.photo_grid),
                findViewById<EditText>(R.id.edit_title),
                imagePaths
            )
        }
        presenter?.apply {
            setupRemainingCounter(
                findViewById<EditText>(R.id.edit_title),
                findViewById(R.id.edit_content)
            )
        }
        presenter?.apply {
            setupTopicPresent(
                findViewById(R.id.select_topic),
                this@PublishMomentActivity.topics
            )
        }
        presenter?.apply {
            setupVotePresent(
                findViewById(R.id.select_vote),
                findViewById(R.id.select_vote_layout),
                gameId
            )
        }

        // Must come after the presenter exists. Both branches call presenter?.setupMomentType,
        // which would do nothing while the presenter is null.
        loadCategoryTags()

        findViewById<EditText>(R.id.edit_title).paint.isFakeBoldText = true
    }

    private fun initToolbar() {
        val tv = findViewById<TextView>(R.id.action_bar_title)
        tv.text = AppInfo.getString(R.string.publish_moment_activity)
        // handleExit returns true only when it has shown the exit dialog. Otherwise the screen
        // finishes at once.
        findViewById<TextView>(R.id.back).setOnClickListener {
            if (!handleExit()) {
                finish()
            }
        }

        val btPublish = findViewById<TextView>(R.id.commit_publish)
        btPublish.setOnClickListener(object : ClickListener() {
            override fun onClicked(v: View) {
                // When PublishModule.isCheckMoment is set and PublishModule.isMomentWhite is not,
                // the check dialog is shown and nothing is sent.
                if (PublishModule.isCheckMoment
                    && !PublishModule.isMomentWhite
                ) {
                    PublishModule.showCheckDialog(context)
                } else {
                    publish()
                }
            }
        })
    }

    /**
     * A back press is consumed while the keyboard is showing, and also when the exit dialog is
     * shown. Only otherwise does the default handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (presenter?.isKeyboardShowing!!) {
                return true
            }

            if (handleExit()) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true exactly when a draft exists and the dialog is up, which tells callers not to
     * finish.
     */
    private fun handleExit(): Boolean {
        var ignore = false
        if (hasDraft()) {
            ignore = true
            showExitDialog()
        }

        return ignore
    }

    private fun hasDraft(): Boolean {
        return presenter!!.hasUnsavedContent()
    }

    private fun getContentText(): String {
        val edit = findViewById<SpXEditText>(R.id.edit_content)
        return edit.text.toString()
    }

    private fun getTitleText(): String {
        val edit = findViewById<EditText>(R.id.edit_title)
        return edit.text.toString()
    }

    /**
     * The checks run in a fixed order. The length limit applies to every post, any photo or topic
     * selection passes at once, then come the video rules, a vote card passes, and plain text
     * comes last. For example, three photos with empty text pass, while text of only spaces fails
     * the empty check.
     */
    private fun isInputValid(): Boolean {

        val text = getContentText().trim()
        // Only the trimmed length is compared with max_length_count, so surrounding whitespace
        // doesn't count.
        if (text.length > context.resources.getInteger(
                R.integer.max_length_count
            )
        ) {
            NetErrorToast.show(AppInfo.getString(R.string.publish_moment_activity_1))
            return false
        }

        // A non-empty selection passes without any check of the title, video or text.
        if (!CollectionUtils.isEmpty(presenter?.selectedTopicsOrPhotos)) {
            return true
        }

        val videoPresent = presenter?.videoTitle
        if (!TextUtils.isEmpty(videoPresent)) {
            // videos larger than 300 MB are rejected
            val f = File(videoPresent!!)
            // The limit is 314,572,800 bytes, and a file of exactly that size passes. File.length
            // returns 0 for a path that doesn't exist, so such a path passes this check.
            if (f.length() > 300 * 1024 * 1024) {
                NetErrorToast.show(AppInfo.getString(R.string.video_bean_item_1))
                return false
            }

            val title = getTitleText()
            // The title is measured untrimmed and must be 5 to 25 characters inclusive. "abcd"
            // fails, "abcde" passes, and spaces count.
            if (title.length < 5 || title.length > 25) {
                NetErrorToast.show(AppInfo.getString(R.string.publish_moment_activity_2))
                return false
            }
            return true
        }

        // A vote card alone is enough to post with empty text.
        if (presenter?.voteCard != null) {
            return true
        }

        if (TextUtils.isEmpty(text)) {
            NetErrorToast.show(AppInfo.getString(R.string.publish_moment_activity_3))
            return false
        }

        // This is reached when the text is non-empty but presenter.isContentBlank() reports it
        // blank. The message shown is publish_has_only_topic.
        if (presenter != null && presenter!!.isContentBlank()) {
            NetErrorToast.show(getString(R.string.publish_has_only_topic))
            return false
        }

        return true
    }

    private fun hasCategoryInfo(): Boolean {
        return !TextUtils.isEmpty(categoryName) && !TextUtils.isEmpty(gameCategoryId)
    }

    /**
     * Every value comes from query parameters on the intent's data URI. A non-numeric game_id
     * throws before gameId is assigned, so gameId stays -1 and both lists are skipped. Bad JSON in
     * img_paths or topics only logs and leaves that list empty. The category values are read
     * outside the try and are always applied.
     */
    private fun parseIntentParams() {
        if (intent.data != null) {
            try {
                val game_id = intent.data!!.getQueryParameter("game_id")
                // A missing game_id gives 0, which is distinct from the -1 used when there is no
                // URI.
                gameId = if (game_id != null) Integer.valueOf(game_id) else 0
                val img_paths = intent.data!!.getQueryParameter("img_paths")
                try {
                    if (!TextUtils.isEmpty(img_paths)) {
                        // Expects a JSON array string, such as ["a.jpg","b.jpg"], parsed into a
                        // raw ArrayList.
                        imagePaths.addAll(Gson().fromJson<ArrayList<String>>(img_paths, ArrayList::class.java))
                        Logger.info(TAG, "parseParam $img_paths")
                    }
                } catch (th: Throwable) {
                    Logger.logThrowable(th)
                }

                val topicsSet = intent.data!!.getQueryParameter("topics")
                try {
                    if (!TextUtils.isEmpty(topicsSet)) {
                        topics.addAll(Gson().fromJson<ArrayList<String>>(topicsSet, ArrayList::class.java))
                        Logger.info(TAG, "parseParam $topics")
                    }
                } catch (th: Throwable) {
                    Logger.logThrowable(th)
                }

            } catch (th: Throwable) {
                Logger.logThrowable(th)
            }

            gameCategoryId = intent.data!!.getQueryParameter("game_category_id") ?: ""
            categoryName = intent.data!!.getQueryParameter("category_name") ?: ""
        }
    }

    /**
     * The network check comes first. The old sender is cancelled and replaced before validation,
     * so even an attempt that fails validation stops an earlier send.
     */
    private fun publish() {

        if (!NetworkUtil.isNetworkAvailable(this)) {
            NetErrorToast.show(AppInfo.getString(R.string.no_net_work_2))
            return
        }

        if (publishTask != null) {
            publishTask!!.cancel()
        }

        publishTask = PublishSender()

        if (!isInputValid()) {
            return
        }

        Logger.info(TAG, "publish start")
        // Reported before the send, so every attempt that passes validation is counted, not only
        // successful ones.
        reportPublishEvent()

        val user_id = ServiceManager.getService<SessionServiceProtocol>(SessionServiceProtocol::class.java!!).userId()
        // An empty path means a non-video post. That decides the dialog type and whether
        // onProgress updates anything.
        val videoPath = presenter?.videoTitle ?: ""
        val text = getContentText()
        val topicBeans = presenter?.topics ?: ArrayList()
        val voteCard = presenter?.voteCard
        val momentType = presenter?.momentType
        // Bundles the text, game, topics, vote and type. It goes to PublishSender.publish as its
        // wrapper argument alongside the media paths.
        val wrapper = MomentSender(
            this,
            user_id,
            text,
            gameId,
            topicBeans,
            voteCard,
            momentType
        )
        val isVideoPublish = !TextUtils.isEmpty(videoPath)

        showLoadingDialog(isVideoPublish)
        // Falls back to an empty list when the presenter is null.
        val presenterTag = presenter?.selectedTopicsOrPhotos ?: ArrayList<String>()
        publishTask!!.publish(
            this,
            presenterTag,
            videoPath,
            getTitleText(),
            presenter?.videoDuration ?: 0,
            wrapper,
            object : PublishCallback {
                // Order on success: toast, post "PublishMomentSuccess" on the EventBus for other
                // listeners, hide the dialogs, report the new id, then close the screen.
                override fun onSuccess(new_iid: String) {
                    Logger.info(getTag(), "publish success new_iid:$new_iid")
                    NetErrorToast.show(AppInfo.getString(R.string.publish_moment_activity_4))
                    EventBus.getInstance().post("PublishMomentSuccess")
                    dismissDialogs()
                    reportContentId(new_iid)
                    finish()
                }

                override fun onError(code: Int, msg: String) {
                    Logger.warn(getTag(), "publish failed code:$code, msg:$msg")
                    // Uses a generic failure string when the error message is empty. The screen
                    // stays open, so the user can retry.
                    NetErrorToast.show(if (TextUtils.isEmpty(msg)) AppInfo.getString(R.string.publish_moment_activity_5) else msg)
                    dismissDialogs()
                }

                // Progress is shown only for video posts. The max is reset to total on each call,
                // and the label is the raw progress value with a percent sign, so 40 becomes "40%"
                // whatever total is.
                override fun onProgress(progress: Int, total: Int) {
                    Logger.warn(getTag(), "progress progress:$progress, total:$total")
                    if (isVideoPublish) {
                        if (progressDialog != null)
                            progressDialog!!.setMax(total)
                        if (progressDialog != null)
                            progressDialog!!.setProgress(progress, progress.toString() + "%")
                    }
                }
            })
    }

    /**
     * The type follows the same priority as isInputValid: image if anything is selected, otherwise
     * video with its cover path, otherwise text. A post that has only a vote card is therefore
     * reported as text.
     */
    private fun reportPublishEvent() {
        val prop = Properties()
        prop.setProperty("position", "1")
        if (!CollectionUtils.isEmpty(presenter?.selectedTopicsOrPhotos)) {
            prop.setProperty("type", "image")
        } else if (!TextUtils.isEmpty(presenter?.videoTitle)) {
            prop.setProperty("type", "video")
            prop.setProperty("video_source", presenter!!.videoCoverPath)
        } else {
            prop.setProperty("type", "text")
        }

        val report = ServiceManager.getService<ReportServiceProtocol>(ReportServiceProtocol::class.java!!)
        report.traceEvent(this, "14001013", prop)
    }

    /**
     * The presenter is released first, then the dialogs. Dismissing a dialog here runs its
     * listener, which cancels a sender that is still sending.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.release()
        }
        releaseDialogs()
    }

    /**
     * Hides the keyboard before showing the dialog. The positive button closes the dialog and
     * finishes the screen, discarding the draft. The close listener only dismisses the dialog, so
     * the user stays on the page.
     */
    private fun showExitDialog() {
        presenter?.hideKeyboard()

        val builder = AlertDialogBuilder(context)
        builder.setPositiveText(AppInfo.getString(R.string.ok))

        builder.setTitle(AppInfo.getString(R.string.publish_moment_activity_7))
        builder.setMessage(AppInfo.getString(R.string.publish_moment_activity_8))
        builder.setPositiveListener(object : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, which: Int) {
                builder.dismiss()
                finish()
            }
        })
        builder.setCloseListener(CloseDialogListener(builder))
        builder.show()
    }
}
