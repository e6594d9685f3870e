package com.tencent.wegame.core;

/**
 * The home screen tab a top bar belongs to.
 */
public enum TabType {
    store
}
