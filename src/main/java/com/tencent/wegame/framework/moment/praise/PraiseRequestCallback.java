/*
 * Result of a praise request; PraiseManager treats any nonzero code as failure.
 */
package com.tencent.wegame.framework.moment.praise;

public interface PraiseRequestCallback {

    void onResultCode(int code);

    void onResult(int code, String msg);
}
