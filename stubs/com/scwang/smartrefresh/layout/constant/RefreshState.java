// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout 1.1, not served here): RefreshState.
package com.scwang.smartrefresh.layout.constant;

/**
 * States of a refresh layout. isOpening is true while a refresh or a load-more runs (the header or footer is held
 * open).
 */
public enum RefreshState {
    None(false),
    PullDownToRefresh(false),
    ReleaseToRefresh(false),
    RefreshReleased(false),
    Refreshing(true),
    RefreshFinish(false),
    PullUpToLoad(false),
    ReleaseToLoad(false),
    LoadReleased(false),
    Loading(true),
    LoadFinish(false);

    /**
     * The library's states also carry isHeader, isFooter and isDragging flags.
     */
    public final boolean isOpening;

    RefreshState(boolean isOpening) {
        this.isOpening = isOpening;
    }
}
