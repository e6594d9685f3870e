/*
 * Contract between OwnerAdapterProvider and OwnerAdapter: the provider casts its untyped adapter
 * objects to this interface and forwards binding, loading, parameter and start/stop calls to it.
 */
package com.tencent.wegame.moment.fmmoment.owner

import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.service.business.DataCallback
import app.list.feed.core.adapter.FeedAdapter

interface OwnerAdapterApi {

    fun bindAdapter(adapter: FeedAdapter, params: Map<String, Any>)

    fun release()

    fun applyParams(params: Map<String, Any>)

    fun applyParamsWithCallback(params: Map<String, Any>, callback: DataCallback)

    fun loadData(
        dslAdapter: app.feed.core.FeedContext,
        forward: Boolean,
        reset: Boolean,
        context: Any?,
        callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>
    )

    fun stop()

    fun start()

}
