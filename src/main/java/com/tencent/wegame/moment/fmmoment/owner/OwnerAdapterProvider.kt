/*
 * Bridges the untyped AdapterProvider calls to OwnerAdapterApi. createAdapter builds a new
 * OwnerAdapter, which the caller passes back to every later method. start, stop, applyParams and
 * applyParamsWithCallback use unchecked casts and throw for any other object. bindAdapter, release
 * and loadData use safe casts and do nothing in that case.
 */
package com.tencent.wegame.moment.fmmoment.owner

import android.support.v7.widget.RecyclerView
import com.tencent.wegame.dslist.BeanSource
import com.tencent.wegame.service.business.AdapterProvider
import com.tencent.wegame.service.business.DataCallback
import app.list.feed.core.adapter.FeedAdapter

class OwnerAdapterProvider : AdapterProvider {

    /**
     * Each call returns a fresh OwnerAdapter that has no controller until bindAdapter runs on it.
     */
    override fun createAdapter(recyclerView: RecyclerView): Any {
        return OwnerAdapter(recyclerView)
    }

    override fun start(adapter: Any) {
        (adapter as OwnerAdapterApi).start()
    }

    override fun stop(adapter: Any) {
        (adapter as OwnerAdapterApi).stop()
    }

    /**
     * The list adapter must be an FeedAdapter; any other type throws ClassCastException.
     */
    override fun bindAdapter(momentAdapter: Any, adapter: RecyclerView.Adapter<*>, params: Map<String, Any>) {
        (momentAdapter as? OwnerAdapterApi)?.bindAdapter(adapter as FeedAdapter, params)
    }

    override fun release(momentAdapter: Any) {
        (momentAdapter as? OwnerAdapterApi)?.release()
    }

    /**
     * ctx must be an app.feed.core.FeedContext and callback a LoadCallback of BeanSourceResult.
     */
    override fun loadData(
        momentAdapter: Any,
        ctx: Any,
        forward: Boolean,
        reset: Boolean,
        context: Any?,
        callback: Any
    ) {
        (momentAdapter as? OwnerAdapterApi)?.loadData(
            ctx as app.feed.core.FeedContext,
            forward, reset, context,
            callback as BeanSource.LoadCallback<BeanSource.BeanSourceResult>
        )
    }

    override fun applyParams(adapter: Any, params: Map<String, Any>) {
        (adapter as OwnerAdapterApi).applyParams(params)
    }

    override fun applyParamsWithCallback(
        adapter: Any,
        params: Map<String, Any>,
        callback: DataCallback
    ) {
        (adapter as OwnerAdapterApi).applyParamsWithCallback(params, callback)
    }
}
