/*
 * Holds the platform titles reply; plat_list uses the same TitleListInfoData page as game lists,
 * so the same beans and fields apply.
 */
package com.tencent.wegame.individual.protocol;

/**
 * A user's platform titles.
 */
public class UserTitleListInfo {
    public int result;
    public String errmsg;
    public GamerTitleListInfo.TitleListInfoData plat_list;

    public int getResult() {
        return result;
    }

    public GamerTitleListInfo.TitleListInfoData getPlat_list() {
        return plat_list;
    }
}
