/*
 * Generic factory that creates a holder of type T for a parent ViewGroup.
 */
package com.tencent.wegame.individual.header.roulette

import android.view.ViewGroup

interface ViewHolderFactory<T : ItemHolder<*>> {
    fun createHolder(parent: ViewGroup): T
}
