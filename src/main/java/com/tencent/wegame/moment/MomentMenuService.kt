package com.tencent.wegame.moment

import com.tencent.wegame.service.business.MomentMenuServiceProtocol

/**
 * The menu service that MomentModuleInitializer registers; the protocol has no members yet.
 */
class MomentMenuService : MomentMenuServiceProtocol
