/*
 * Provides an execute method taking a scene, an index and a tip value; every call ends in a
 * NullPointerException.
 */
package com.tencent.wegame.framework.moment.legacy;

public class LegacyStub {

    public void execute(int scene, int index, long tip) {
        throw new NullPointerException();
    }
}
