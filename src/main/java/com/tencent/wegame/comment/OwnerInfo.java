/*
 * Author profile embedded in comments, replies and post responses; faceurl and nick map to fields
 * with other names.
 */
package com.tencent.wegame.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.tencent.wegame.service.business.bean.DevGameReg;
import com.tencent.wegame.service.business.bean.GameRoleInfo;

import java.util.ArrayList;
import java.util.List;

@Keep
class OwnerInfo {
    /**
     * Lists and nested objects start non-null, so an absent key leaves an empty value.
     */
    List<DevGameReg> dev_game_list = new ArrayList<>();
    GameRoleInfo game_role_info = new GameRoleInfo();
    @SerializedName("faceurl")
    String header_url;
    int level;
    @SerializedName("nick")
    String nick_name;
    TitleShow title_show = new TitleShow();
    int type;
    String uid;
    String vdesc;
    int vip;
}
