/*
 * Wraps a bean with a sortable index and a selection flag; copy keeps only the bean.
 */
package com.tencent.wegame.individual.header.roulette

class RouletteItem(val bean : Any)  {
    var index : Int = 0

    var selected = false

    fun copy() : RouletteItem {
        return RouletteItem(bean)
    }
}
