/*
 * Request body for the suggest-topic call: user id, typed text and result count.
 */
package com.tencent.wegame.publish.topic

import android.support.annotation.Keep

@Keep
class GetSuggestListParam {
  var uid = 0L
  var word = ""
  var count = ""
}
