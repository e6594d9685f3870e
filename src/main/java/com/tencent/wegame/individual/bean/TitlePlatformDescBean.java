/*
 * Header fields are public with plain setters. edit and the two hide flags are private and set
 * from outside, and only isHidden combines them.
 */
package com.tencent.wegame.individual.bean;

/**
 * The header of a section of titles (plat 1: the platform's, 2: the games'): its name, a line
 * about it, and the rules of getting its titles. While choosing (edit), a section none of whose
 * titles is lit hides its header.
 */
public class TitlePlatformDescBean extends TitleBean {
    public String name;
    public String detail;
    public String rule_title;
    public String rule_desc;
    public int plat;
    private boolean edit;
    private boolean platHide;
    /**
     * Both flags are kept so one bean can hold either section's state; isHidden picks between them
     * by plat.
     */
    private boolean gamePlatHide;

    public void setName(String name) {
        this.name = name;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setRule_title(String ruleTitle) {
        this.rule_title = ruleTitle;
    }

    public void setRule_desc(String ruleDesc) {
        this.rule_desc = ruleDesc;
    }

    public void setPlat(int plat) {
        this.plat = plat;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setPlatHide(boolean platHide) {
        this.platHide = platHide;
    }

    public void setGamePlatHide(boolean gamePlatHide) {
        this.gamePlatHide = gamePlatHide;
    }

    /**
     * Whether the header is hidden: only while choosing, when its section has no lit title.
     */
    public boolean isHidden() {
        // plat 2 reads gamePlatHide and any other plat reads platHide. For example, edit true,
        // plat 1 and platHide true gives hidden, while the same with edit false gives shown
        // whatever the flags.
        return edit && (plat == 2 ? gamePlatHide : platHide);
    }
}
