/*
 * dstid is a boxed Long, so it may be left null; both fields are public.
 */
package com.tencent.wegame.individual.header;

/**
 * Whose lit titles (dstid), from which page (start: "" for the first).
 */
public class GetHeadTitleListParam {
    public Long dstid;
    public String start;
}
