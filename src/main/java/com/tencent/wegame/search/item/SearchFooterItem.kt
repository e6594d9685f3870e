package com.tencent.wegame.search.item

import com.tencent.wegame.service.business.bean.BaseBean

/**
 * The space closing a section of search results.
 */
class SearchFooterItem : BaseBean()
