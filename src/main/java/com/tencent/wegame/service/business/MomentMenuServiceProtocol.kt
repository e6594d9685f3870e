package com.tencent.wegame.service.business

import app.framework.service.BaseServiceProtocol

/**
 * The moment module's menu service. No other module calls a member of it yet.
 */
interface MomentMenuServiceProtocol : BaseServiceProtocol
