package com.tencent.wegame.service.business

import app.framework.service.BaseServiceProtocol

/**
 * The feeds module's service. No other module calls a member of it yet; registering it marks the
 * feeds module as started.
 */
interface FeedsServiceProtocol : BaseServiceProtocol
