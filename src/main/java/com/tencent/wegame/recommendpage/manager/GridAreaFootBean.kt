/*
 * Data for a grid footer spacer: a pixel height with no children to expand.
 */
package com.tencent.wegame.recommendpage.manager

import lib.core.list.adapter.data.Expandable
import java.util.Collections

class GridAreaFootBean(isLastItem: Boolean, val height: Int) : Expandable {
    override fun getChildren(): MutableList<Any> {
        return Collections.emptyList()
    }
}
