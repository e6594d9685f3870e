/*
 * Pairs an order option with whether it is currently marked selected.
 */
package com.tencent.wegame.moment.views

data class OptionWrapper(val option: OrderOption, var selected: Boolean)
