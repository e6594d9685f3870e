/*
 * Data-class OrderOption pairing a display name with a numeric order code.
 */
package com.tencent.wegame.moment.util

data class OrderOption(override val name: String, val orderCode: Int) :
        com.tencent.wegame.moment.views.OrderOption
