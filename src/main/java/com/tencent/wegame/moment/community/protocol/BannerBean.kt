package com.tencent.wegame.moment.community.protocol

import android.support.annotation.Keep

/**
 * A card of a game's banner strip; the concrete card is a BigEventBean or a MatchInfo.
 */
@Keep
open class BannerBean
