package com.tencent.wegame.search.item

import com.tencent.wegame.service.business.bean.BaseBean

/**
 * The tip at the end of the search results.
 */
class SearchTipItem(val tip: String) : BaseBean()
