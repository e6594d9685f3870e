/*
 * Drives a praise button: setPraiseInfo stores the content id, count and praised flag, and
 * showPraise puts them on the praise icon and count label once the view exists. When a logged-in
 * user taps the praise area, it sends a request. A logged-out user gets the login page instead.
 * The request changes the count and flips the icon at once, before any reply; a failed reply shows
 * a toast and flips the icon back. The icon's activated state, not the praised field, decides
 * whether a tap praises or takes back.
 */
package com.tencent.wegame.homepage

import android.support.constraint.ConstraintLayout
import android.widget.ImageButton
import android.widget.TextView
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.report.ReportHelper
import com.tencent.wegame.core.report.UserEventIds
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegame.framework.common.app.AppInfo
import com.tencent.wegame.comment.LoginHelper
import com.tencent.wegame.service.business.ReportTypes
import lib.kit.common.controller.BaseController
import e.r.a0.log.AppLog
import app.request.Callback
import app.request.NetworkCallHelper
import retrofit2.Call
import retrofit2.Response
import java.util.Properties

open class PraiseButtonController : BaseController() {
    private val logger = AppLog.TaggedLogger("MainActivity", "CommentsButtonViewController")

    /**
     * Shown count: setPraiseInfo sets it outright, and each tap moves it up or down by one.
     */
    private var praiseCount: Int = 0
    private var contentId: String = ""
    /**
     * Only showPraise reads this, and taps never update it, so after a tap it can differ from the
     * icon.
     */
    private var praised = false

    /**
     * Subclasses must override this. The base version throws, and every tap that praises calls it
     * to fill the report's type.
     */
    open fun getBusinessType(): ReportTypes.ContentType {
        throw NullPointerException()
    }

    override fun onCreate() {
        super.onCreate()

        setContentView(R.layout.item_comments_button)
        bindPraiseLayout()
        showPraise()
    }

    /**
     * The content that a tap praises, its praise count and whether the user has praised it.
     */
    fun setPraiseInfo(contentId: String, count: Int, praised: Boolean) {
        this.contentId = contentId
        this.praiseCount = count
        this.praised = praised
        showPraise()
    }

    private fun showPraise() {
        // setPraiseInfo may run before onCreate sets the layout. The values stay stored, and the
        // showPraise call in onCreate shows them.
        if (contentView == null) return
        contentView.findViewById<ImageButton>(R.id.praise_id).isActivated = praised
        updatePraiseCount()
    }

    private fun bindPraiseLayout() {
        contentView.findViewById<ConstraintLayout>(R.id.praise_layout).setOnClickListener {
            if (LoginHelper.isLoggedIn()) {
                sendPraiseRequest()

                val isDislikeButtonSelected = contentView.findViewById<ImageButton>(R.id.dislike_id).isActivated
            } else {
                LoginHelper.openLoginPage(activity)
            }
        }
    }

    private fun sendPraiseRequest() {
        // Read before any toggling, so it is the state the tap leaves. It picks optype here and
        // the failure toast later.
        val isPraiseButtonSelected = contentView.findViewById<ImageButton>(R.id.praise_id).isActivated
        var param = PraiseParam()
        param.iid = contentId
        param.optype = if (!isPraiseButtonSelected) {
            1
        } else {
            2
        }

        // The count changes before the request goes out. An inactive icon adds one and reports a
        // like event; an active icon subtracts one.
        updateLikeState(!isPraiseButtonSelected)

        val call = praiseCall(param)
        NetworkCallHelper.execute(call, object : Callback<PraiseResponse> {
            override fun onSuccess(call: Call<PraiseResponse>, response: Response<PraiseResponse>) {
                // A success only reports, because the count and icon were already changed.
                val result = response.body()?.result
                ReportHelper.report("RequestPraiseService", true)
            }

            override fun onFailure(call: Call<PraiseResponse>, t: Throwable) {
                logger.error("  onFailure  >> failure ")
                // The toast follows the state captured before the tap, not the icon's current
                // state.
                if (isPraiseButtonSelected) {
                    NetErrorToast.show(activity, AppInfo.getString(R.string.share_base_view_controller_1))
                } else {
                    NetErrorToast.show(activity, AppInfo.getString(R.string.share_base_view_controller_2))
                }
                // roll back the optimistic toggle
                contentView.findViewById<ImageButton>(R.id.praise_id).isActivated = !contentView.findViewById<ImageButton>(R.id.praise_id).isActivated
                ReportHelper.report("RequestPraiseService", false)

            }
        })
        // The icon flips right after the call is handed off, so it shows the new state while the
        // request is in flight.
        contentView.findViewById<ImageButton>(R.id.praise_id).isActivated = !contentView.findViewById<ImageButton>(R.id.praise_id).isActivated
    }

    /** The request that sends the praise (optype 1) or takes it back (2): the praise service's. */
    open fun praiseCall(param: PraiseParam): Call<PraiseResponse> =
            CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(RequestPraiseService::class.java).praise(param)

    private fun updateLikeState(isLiked: Boolean) {
        if (isLiked) {
            // Example: with count 4, a tap on an unpraised item makes it 5, and the label shows 5
            // with the fixed suffix.
            praiseCount += 1
            updatePraiseCount()

            ReportHelper.report(UserEventIds.infopage_detail.like,
                    Properties().apply { setProperty("content_id", contentId); setProperty("type", getBusinessType().name) })

        } else {
            praiseCount -= 1
            updatePraiseCount()
        }
    }


    private fun updatePraiseCount() {
        // Zero shows a fixed resource text instead of a number; any other count is shown with a
        // fixed suffix.
        if (praiseCount == 0) {
            contentView.findViewById<TextView>(R.id.praise_number).text = AppInfo.getString(R.string.share_base_view_controller)
        } else {
            contentView.findViewById<TextView>(R.id.praise_number).text = praiseCount.toString() + "赞"
        }
    }
}
