/*
 * Every handle is typed Any, so callers must pass back exactly the object that createAdapter
 * returned. start and stop switch that handle on and off, and release ends its use.
 */
package com.tencent.wegame.service.business

import android.support.v7.widget.RecyclerView

/**
 * Lets another module embed a list of this module's items: the provider creates an opaque adapter
 * object and drives it through these calls.
 */
interface AdapterProvider {
    fun createAdapter(recyclerView: RecyclerView): Any

    fun start(adapter: Any)

    fun stop(adapter: Any)

    /**
     * momentAdapter is the handle returned by createAdapter, as are the handles passed to release
     * and loadData.
     */
    fun bindAdapter(momentAdapter: Any, adapter: RecyclerView.Adapter<*>, params: Map<String, Any>)

    fun release(momentAdapter: Any)

    fun loadData(momentAdapter: Any, ctx: Any, forward: Boolean, reset: Boolean, context: Any?, callback: Any)

    fun applyParams(adapter: Any, params: Map<String, Any>)

    /**
     * Works like applyParams, but the outcome of the load comes back through DataCallback.
     */
    fun applyParamsWithCallback(adapter: Any, params: Map<String, Any>, callback: DataCallback)
}
