/*
 * One suggested topic; a feeds_num of -1 marks text typed by the user.
 */
package com.tencent.wegame.publish.topic

import android.support.annotation.Keep

@Keep
class TopicItem {
  var feeds_num = 0
  var topicid = ""
  var topic_name = ""
}
