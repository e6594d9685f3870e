/*
 * Subclasses create row holders in onCreateItemViewHolder, which onCreateViewHolder forwards to.
 * They report clicks by calling onItemClick from their own view handlers. The adapter keeps its
 * list and that list's context from construction on, so each adapter belongs to one RecyclerView.
 */
package com.tencent.wegame.framework.common.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter bound to its list: it keeps the list's context for the rows
 * (mContext) and lets a subclass build its row holders in onCreateItemViewHolder; a row that the
 * subclass hands to onItemClick tells the item click listener.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final RecyclerView mRecyclerView;
    protected final Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<?> adapter, View view, int position);
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView) {
        this.mRecyclerView = recyclerView;
        // Read once at construction, so rows inflate with the list's context and its theme.
        this.mContext = recyclerView.getContext();
    }

    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Does nothing when no listener is set. The listener receives this adapter, so one listener
     * can serve several adapters.
     */
    protected void onItemClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, view, position);
        }
    }
}
