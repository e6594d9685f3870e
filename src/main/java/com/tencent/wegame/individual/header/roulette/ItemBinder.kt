/*
 * Contract for filling a View from a bean that may be null.
 */
package com.tencent.wegame.individual.header.roulette

import android.view.View

interface ItemBinder {
    fun bind(view: View, bean : Any?)
}
