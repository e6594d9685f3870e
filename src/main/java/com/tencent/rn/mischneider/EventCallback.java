/*
 * Reply channel for one page event: answer with onSuccess and a result, or onError and a message.
 */
package com.tencent.rn.mischneider;

/**
 * The answer to an event a React Native page sent: the result (a string or a bridge map) or an error
 * message goes back to the page.
 */
public interface EventCallback {
    void onSuccess(Object result);

    void onError(String message);
}
