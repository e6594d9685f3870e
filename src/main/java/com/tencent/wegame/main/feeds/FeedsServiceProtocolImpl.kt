package com.tencent.wegame.main.feeds

import com.tencent.wegame.service.business.FeedsServiceProtocol

/**
 * The feeds service that FeedsServiceModule registers; the protocol has no members yet.
 */
class FeedsServiceProtocolImpl : FeedsServiceProtocol
