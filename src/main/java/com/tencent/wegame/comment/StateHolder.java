/*
 * Mutable holder that pairs an enabled flag and a position with an arbitrary data object.
 */
package com.tencent.wegame.comment;

class StateHolder {
    boolean enabled;
    int position;
    Object data;

    public StateHolder(boolean enabled, int position, Object data) {
        this.enabled = enabled;
        this.position = position;
        this.data = data;
    }
}
