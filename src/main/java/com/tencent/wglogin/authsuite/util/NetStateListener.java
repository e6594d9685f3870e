/*
 * A callback pair for connectivity changes; each broadcast triggers one of the two.
 */
package com.tencent.wglogin.authsuite.util;

/**
 * Told by NetStateReceiver when the device gets or loses a network connection.
 */
public interface NetStateListener {

    void onNetConnected();

    void onNetDisconnected();
}
