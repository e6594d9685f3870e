/*
 * An abstract loader whose subclasses implement load and post their results into the shared
 * response LiveData. observe casts that LiveData to the caller's type without a check, so an
 * observer's type parameter has to match what the subclass posts.
 */
package com.tencent.wegame.gamelibrary.viewmodel

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

/**
 * Loads a page of a list on request (the first page on refresh, else the next; from the cache
 * first when asked) and hands each response to its observers.
 */
abstract class PageLoadViewModel {
    protected val response = MutableLiveData<Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> observe(owner: LifecycleOwner, observer: Observer<T>) {
        (response as LiveData<T>).observe(owner, observer)
    }

    abstract fun load(req: Any, refresh: Boolean, cache: Boolean)
}
