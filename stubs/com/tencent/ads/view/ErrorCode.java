// Stand-in for the video ad SDK (com.tencent.ads, not served): why an ad is not shown, as a code and a
// message. Only the members the app's AdView and AdPage call.
package com.tencent.ads.view;

public class ErrorCode {
    private final int code;
    private final String msg;

    public ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ErrorCode " + code + (msg == null || msg.isEmpty() ? "" : ": " + msg);
    }
}
