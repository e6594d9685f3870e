/*
 * Reply of the suggest-topic call; topiclist is mutable so the screen can insert into it.
 */
package com.tencent.wegame.publish.topic

import android.support.annotation.Keep

import java.util.ArrayList

@Keep
class SuggestListResponse {
  var result: Int = -1
  var errmsg: String = ""
  var topiclist: MutableList<TopicItem> = ArrayList()
}
