/*
 * Builds the title header of a user's profile list and loads its data over the profile protocol.
 * createItem must run before load, since it sets the lateinit fragment and context and creates the
 * TitleHeaderAdapter that both requests write into. Each load fetches the gamer info, whose
 * outcome is posted as StateChangeEvent values on EventBus. It also starts a chain of title-list
 * pages that follows the server's next cursor. Cached info and titles are dropped when the viewed
 * guest id changes between loads.
 */
package com.tencent.wegame.individual.roulette

import android.text.TextUtils
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ProtocolType
import com.tencent.wegame.dslist.DSListFragment
import com.tencent.wegame.dslist.HeaderHandler
import org.greenrobot.eventbus.EventBus
import com.tencent.wegame.framework.common.util.LongConverter
import com.tencent.wegame.individual.StateChangeEvent
import com.tencent.wegame.individual.header.GetHeadTitleListData
import com.tencent.wegame.individual.header.GetHeadTitleListParam
import com.tencent.wegame.individual.header.GetHeadTitleListService
import com.tencent.wegame.individual.protocol.GamerInfo
import com.tencent.wegame.individual.protocol.GamerInfoProtocol
import com.tencent.wegame.individual.protocol.GamerParam
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.request.NetworkRequestHelper
import app.request.ResponseCallback
import app.request.policy.CachePolicy
import e.r.a0.log.AppLog
import lib.base.framework.util.NetworkUtil
import app.feed.core.FeedContext
import app.common.list.adapter.core.FeedItem
import lib.base.service.core.ServiceManager
import retrofit2.Call

class RouletteHeader : HeaderHandler() {
    companion object {
        private var tag: String = "RouletteHeader"
        val logger = AppLog.TaggedLogger(tag)
    }


    /**
     * Set only in createItem; reading either lateinit field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: DSListFragment
    private lateinit var contextDataSet: FeedContext
    private var adapter: TitleHeaderAdapter? = null
    /**
     * Counts follow-up title pages requested in the current load; each load resets it to 0.
     */
    private var pageCount = 0
    /**
     * Last gamer info whose result was 0; onFailure reads it to decide which events to post.
     */
    private var gamerInfo: GamerInfo? = null
    /**
     * Guest id whose data the adapter currently holds; compared against guestId at the start of
     * each load.
     */
    private var loadedGuestId: String? = null

    /**
     * Looked up under mGuestId on every access, so it follows any change to the context data.
     */
    val guestId: String
        get() = contextDataSet.getContextData<String>("mGuestId")

    /**
     * Each call replaces the stored fragment, context and adapter with new ones.
     */
    override fun createItem(fragment_: DSListFragment, ctx: FeedContext): FeedItem {
        this.fragment = fragment_
        this.contextDataSet = ctx
        adapter = TitleHeaderAdapter(fragment.context!!, ctx)
        return adapter!!
    }

    override fun load(isFirst: Boolean, isLoadMore: Boolean) {
        // Another user's header starts as a fresh one, without the last user's info and titles.
        if (guestId != loadedGuestId) {
            loadedGuestId = guestId
            gamerInfo = null
            adapter?.clear()
        }
        // An empty start cursor marks the first page, which replaces the titles instead of
        // appending to them.
        pageCount = 0
        requestTitles("")

        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GamerInfoProtocol::class.java).query(buildGamerParam(guestId))!!
        NetworkRequestHelper.execute<GamerInfo>(call, CachePolicy.NetworkOnly, object : ResponseCallback<GamerInfo> {
            override fun onFailure(call: Call<GamerInfo>, errCode: Int, errMsg: String, t: Throwable) {
                EventBus.getDefault().post(StateChangeEvent(1))
                // True when gamerInfo is null; an info is stored only after a result of 0.
                if (gamerInfo?.result != 0) {
                    //已经显示过信息了，不显示网络错误的浮层了
                    if (!NetworkUtil.isNetworkAvailable(fragment.context)) {
                        EventBus.getDefault().post(StateChangeEvent(2))
                    }
                }
            }

            override fun onSuccess(call: Call<GamerInfo>, response: GamerInfo) {
                // Event 1 is posted on every success and every failure, ahead of any
                // outcome-specific event.
                EventBus.getDefault().post(StateChangeEvent(1))
                if (response.getResult() == 0) {
                    gamerInfo = response
                    adapter?.bindGamerInfo(response)
                    // The whole list is redrawn once the header adapter holds the new info.
                    fragment.adapter.notifyDataSetChanged()
                    if (!NetworkUtil.isNetworkAvailable(fragment.context)) {
                        EventBus.getDefault().post(StateChangeEvent(2))
                    }
                } else {
                    // A non-zero result posts 2 when the device is offline and 3 otherwise.
                    if (!NetworkUtil.isNetworkAvailable(fragment.context)) {
                        EventBus.getDefault().post(StateChangeEvent(2))
                    } else {
                        EventBus.getDefault().post(StateChangeEvent(3))
                    }
                }
            }

        }, GamerInfo::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }

    private fun requestTitles(start: String) {
        val param = GetHeadTitleListParam()
        // The guest id is converted with LongConverter.parse for the numeric dstid field.
        param.dstid = guestId?.let { LongConverter.parse(it) }
        param.start = start

        val call = CoreContext.getProtocol(ProtocolType.ProtocolTarget.PROFILE).create(GetHeadTitleListService::class.java).postReq(param)
        NetworkRequestHelper.execute<GetHeadTitleListData>(call, CachePolicy.NetworkOnly, object : ResponseCallback<GetHeadTitleListData> {
            override fun onSuccess(call: Call<GetHeadTitleListData>, response: GetHeadTitleListData) {
                // An empty page ends the chain before the adapter is touched, so titles already
                // shown stay as they are.
                if (response.title_list.size == 0) {
                    logger.info("title_list size = 0")
                    return
                }
                adapter?.setNewTitleNum(response.new_title_num)
                // On the first page the titles are replaced along with total_num; later pages are
                // appended.
                if (TextUtils.isEmpty(start)) {
                    adapter?.setTitles(response.total_num, response.title_list)
                } else {
                    adapter?.appendTitles(response.title_list)
                }

                //如果没有结束, 继续拉取
                if (response.title_list.size > 0 && response.is_finish == 0 && !TextUtils.isEmpty(response.next)) {
                    pageCount++
                    if (pageCount < 10) {
                        requestTitles(response.next)
                    }
                }
            }

            override fun onFailure(call: Call<GetHeadTitleListData>, errCode: Int, errMsg: String, t: Throwable) {
                // A failed page is only logged; the chain stops there and titles from earlier
                // pages stay shown.
                logger.error("GetHeadTitleListService error code = $errCode, msg = $errMsg")
            }
        }, GetHeadTitleListData::class.java, NetworkRequestHelper.buildCacheKey(call.request(), ""))
    }


    /**
     * uid is the signed-in session user and dst is the guest being viewed.
     */
    private fun buildGamerParam(guestId: String?): GamerParam {
        val param = GamerParam()
        param.setUid(ServiceManager.getService(SessionServiceProtocol::class.java).userId())
        param.setDst(guestId)
        return param
    }

}
