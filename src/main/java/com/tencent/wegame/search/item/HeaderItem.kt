package com.tencent.wegame.search.item

import com.tencent.wegame.service.business.bean.BaseBean

/**
 * The heading of a section of search results: its title and the section's total from the server.
 */
class HeaderItem(val title: String, val more_count: Int) : BaseBean()
