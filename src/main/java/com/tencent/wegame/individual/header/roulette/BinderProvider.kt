/*
 * Abstract source that subclasses implement to supply an ItemBinder.
 */
package com.tencent.wegame.individual.header.roulette

abstract class BinderProvider {
    abstract fun getItemBinder(): ItemBinder
}
