/*
 * Body of the wear call; game_id has no setter, so it stays 0, the platform, unless it is assigned
 * directly.
 */
package com.tencent.wegame.individual.protocol;

/**
 * The title to wear (op_type 1) or take off (op_type 0), in the game it belongs to (0: the
 * platform's).
 */
public class SetTitleParam {
    public int title_id;
    public int op_type;
    public int game_id;

    public void setTitle_id(int titleId) {
        this.title_id = titleId;
    }

    public void setOp_type(int opType) {
        this.op_type = opType;
    }
}
