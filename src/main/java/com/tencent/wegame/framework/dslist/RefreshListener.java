/*
 * A callback with no arguments, so an implementer must look up any state it needs itself.
 */
package com.tencent.wegame.framework.dslist;

/**
 * Told when a pull-down refresh starts.
 */
public interface RefreshListener {
    void onRefresh();
}
