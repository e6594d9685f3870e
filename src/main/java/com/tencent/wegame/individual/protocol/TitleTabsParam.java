/*
 * Body of the tabs call. All three fields are set through setters, and dstid is an int here while
 * the gamer call uses string ids.
 */
package com.tencent.wegame.individual.protocol;

/**
 * Whose game tabs (dstid), size of them from start.
 */
public class TitleTabsParam {
    public int dstid;
    public int size;
    public String start;

    public void setDstid(int dstid) {
        this.dstid = dstid;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(String start) {
        this.start = start;
    }
}
