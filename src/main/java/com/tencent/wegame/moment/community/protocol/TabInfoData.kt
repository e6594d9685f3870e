/*
 * One tab entry with category id, type and name, each keeping its default when unset.
 */
package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

@Keep
class TabInfoData {
	var category_id: Int = 0
	var type: Int = 0
	var name: String = ""
}
