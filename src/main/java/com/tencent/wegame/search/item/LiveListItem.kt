package com.tencent.wegame.search.item

import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * A row of live streams found by search.
 */
class LiveListItem(val streams: List<VedioStreamInfo>) : BaseBean()
