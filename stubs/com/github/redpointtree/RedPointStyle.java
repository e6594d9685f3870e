// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointStyle.
package com.github.redpointtree;

/** How a red point view shows its count: a plain dot, or the number. */
public enum RedPointStyle {
    UNREAD_COUNT,
    POINT
}
