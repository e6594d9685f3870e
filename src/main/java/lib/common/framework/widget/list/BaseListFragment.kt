/*
 * Builds its whole view in code: a RecyclerView with a vertical LinearLayoutManager and the
 * adapter from createAdapter. Once the view exists, subclasses set up in initView and then
 * onCreated, in that order.
 */
package lib.common.framework.widget.list

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * A fragment showing one vertical list with the adapter that createAdapter makes (recyclerAdapter);
 * once its view is made, initView runs, then onCreated.
 */
abstract class BaseListFragment : Fragment() {

    private lateinit var recyclerView: RecyclerView

    /**
     * Throws before onCreateView has run, since recyclerView is lateinit, and also when
     * createAdapter returned null.
     */
    val recyclerAdapter: RecyclerView.Adapter<*>
        get() = recyclerView.adapter!!

    abstract fun createAdapter(): RecyclerView.Adapter<*>?

    open fun initView() {
    }

    open fun onCreated() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // The adapter is set before onViewCreated, so initView and onCreated can already read
        // recyclerAdapter.
        recyclerView.adapter = createAdapter()
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onCreated()
    }
}
