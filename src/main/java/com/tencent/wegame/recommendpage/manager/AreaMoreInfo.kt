/*
 * A per-type paging cursor shared by the list and its "more" row. startIndex is mutable so that
 * each loaded page can move it on, and the row has no children.
 */
package com.tencent.wegame.recommendpage.manager

import lib.core.list.adapter.data.Expandable
import java.util.Collections

/**
 * The "more" row of an area type: where its next page starts, and whether it is the list's last
 * row.
 */
class AreaMoreInfo(val areaType: Int, var startIndex: String, val isLastItem: Boolean) : Expandable {
    override fun getChildren(): MutableList<Any> {
        return Collections.emptyList()
    }
}
