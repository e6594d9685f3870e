/*
 * Sends feed recommendation reports (view, click and action) to the PROFILE service. Each public
 * report method wraps one or more ReportInfoEntity objects in a RecommendReportParam together with
 * the strategy and source page, then hands it to sendReport. sendReport drops the report for
 * logged-out users, adds the network type and the wangka flag, and posts it network-only. The
 * result is only logged. The static kingCard flag is read at send time and can be changed through
 * setKingCard. The companion's init block starts an automatic order check when the companion is
 * first loaded.
 */
package com.tencent.wegame.main.feeds.detail

import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.framework.common.netstate.NetworkType
import com.tencent.wegame.framework.common.netstate.NetworkUtils
import com.tencent.wegame.service.business.bean.BaseFeedsInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import dualsim.common.KingCardManager
import lib.base.service.core.ServiceManager
import retrofit2.Call

class FeedsReporter {

    // 日志打印
    private class ReportCallback : ResponseCallback<RecommendReportRsp> {
        override fun onSuccess(call: Call<RecommendReportRsp>, response: RecommendReportRsp) {
            FeedsLog.logger.info(" report >> onResponse ")
        }

        override fun onFailure(call: Call<RecommendReportRsp>, httpCode: Int, msg: String, t: Throwable) {
            FeedsLog.logger.error(" report  >> failure ")
        }
    }


    companion object {
        /**
         * Stays false until setKingCard is called. sendReport reads it each time a report is sent.
         */
        private var kingCard = false

        fun getKingCard(): Boolean {
            return kingCard
        }

        fun setKingCard(kingCard: Boolean) {
            this.kingCard = kingCard
        }

        /**
         * Runs once, when the companion is first initialized, so the check starts before the first
         * report is built.
         */
        init {
            // Checks the King Card order state
            KingCardManager.getInstance().checkOrderAuto(AppContext.getApplicationContext(), KingCardCallback.instance)
        }

        /**
         * Sends all given entities in one request, using whatever operType and viewTime the caller
         * already set on each one.
         */
        fun reportFeedsList(reportInfos: MutableList<ReportInfoEntity>, strategy: Int, fromPage: String) {
            val req = RecommendReportParam()
            req.strategy = strategy
            req.feedsBaseInfos.addAll(reportInfos)
            req.page_source = fromPage
            sendReport(req)
        }

        /**
         *  查看
         */
        fun reportFeedsDefault(inBaseFeedsInfo: BaseFeedsInfo, strategy: Int, fromPage: String) {
            // Sends a single entity with operType 4 and viewTime 0.
            reportFeedsWithType(inBaseFeedsInfo, 4, strategy, fromPage)
        }

        /**
         * Builds the same single-entity request as reportFeedsWithType, here with operType 2.
         */
        fun reportFeedsClick(inBaseFeedsInfo: BaseFeedsInfo, strategy: Int, fromPage: String) {
            val req = RecommendReportParam()
            req.strategy = strategy
            req.feedsBaseInfos.add(ReportInfoEntity().apply {
                this.operType = 2
                viewTime = 0
                baseFeedsInfo = inBaseFeedsInfo
            })
            req.page_source = fromPage
            sendReport(req)
        }

        fun reportFeedsAction(inBaseFeedsInfo: BaseFeedsInfo, strategy: Int, fromPage: String) {
            // Sends a single entity with operType 3 and viewTime 0.
            reportFeedsWithType(inBaseFeedsInfo, 3, strategy, fromPage)
        }

        /**
         * operType  查看类型
         */
        fun reportFeedsWithType(inBaseFeedsInfo: BaseFeedsInfo, operType: Int, strategy: Int, fromPage: String) {
            val req = RecommendReportParam()
            req.strategy = strategy
            req.feedsBaseInfos.add(ReportInfoEntity().apply {
                this.operType = operType
                viewTime = 0
                baseFeedsInfo = inBaseFeedsInfo
            })
            req.page_source = fromPage
            sendReport(req)
        }

        fun sendReport(req: RecommendReportParam) {
            val protocol = ServiceManager.getService(SessionServiceProtocol::class.java)
            // If no user is logged in, the report is silently dropped.
            if (!protocol.isUserLoggedIn()) {
                return
            }

            try {
                // WiFi maps to net_type 2 and any other network maps to 1. If either lookup
                // throws, the exception is printed, the remaining fields stay unset and the report
                // is still sent.
                req.net_type = if (NetworkUtils.getNetworkType(AppContext.getApplicationContext()) === NetworkType.NETWORK_WIFI) {
                    2
                } else {
                    1
                }
                // The flag is inverted: kingCard true sends 0, false sends 1.
                req.set_wangka(if (getKingCard()) 0 else 1)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE)
                .create(RecommendReportProtocol::class.java)
                .report(req)


            // Sent network-only, and the cache key is built from the request with an empty suffix.
            NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, ReportCallback(), RecommendReportRsp::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
        }
    }

}
