package com.tencent.wegame.search.item

import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * The row of users (their streams) found by search, on the summary page.
 */
class UserListItem(val users: List<VedioStreamInfo>) : BaseBean()
