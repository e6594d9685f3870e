/*
 * Orders RouletteItem objects by ascending index, returning -1, 1 or 0, so sorting puts lower
 * indices first and treats equal indices as equal.
 */
package com.tencent.wegame.individual.header.roulette

class IndexComparator : Comparator<RouletteItem> {
    override fun compare(bean1: RouletteItem, bean2: RouletteItem): Int {
        return when {
            bean1.index < bean2.index -> {
                -1
            }
            bean1.index > bean2.index -> {
                1
            }
            else -> {
                0
            }
        }
    }
}
