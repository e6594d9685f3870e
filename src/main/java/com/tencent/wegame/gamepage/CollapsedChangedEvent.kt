package com.tencent.wegame.gamepage

/**
 * Posted on the greenrobot bus when a game data page's header collapses or expands; expanded is
 * the header's new state.
 */
class CollapsedChangedEvent(val expanded: Boolean)
