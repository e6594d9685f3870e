package com.tencent.wegame.search.item

import com.tencent.wegame.search.proto.VedioStreamInfo
import com.tencent.wegame.service.business.bean.BaseBean

/**
 * One user (its stream) found by search, on the users page.
 */
class UserItem(val user: VedioStreamInfo) : BaseBean()
