/*
 * Shared state for one feed list: its RecyclerView, its adapter, a layout helper and a section
 * view pool that feed views draw from and recycle into. The constructor registers a listener so
 * that when the RecyclerView detaches from its window, the pool is emptied and the perf trace is
 * dumped and cleared.
 */
package com.tencent.wegame.framework.moment;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tencent.wegame.framework.moment.grid.LayoutConfig;
import com.tencent.wegame.framework.moment.perf.PerfTrace;
import com.tencent.wegame.framework.moment.sectionpool.SectionViewPool;

import java.util.HashMap;

public abstract class FeedContext {

    public static final String themeKey = "b";

    public RecyclerView recyclerView;
    public RecyclerView.Adapter adapter;
    public LayoutConfig helper;
    private SectionViewPool viewPool = new SectionViewPool();

    public FeedContext(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.Adapter adapter) {
        new HashMap<>();
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        attachListener();
    }

    private void attachListener() {
        View.OnAttachStateChangeListener listener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing here drops pooled sections so they don't outlive the list's window.
                viewPool.clear();
                PerfTrace.dumpAndClear();
            }
        };
        recyclerView.addOnAttachStateChangeListener(listener);
    }

    public SectionViewPool getViewPool() {
        return viewPool;
    }
}
