/*
 * Body for MomentTabsService.query. As a data class it gets value-based equals, hashCode and copy.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

@Keep
data class TabRequestParam (
	var gameid: ArrayList<String>,
	var uid: Long,
	var all_tab_sort: Int = 1,  //固定 1
	var filter_white_list_tab: Int = 0 //固定 0
)
