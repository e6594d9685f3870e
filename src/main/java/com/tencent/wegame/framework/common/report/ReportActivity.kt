/*
 * Builds one radio button for each allowed reason in the link. On Submit it posts the picked
 * reason together with the link's uuid and type, the signed-in user id and the typed description.
 * The request goes through the profile protocol. A server result of 0 shows a confirmation and
 * closes the page; any other result, or a failure, shows the message and leaves the page open for
 * another try.
 */
package com.tencent.wegame.framework.common.report

import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.ResultResponse
import app.request.policy.CachePolicy
import com.guide.tips.tracker.free.booster.PUBGLite.R
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.appbase.BaseActivity
import com.tencent.wegame.core.toast.NetErrorToast
import com.tencent.wegamex.service.business.SessionServiceProtocol
import lib.base.service.core.ServiceManager
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The report page (app_expose?uuid=..&type=..[&reason=1-2-..]): what is reported (uuid, of the
 * ReportType code type), the reasons offered (the reason ids joined by "-", all when absent), one
 * to pick and a description; Submit sends the report and closes the page.
 */
class ReportActivity : BaseActivity() {

    /**
     * Request body of ReportService.report; reason is the picked reason id, from 1 to the size of
     * REASONS.
     */
    class ReportParam(val uid: String, val uuid: String, val type: String, val reason: Int, val desc: String)

    interface ReportService {
        @POST("report/app_expose")
        fun report(@Body param: ReportParam): Call<ResultResponse>
    }

    /**
     * Empty when the link lacks the parameter, and sent as it is.
     */
    private var uuid = ""
    private var type = ""

    override fun initContent() {
        super.initContent()
        setContentView(R.layout.activity_report)
        setTitleText(getString(R.string.report_txt))
        setBackButtonVisible(true)
        val link = intent.data
        uuid = link?.getQueryParameter("uuid") ?: ""
        type = link?.getQueryParameter("type") ?: ""
        // Parts that are not numbers are dropped, so reason=2-x-9 gives [2, 9]; a link with no
        // reason parameter offers ids 1 through 8.
        val reasons = link?.getQueryParameter("reason")?.split("-")?.mapNotNull { it.toIntOrNull() }
                ?: REASONS.indices.map { it + 1 }
        val group = findViewById<RadioGroup>(R.id.report_reasons)
        // Ids outside 1..REASONS.size have no text, so the 9 in the example above gets no button.
        for (reason in reasons.filter { it in 1..REASONS.size }) {
            group.addView(RadioButton(this).apply {
                // The button id is the reason id, which is how submit reads the reason back from
                // the group.
                id = reason
                setText(REASONS[reason - 1])
            })
        }
        findViewById<android.view.View>(R.id.report_submit).setOnClickListener { submit() }
    }

    private fun submit() {
        val reason = findViewById<RadioGroup>(R.id.report_reasons).checkedRadioButtonId
        // checkedRadioButtonId is -1 when nothing is picked.
        if (reason <= 0) {
            NetErrorToast.show(getString(R.string.report_pick_reason))
            return
        }
        val uid = ServiceManager.getService(SessionServiceProtocol::class.java).userId()
        val desc = findViewById<EditText>(R.id.report_desc).text.toString()
        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(ReportService::class.java)
                .report(ReportParam(uid, uuid, type, reason, desc))
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<ResultResponse> {
            override fun onSuccess(call: Call<ResultResponse>, data: ResultResponse) {
                // A non-zero result shows the server's errmsg and leaves the page open.
                if (data.result != 0) {
                    NetErrorToast.show(data.errmsg)
                    return
                }
                NetErrorToast.show(getString(R.string.report_sent))
                // The page closes only after the server accepts the report.
                finish()
            }

            override fun onFailure(call: Call<ResultResponse>, code: Int, msg: String, t: Throwable) {
                // After a failure the page stays, so the user can submit again.
                NetErrorToast.show(msg)
            }
        })
    }

    companion object {
        /** The texts of the reasons, by reason id from 1. */
        private val REASONS = intArrayOf(R.string.report_reason_1, R.string.report_reason_2, R.string.report_reason_3,
                R.string.report_reason_4, R.string.report_reason_5, R.string.report_reason_6, R.string.report_reason_7,
                R.string.report_reason_8)
    }
}
