// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointObserver.
package com.github.redpointtree;

public interface RedPointObserver {
    /** unReadCount is the point's count with everything under it. */
    void onRedPointChanged(int unReadCount);
}
