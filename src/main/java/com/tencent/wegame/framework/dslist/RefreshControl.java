package com.tencent.wegame.framework.dslist;

/**
 * Refresh control without load-more: start, enable, stop, and listen for refresh.
 */
public interface RefreshControl {
    void refresh();
    void setRefreshEnabled(boolean enabled);
    void stopRefreshing();
    void setRefreshListener(RefreshListener listener);
}
