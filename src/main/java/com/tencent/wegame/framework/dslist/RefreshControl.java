package com.tencent.wegame.framework.dslist;

/**
 * Refresh control without load-more: start, enable, stop, and listen for refresh (and stop
 * listening).
 */
public interface RefreshControl {
    void startRefreshing();
    void setPullDownEnabled(boolean enabled);
    void stopRefreshing();
    void addRefreshListener(RefreshListener listener);
    void removeRefreshListener(RefreshListener listener);
}
