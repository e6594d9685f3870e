/*
 * Batches the ids of feed items the user has seen and posts them as exposure reports, and also
 * sends single trace events through the report service. recordExposure and flushPending both move
 * to a background pool and change two id sets under the shared lock. New ids go into reportedIids,
 * and a full batch moves into pendingIids and is posted by reportExposeBatch. A flush posts
 * whatever is left and forgets the ids sent so far. reportEvent and reportListShown are separate
 * trace calls that are sent at once.
 */
package com.tencent.wegame.moment.fmmoment.report

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.tencent.wegame.core.AppContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.executor.ThreadPools
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.util.JsonHelper
import com.tencent.wegame.service.business.ReportServiceProtocol
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.list.feed.core.adapter.FeedAdapter
import lib.base.service.core.ServiceManager
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import retrofit2.Call
import java.util.Properties

class FeedExposeReporter {
    // ids collected for the next batch
    private val reportedIids = LinkedHashSet<String>()
    // ids already sent, skipped until the next flush
    private val pendingIids = LinkedHashSet<String>()

    companion object {
        // It is held in the companion, so every reporter instance locks on the same monitor even
        // though each instance has its own id sets.
        val lock = Any()

        // Each optional field is added only when TextUtils.isEmpty is false, so a null or empty
        // iid is left out. data is merged last, so a "gameId", "iid" or "scene" key in it replaces
        // the value set from the parameters.
        fun reportEvent(eventId: String, gameId: String = "", iid: String? = "", scene:String="", data:Properties? = null) {
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), eventId, Properties().apply {
                if (!TextUtils.isEmpty(gameId)) {
                    setProperty("gameId", gameId)
                }
                if (!TextUtils.isEmpty(iid)) {
                    setProperty("iid", iid)
                }
                if (!TextUtils.isEmpty(scene)) {
                    setProperty("scene", scene)
                }
                if (data != null) {
                    putAll(data)
                }
            })
        }
    }

    fun recordExposure(bean: FeedBean) {
        ThreadPools.get().background.execute(Runnable {
            synchronized(lock) {
                // An id that is waiting, or that was sent since the last flush, is ignored, so the
                // same item is not counted twice between flushes.
                if (bean.iid in reportedIids || bean.iid in pendingIids) return@Runnable
                reportedIids.add(bean.iid)

                // send a batch once 30 ids have been collected
                if (reportedIids.size >= 30) {
                    // The copy is the set that gets posted, because reportedIids is cleared right
                    // after and must not empty the set handed to the request.
                    val temp = LinkedHashSet<String>()
                    temp.addAll(reportedIids)
                    pendingIids.addAll(temp)
                    reportedIids.clear()
                    reportExposeBatch(temp)
                }
            }
        })
    }

    fun flushPending() {
        ThreadPools.get().background.execute(Runnable {
            synchronized(lock) {
                val temp = LinkedHashSet<String>()
                temp.addAll(reportedIids)
                reportedIids.clear()
                // Because the sent ids are cleared, an item seen again after a flush is recorded
                // and reported once more.
                pendingIids.clear()

                if (temp.size > 0) {
                    reportExposeBatch(temp)
                }
            }
        })
    }

    fun reportExposeBatch(feedSet: Set<String>) {
        val param = ExposeParam()
        param.uid = LongConverter.parse(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
        // LinkedHashSet keeps the order in which ids were added, so the list follows that order.
        param.iid_list = feedSet.toList()
        val jsonData = JsonHelper.toJson(param)

        val expose = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE2).create(ExposeService::class.java)
        val call = expose.query(jsonData)
        NetworkRequestHelper.execute(call, CachePolicy.NetworkOnly, object : ResponseCallback<Any> {
            override fun onFailure(call: Call<Any>, code: Int, msg: String, t: Throwable) {
            }

            override fun onSuccess(call: Call<Any>, response: Any) {
            }
        }, Any::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    fun reportListShown(adapter: RecyclerView.Adapter<*>, gameID: Long, scene: Int, order: Int) {
        // Only a FeedAdapter is counted. Any other adapter gives 0, and then no event is traced.
        val cnt = (adapter as? FeedAdapter)?.itemCount ?: 0
        if (cnt > 0) {
            val userId = LongConverter.parse(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
            ServiceManager.getService(ReportServiceProtocol::class.java).traceEvent(AppContext.getApplicationContext(), "02001002", Properties().apply {
                setProperty("gameId", gameID.toString())
                setProperty("scene", scene.toString())
                setProperty("order", order.toString())

                setProperty("userId", userId.toString())
                setProperty("count", cnt.toString())
            })
        }
    }
}
