// Stand-in for the Tencent Video TVK player SDK (com.tencent.qqlive.multimedia, no public artifact): the viewer's account passed with an open.
package com.tencent.qqlive.multimedia.tvkplayer.api;

public class TVKUserInfo {
    private String uin;
    private String loginCookie;

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getLoginCookie() {
        return loginCookie;
    }

    public void setLoginCookie(String loginCookie) {
        this.loginCookie = loginCookie;
    }
}
