package com.tencent.wegame.framework.common.event

/**
 * An app-wide event (EventBus) of the given type.
 */
class CommonEvent(val type: Int)
