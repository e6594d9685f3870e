/*
 * Fields are public and named as in the title response; every field has a setter except
 * title_total, which is written directly.
 */
package com.tencent.wegame.individual.bean;

import com.tencent.wegame.individual.protocol.GamerTitleListInfo;

/**
 * The head of a title list: the user, the title worn (id its id), the one previewed while
 * choosing, and how many of the titles (title_total) the user has lit (light_total).
 */
public class TitleHeadBean extends TitleBean {
    /**
     * Kept separately from set_on_title, and nothing here keeps the two in step, so whoever
     * changes the worn title must set both.
     */
    public int id;
    public String user_name;
    public String user_icon;
    public int light_total;
    public int title_total;
    public GamerTitleListInfo.TitleItemBean set_on_title;
    /**
     * Kept apart from set_on_title so that a preview can change while the worn title stays as it
     * is.
     */
    public GamerTitleListInfo.TitleItemBean preview_title;

    public void setId(int id) {
        this.id = id;
    }

    public void setUser_name(String userName) {
        this.user_name = userName;
    }

    public void setUser_icon(String userIcon) {
        this.user_icon = userIcon;
    }

    public void setLight_total(int lightTotal) {
        this.light_total = lightTotal;
    }

    public GamerTitleListInfo.TitleItemBean getSet_on_title() {
        return set_on_title;
    }

    public void setSet_on_title(GamerTitleListInfo.TitleItemBean setOnTitle) {
        this.set_on_title = setOnTitle;
    }

    public void setPreview_title(GamerTitleListInfo.TitleItemBean previewTitle) {
        this.preview_title = previewTitle;
    }
}
