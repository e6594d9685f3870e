/*
 * Fills a video detail layout from a NewsInfoRsp and manages following or unfollowing its author.
 * bindNewsInfo reads its views from the layout set in initView, so it must run after initView. For
 * WeGame authors it shows the second author panel with a follow button. FollowClickListener asks
 * for confirmation before an unfollow and calls queryFollowPerson, which sends the request.
 * FollowCallback then writes the new follow flag back into the same NewsInfoRsp and restyles the
 * button, or shows an error toast. setPageHelper must be called before binding, or the page is
 * never switched to its content state.
 */
package com.tencent.wegame.main.feeds.detail

import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.util.thread.MainThreadPoster
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.ui.DialogBuilder
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.core.jump.JumpHelper
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.framework.common.image.ImageLoader
import com.tencent.wegame.framework.common.router.AppRouter
import com.tencent.wegame.framework.common.page.PageHelper
import com.tencent.wegame.individual.protocol.FollowPersonInfo
import com.tencent.wegame.individual.protocol.FollowPersonParam
import com.tencent.wegame.individual.protocol.FollowPersonProtocol
import com.tencent.wegame.main.feeds.DrawableRes2
import com.tencent.wegame.main.feeds.IdRes2
import com.tencent.wegame.main.feeds.LayoutRes2
import com.tencent.wegame.main.feeds.StringRes
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.google.gson.Gson
import e.r.a0.log.AppLog
import lib.common.base.viewcontroller.ViewController
import lib.base.service.core.ServiceManager
import retrofit2.Call

class FeedsDetailPage : ViewController() {
    /**
     * When this is still null at the end of bindNewsInfo, showContent is skipped.
     */
    private var pageHelper: PageHelper? = null

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()

    }


    override fun initView() {
        super.initView()
        // This layout holds every IdRes2 view that bindNewsInfo looks up, including both author
        // panels.
        setContentView(LayoutRes2.video_detail_info_layout)
    }

    fun setPageHelper(pageHelper: PageHelper) {
        this.pageHelper = pageHelper
    }

    fun bindNewsInfo(info: NewsInfoRsp) {
        val title = contentView.findViewById<TextView>(IdRes2.videoTitle)
        title.text = info.getTitle()

        // An empty or null summary hides the text view. Otherwise the summary is rendered as HTML.
        if( TextUtils.isEmpty(info.getSummary()) ){
            contentView.findViewById<TextView>(IdRes2.textContent).visibility = View.GONE
        }else{
            contentView.findViewById<TextView>(IdRes2.textContent).visibility = View.VISIBLE
            contentView.findViewById<TextView>(IdRes2.textContent).text=Html.fromHtml(info.getSummary())
        }

        // WeGame authors get the second author panel with a follow button
        var infoBanner = contentView.findViewById<LinearLayout>(IdRes2.videoAuthorInfo)
        // infoBanner starts as the first panel and is swapped to the V2 panel only here. The later
        // time, play count, avatar and name writes therefore land in whichever panel is shown.
        // INVISIBLE, rather than GONE, keeps the hidden panel's space.
        if(  1 == info.is_wegame_author() ){
            contentView.findViewById<LinearLayout>(IdRes2.videoAuthorInfo).visibility = View.INVISIBLE
            contentView.findViewById<LinearLayout>(IdRes2.videoAuthorInfoV2).visibility = View.VISIBLE
            infoBanner = contentView.findViewById<LinearLayout>(IdRes2.videoAuthorInfoV2)

            infoBanner.findViewById<TextView>(IdRes2.userDesc).setText(info.getAuthor_desc())

            val tvFollow = infoBanner.findViewById<TextView>(IdRes2.tvFollow)
            val protocol = ServiceManager.getService(SessionServiceProtocol::class.java)
            // Logged-out users get an invisible follow button with no click listener.
            if( protocol.isUserLoggedIn() ){
                tvFollow.visibility = View.VISIBLE
                // A value of 1 means already followed: grey text and selected. Anything else gives
                // orange text, unselected. FollowCallback applies the same styling after a
                // request, so keep the two in sync.
                if( 1 == info.is_follow()  ){
                    tvFollow.text = AppInfo.getString(StringRes.followed_txt)
                    tvFollow.setTextColor(Color.parseColor("#4d000000"))
                    tvFollow.isSelected = true
                }else{
                    tvFollow.text = AppInfo.getString(StringRes.follows_txt)
                    tvFollow.setTextColor(Color.parseColor("#fff99911"))
                    tvFollow.isSelected = false
                }

                // The listener keeps a reference to info, so each click reads the follow flag that
                // FollowCallback last wrote, not the one seen at bind time.
                tvFollow.setOnClickListener(FollowClickListener(info, protocol,tvFollow ))
            }else{
                tvFollow.visibility = View.INVISIBLE
            }

        }else{
            contentView.findViewById<LinearLayout>(IdRes2.videoAuthorInfo).visibility = View.VISIBLE
            contentView.findViewById<LinearLayout>(IdRes2.videoAuthorInfoV2).visibility = View.INVISIBLE
        }


        infoBanner.findViewById<TextView>(IdRes2.timeText).text = info.getContentDate()
        // The count shown is the stored play count plus one. For example, 41 is displayed as
        // "42播放".
        infoBanner.findViewById<TextView>(IdRes2.playNum).text = (info.getPlayNum() + 1).toString() + "播放"
        // The avatar is circle-cropped, and the default head icon is used both while loading and
        // on error.
        ImageLoader.with(context).load(info.getAuthorIcon()).placeholder(DrawableRes2.default_head_icon).error(DrawableRes2.default_head_icon).build()
            .circleCrop()
            .into(infoBanner.findViewById<ImageView>(IdRes2.headView))
        infoBanner.findViewById<TextView>(IdRes2.userName).setText(info.getAuthor())

        // Opens the author's page when the scheme can be handled
        infoBanner.findViewById<ImageView>(IdRes2.headView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A tap does nothing unless the author scheme resolves to something JumpHelper can
                // open. With an Activity context it goes through AppRouter, where a null scheme
                // becomes an empty string. Otherwise JumpHelper.jump is used.
                if (JumpHelper.canJump(context, (JumpHelper.resolve(context, info.getAuthor_scheme())))) {
                    if (context is Activity) {
                        AppRouter.getInstance().open(context as Activity,info.getAuthor_scheme() ?: "")
                    } else {
                        JumpHelper.jump(context, info.getAuthor_scheme())
                    }
                }
            }
        })
        // Switches the page to content only after every view has been filled.
        pageHelper?.showContent()
    }



    /**
     * If the author is already followed, a tap opens a confirm dialog whose OK sends action 2
     * (unfollow). Otherwise it sends action 1 (follow) at once.
     */
    private inner class FollowClickListener(private val rsp: NewsInfoRsp,private val protocol: SessionServiceProtocol,private val view : TextView) : View.OnClickListener {

        override fun onClick(v: View) {
            if (rsp.is_follow()==1) {
                val builder = DialogBuilder.create(context)
                builder.setMessage(AppInfo.getString(StringRes.center_fragment))
                builder.setPositiveButton(AppInfo.getString(StringRes.ok), UnfollowConfirmListener())
                builder.setNegativeButton(AppInfo.getString(StringRes.common_cancel), UnfollowCancelListener())
                builder.show()
            }else {
                queryFollowPerson(rsp,protocol.userId(),rsp.getAuthorId(),1,view)
            }
        }

        /**
         * Cancel sends no request, so the follow state and the button stay as they were.
         */
        private inner class UnfollowCancelListener : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {

            }
        }

        private inner class UnfollowConfirmListener : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, which: Int) {
                // The user id and author id are read when OK is pressed, not when the dialog was
                // opened.
                queryFollowPerson(rsp,protocol.userId(),rsp.getAuthorId(),2,view)
            }
        }
    }


    /**
     * A null user id or author id is sent as 0. The parameter object is serialized to JSON and
     * sent network-only. The cache key is built from the request with an empty suffix.
     */
    private fun queryFollowPerson(rsp: NewsInfoRsp,myId :String?,authorId: String?,action:Int,view : TextView) {
        val protocol = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2).create(FollowPersonProtocol::class.java)
        val param = FollowPersonParam(if (myId != null) java.lang.Long.valueOf(myId)!! else 0, if (authorId != null) java.lang.Long.valueOf(authorId)!! else 0, action, 0, 1)

        val paramStr = Gson().toJson(param)
        val call = protocol.query(paramStr)


        NetworkRequestHelper.execute(
            call!!,
            CachePolicy.NetworkOnly,
            FollowCallback(action,rsp,view),
            FollowPersonInfo::class.java,
            NetworkRequestHelper.buildCacheKey(call.request(), "")
        )
    }
    /**
     * Holds the requested action, the response object and the button, so a result can update both
     * the data and the view.
     */
    private class FollowCallback : ResponseCallback<FollowPersonInfo> {

        private val action: Int
        private val rsp : NewsInfoRsp
        private val view : TextView

        constructor(action: Int,rsp: NewsInfoRsp,view :TextView) {
            this.action = action
            this.rsp = rsp
            this.view = view
        }


        override fun onSuccess(call: Call<FollowPersonInfo>, response: FollowPersonInfo) {
            // A null data payload or any result other than 1 counts as failure. The toast text
            // depends on the action, and the server errmsg is appended when present. For example,
            // action 1 with errmsg "busy" shows the center_fragment_1 text followed by "busy".
            if (response.getData() == null || 1 != response.getResult()) {
                if (1 == action) {
                    NetErrorToast.show(AppInfo.getString(StringRes.center_fragment_1) + (response.getData()?.getErrmsg() ?: ""))
                } else {
                    NetErrorToast.show(AppInfo.getString(StringRes.center_fragment_2) + (response.getData()?.getErrmsg() ?: ""))
                }
                return
            }

            // After the early return above, this is always true.
            if (1 == response.getResult()) {
                // Action 1 stores 1 and action 2 stores 0, so the next tap on the button takes the
                // opposite branch in FollowClickListener.
                rsp.set_follow(if (1 == action)  1 else 0)

                // Styling is posted to the main-thread handler, so the TextView is only touched
                // there, whichever thread delivers the callback.
                MainThreadPoster.getHandler().post(object :Runnable{
                    override fun run() {
                        view.isSelected = (1 == action)
                        if( 1 == action){
                            view.text = AppInfo.getString(StringRes.followed_txt)
                            view.setTextColor(Color.parseColor("#4d000000"))
                        }else{
                            view.text = AppInfo.getString(StringRes.follows_txt)
                            view.setTextColor(Color.parseColor("#fff99911"))
                        }
                    }
                });

            }
        }

        /**
         * Transport failures show the action's error text without any server message.
         */
        override fun onFailure(call: Call<FollowPersonInfo>, httpCode: Int, msg: String, t: Throwable) {

            if (1 == action) {
                NetErrorToast.show(AppInfo.getString(StringRes.center_fragment_1))
            } else {
                NetErrorToast.show(AppInfo.getString(StringRes.center_fragment_2))
            }
        }
    }
    companion object {
        protected val logger = AppLog.TaggedLogger("FeedsDetailActivity", javaClass.simpleName)
    }


}
