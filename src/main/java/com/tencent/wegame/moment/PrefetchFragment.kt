/*
 * Demo fragment that inflates a layout holding a recycler view and, once the view exists, fills a
 * PrefetchAdapter with the integers 0 to 49 in a vertical linear list.
 */
package com.tencent.wegame.moment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import e.r.a0.log.AppLog
import com.tencent.wegame.core.appbase.BaseFragment
import kotlinx.android.synthetic.main.fragment_prefetch.*

class PrefetchFragment : BaseFragment() {

    // Set in onViewCreated; reading it before then throws, because it is lateinit.
    private lateinit var adapter: PrefetchAdapter

    companion object {
        private var demoName = "prefetch_demo"

        private val logger = AppLog.TaggedLogger(demoName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with attachToRoot false, because the fragment manager attaches the returned
        // view itself.
        val contentView = inflater.inflate(R.layout.fragment_prefetch, container, false)
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PrefetchAdapter()

        val threeHeadList = mutableListOf<Int>()
        // 0 until 50 excludes 50, so the list holds 50 items, 0 through 49.
        for (i in 0 until 50) {
            threeHeadList.add(i)
        }

        // recycler_view resolves through the synthetic lookup on the fragment's view, so it is
        // usable only after onCreateView has returned that view.
        recycler_view.adapter = adapter
        recycler_view.layoutManager = LinearLayoutManager(context)

        // The items are set after the adapter is attached, and the explicit notifyDataSetChanged
        // makes the attached list redraw with them.
        adapter.setItems(threeHeadList)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
