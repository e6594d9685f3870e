/*
 * Holds the follow reply as parsed from JSON, with getters only; @Keep keeps its field names
 * through shrinking, so they still match the reply's keys.
 */
package com.tencent.wegame.individual.protocol;

import android.support.annotation.Keep;

/**
 * The answer to a follow request: result 1 is success; data carries the server's message.
 */
@Keep
public class FollowPersonInfo {
    private int result;
    private Data data;

    public int getResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        private String errmsg;

        public String getErrmsg() {
            return errmsg;
        }
    }
}
