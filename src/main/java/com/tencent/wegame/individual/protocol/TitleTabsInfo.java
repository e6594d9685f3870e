/*
 * Holds the game tabs reply: result and errmsg, then game_tab_list wrapping the tabs. Each GameTab
 * gives the id and name of one game, and game_id is read as a field because it has no getter.
 */
package com.tencent.wegame.individual.protocol;

import java.util.List;

/**
 * The games a user has titles of.
 */
public class TitleTabsInfo {
    public int result;
    public String errmsg;
    public GameTabList game_tab_list;

    public int getResult() {
        return result;
    }

    public GameTabList getGame_tab_list() {
        return game_tab_list;
    }

    public static class GameTabList {
        public List<GameTab> game_tabs;

        public List<GameTab> getGame_tabs() {
            return game_tabs;
        }
    }

    public static class GameTab {
        public long game_id;
        public String game_name;

        public String getGame_name() {
            return game_name;
        }
    }
}
