package com.tencent.wegame.search.item

import com.tencent.wegame.service.business.bean.BaseBean

/**
 * The "more" link of a section of the summary page: its text and the key of the page (SearchType)
 * that lists the whole section.
 */
class MoreItem(val text: String, val key: String) : BaseBean()
