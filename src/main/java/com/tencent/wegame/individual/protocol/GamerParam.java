/*
 * Body of the gamer info call; both ids are strings, set through the setters before sending.
 */
package com.tencent.wegame.individual.protocol;

/**
 * The viewer (uid) and the user viewed (dst).
 */
public class GamerParam {
    public String uid;
    public String dst;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }
}
