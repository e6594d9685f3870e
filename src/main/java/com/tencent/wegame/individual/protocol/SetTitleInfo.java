/*
 * Holds the wear reply; only result has a getter, and errmsg is read as a field.
 */
package com.tencent.wegame.individual.protocol;

/**
 * result 0 when the title was worn or taken off.
 */
public class SetTitleInfo {
    public int result;
    public String errmsg;

    public int getResult() {
        return result;
    }
}
