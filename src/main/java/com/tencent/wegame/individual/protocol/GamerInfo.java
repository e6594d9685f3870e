/*
 * Holds the gamer info reply; nick and face_url feed the Me tab header, which shows neither until
 * bindGamerInfo gets this.
 */
package com.tencent.wegame.individual.protocol;

import com.tencent.wegame.individual.bean.RoleCardListBean;

import java.util.List;

/**
 * A user's name, icon and role cards.
 */
public class GamerInfo {
    public int result;
    public String errmsg;
    public String nick;
    public String face_url;
    public List<RoleCardListBean.RoleCard> role_cards;

    public int getResult() {
        return result;
    }
}
