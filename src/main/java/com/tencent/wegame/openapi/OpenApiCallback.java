package com.tencent.wegame.openapi;

import org.json.JSONObject;

/**
 * Result of an open-API request: the server's JSON answer, or an error code with its message.
 * Called on the main thread.
 */
public interface OpenApiCallback {
    void onSuccess(JSONObject result);

    void onFail(int errCode, String errStr);
}
