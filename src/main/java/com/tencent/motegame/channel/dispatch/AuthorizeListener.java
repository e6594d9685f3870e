/*
 * On acceptance, onRailScanResult comes before onAuthorizeResult. A rejected or failed connect
 * call skips the scan and reports only onAuthorizeResult. A socket lost while opening reports only
 * onSocketError.
 */
package com.tencent.motegame.channel.dispatch;

import com.tencent.motegame.proto.RailScanResponse;

/**
 * Learns how opening the channel to a PC went, on the main thread: the PC's scan answer (null when
 * it gave none), then its answer to the connect request (result type, launch state, graphics card
 * and the PC's mode); or the socket error when no connection came about.
 */
public interface AuthorizeListener {

    void onAuthorizeResult(int errorType, int errorCode, String gpuInfo, int mode);

    void onRailScanResult(RailScanResponse response);

    void onSocketError(String message, Throwable error);
}
