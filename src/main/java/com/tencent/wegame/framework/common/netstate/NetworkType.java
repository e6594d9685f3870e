/*
 * The three answers NetworkUtils.getNetworkType gives: no connection, Wi-Fi, or any other
 * connection.
 */
package com.tencent.wegame.framework.common.netstate;

/**
 * The kind of connection the device is on.
 */
public enum NetworkType {
    NETWORK_NONE,
    NETWORK_WIFI,
    NETWORK_MOBILE
}
