/*
 * Wraps the edited vote bean so it can be posted on the global event bus.
 */
package com.tencent.wegame.publish.vote

import com.tencent.wegame.service.business.bean.VoteCardBuilderBean

class VoteInfoHolder(val voteInfo: VoteCardBuilderBean)
