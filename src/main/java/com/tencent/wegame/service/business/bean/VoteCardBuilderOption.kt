/*
 * A mutable holder for the text of one option while a vote is composed; it starts empty.
 */
package com.tencent.wegame.service.business.bean

import android.support.annotation.Keep

/**
 * One option of a vote card being built; its text is what the user typed.
 */
@Keep
class VoteCardBuilderOption {
    var text: String = ""
}
