/*
 * Holds the load-more footer's state for subclasses to draw; only the error state carries a retry
 * action.
 */
package com.tencent.wegame.dslist;

import android.content.Context;

import app.common.list.adapter.core.FeedItem;

/**
 * The footer of a DS list that shows the next page loading, or its failure with a retry.
 */
public abstract class LoadMoreItem extends FeedItem {
    public static final int STATE_COMPLETE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;

    private int state = STATE_COMPLETE;
    protected int errorCode;
    protected String errorMsg;
    /**
     * Null outside STATE_ERROR, since showLoading and showComplete clear it.
     */
    protected Runnable retry;

    public LoadMoreItem(Context context) {
        super(context);
    }

    public void showLoading() {
        state = STATE_LOADING;
        retry = null;
    }

    public void showComplete() {
        state = STATE_COMPLETE;
        retry = null;
    }

    public void showError(int errorCode, String msg, Runnable retry) {
        state = STATE_ERROR;
        this.errorCode = errorCode;
        // errorCode and errorMsg stay set after the state leaves STATE_ERROR.
        this.errorMsg = msg;
        this.retry = retry;
    }

    public int getState() {
        return state;
    }
}
