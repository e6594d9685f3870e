/*
 * Body of the title list call. game_id is a long and stays 0 (every game) unless setGame_id runs.
 * start is a String, like the next of a reply's page.
 */
package com.tencent.wegame.individual.protocol;

/**
 * Whose titles (dstid), in which game (0: every game), from which page (start).
 */
public class GamerTitleListParam {
    public int dstid;
    public String start;
    public long game_id;

    public void setDstid(int dstid) {
        this.dstid = dstid;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setGame_id(long gameId) {
        this.game_id = gameId;
    }
}
