/*
 * Holds the title list reply: result and errmsg, then one page in TitleListInfoData, whose
 * title_info rows are TitleItemBeans. Each bean carries the server's title fields and also row
 * state that the list sets through its setters (chosen, "no title", game, folded). TitleItem and
 * TitleHeadItem read that state back as int flags tested against 0 or 1.
 */
package com.tencent.wegame.individual.protocol;

import com.tencent.wegame.individual.bean.TitleBean;

import java.util.List;

/**
 * A user's titles in a game (or in every game), a page at a time.
 */
public class GamerTitleListInfo {
    public int result;
    public String errmsg;
    public TitleListInfoData game_title_list;

    public int getResult() {
        return result;
    }

    public TitleListInfoData getGame_title_list() {
        return game_title_list;
    }

    /**
     * One page of titles, the one the user wears, the user's name and icon, how many titles there
     * are and how many the user has lit, the rules of getting them, and the game's background.
     */
    public static class TitleListInfoData {
        public List<TitleItemBean> title_info;
        public TitleItemBean set_on_title;
        public String user_name;
        public String user_icon;
        public int light_total;
        public int total_num;
        public String common_title;
        public String common_content;
        public String game_background;
        /**
         * next is a String, like GamerTitleListParam.start, which picks the page a request reads.
         */
        public String next;
        public int is_finish;

        public List<TitleItemBean> getTitle_info() {
            return title_info;
        }

        public TitleItemBean getSet_on_title() {
            return set_on_title;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_icon() {
            return user_icon;
        }

        public int getLight_total() {
            return light_total;
        }

        public String getCommon_title() {
            return common_title;
        }

        public String getCommon_content() {
            return common_content;
        }

        public String getNext() {
            return next;
        }

        public int is_finish() {
            return is_finish;
        }
    }

    /**
     * One title (lit when the user has it) and the state of its row in a title list: chosen,
     * the "no title" entry, one of a game's, folded away under the expand row.
     */
    public static class TitleItemBean extends TitleBean {
        public int id;
        public String name;
        public String icon;
        public String desc;
        public long game_id;
        public String game_name;
        /**
         * is_lighted is public and also has a getter and setter; TitleItem treats only 1 as lit,
         * dims any other value and ignores taps on it.
         */
        public int is_lighted;
        /**
         * TitleItem shows its chosen mark only when this is 1 while choosing.
         */
        private int choosed;
        /**
         * 1 marks the "no title" entry, which TitleItem and TitleHeadItem show with the none text
         * in place of a name.
         */
        private int emptyitem;
        private int gameitem;
        private int hideList;
        /**
         * Any value but 0 collapses the row in TitleItem, whatever the mode.
         */
        private int hide;
        /**
         * Unlike the int flags, this is a boolean; TitleItem shows its hint under the "no title"
         * entry only when it is true.
         */
        private boolean allNoLighted;

        public int getId() {
            return id;
        }

        public String getGame_name() {
            return game_name;
        }

        public int is_lighted() {
            return is_lighted;
        }

        public void set_lighted(int lighted) {
            is_lighted = lighted;
        }

        public int is_choosed() {
            return choosed;
        }

        public void set_choosed(int choosed) {
            this.choosed = choosed;
        }

        public int is_emptyitem() {
            return emptyitem;
        }

        public void set_emptyitem(int emptyitem) {
            this.emptyitem = emptyitem;
        }

        public int is_gameitem() {
            return gameitem;
        }

        public void set_gameitem(int gameitem) {
            this.gameitem = gameitem;
        }

        public int is_hideList() {
            return hideList;
        }

        public void set_hideList(int hideList) {
            this.hideList = hideList;
        }

        public int is_hide() {
            return hide;
        }

        public void set_hide(int hide) {
            this.hide = hide;
        }

        /**
         * For the "no title" entry in edit mode: whether the user has lit none of the titles.
         */
        public boolean isAll_no_lighted() {
            return allNoLighted;
        }

        public void setAll_no_lighted(boolean allNoLighted) {
            this.allNoLighted = allNoLighted;
        }
    }
}
