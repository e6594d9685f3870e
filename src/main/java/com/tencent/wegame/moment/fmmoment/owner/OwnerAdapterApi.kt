package com.tencent.wegame.moment.fmmoment.owner

import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.service.business.DataCallback
import e.r.l.a.a.a_2
import e.r.l.a.c.f_2

/**
 * Adapter-side hooks a provider forwards to; the provider passes its untyped arguments through to
 * these.
 */
interface OwnerAdapterApi {

    fun bindAdapter(adapter: a_2, params: Map<String, Any>)

    fun release()

    fun applyParams(params: Map<String, Any>)

    fun applyParamsWithCallback(params: Map<String, Any>, callback: DataCallback)

    fun loadData(
        dslAdapter: f_2,
        forward: Boolean,
        reset: Boolean,
        context: Any?,
        callback: BeanSource.LoadCallback<BeanSource.BeanSourceResult>
    )

    fun stop()

    fun start()

}
