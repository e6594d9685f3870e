/*
 * Plain data with public fields and no behaviour, listed in the roles of RecentlyRolesResponse.
 */
package com.tencent.wegame.minepage.standings;

import android.support.annotation.Keep;

/**
 * A LOL role the user played recently: its area (server) and name.
 */
@Keep
public class LOLRecentlyRoleDesc {
    public int areaId;
    public String areaName;
    public String roleName;
}
