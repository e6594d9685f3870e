/*
 * Holds the display state of the list's empty footer; subclasses draw it from getState, errorCode,
 * errorMsg and getEmptyHeight.
 */
package com.tencent.wegame.dslist;

import android.content.Context;

import app.common.list.adapter.core.FeedItem;

/**
 * The footer of a DS list that stands for the list while it has no rows: loading on the first
 * load, the empty (or error) state after a load that brought nothing, hidden otherwise. It fills
 * the height the headers leave free.
 */
public abstract class EmptyItem extends FeedItem {
    public static final int STATE_HIDDEN = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;

    /**
     * Starts hidden; every show or hide call overwrites it, so the last call wins.
     */
    private int state = STATE_HIDDEN;
    /**
     * Stays 0 until setEmptyHeight is called.
     */
    private int emptyHeight;
    protected int errorCode;
    protected String errorMsg;

    public EmptyItem(Context context) {
        super(context);
    }

    public void showLoading() {
        state = STATE_LOADING;
    }

    /**
     * errorCode 0 means the load worked and brought nothing; otherwise it failed with msg.
     */
    public void showEmpty(int errorCode, String msg) {
        // errorCode and errorMsg survive a later showLoading or hide and are replaced only by the
        // next showEmpty.
        state = STATE_EMPTY;
        this.errorCode = errorCode;
        this.errorMsg = msg;
    }

    public void hide() {
        state = STATE_HIDDEN;
    }

    public int getState() {
        return state;
    }

    public int getEmptyHeight() {
        return emptyHeight;
    }

    public void setEmptyHeight(int emptyHeight) {
        this.emptyHeight = emptyHeight;
    }
}
