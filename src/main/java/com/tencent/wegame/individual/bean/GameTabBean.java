/*
 * Carries the game tabs and a hide flag, both set by whoever builds the title list; the bean
 * derives neither, and tabs is reachable both as a public field and through setTabs.
 */
package com.tencent.wegame.individual.bean;

import com.tencent.wegame.individual.protocol.TitleTabsInfo;

import java.util.List;

/**
 * The tab bar over the games' titles, one tab per game; hidden (isHide) while choosing when no
 * game title is lit.
 */
public class GameTabBean extends TitleBean {
    public List<TitleTabsInfo.GameTab> tabs;
    private boolean hide;

    public void setTabs(List<TitleTabsInfo.GameTab> tabs) {
        this.tabs = tabs;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
