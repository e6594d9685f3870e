/*
 * Holds the string constants used as report ids. PageId lists page ids; each other nested class
 * holds the event ids of one group, and each value starts with that class's name. Every class has
 * a private constructor and only holds constants.
 */
package com.tencent.wegame.core.report;

/**
 * Names of the pages and events the app reports: a page's id is its name; an event's id is its
 * group and name joined by '_'.
 */
public final class UserEventIds {

    private UserEventIds() {
    }

    /**
     * Each page id's value equals its field name, so PageIdUtils, ReportHelper.getPageName and
     * UserEvent can hand it back unchanged.
     */
    public static final class PageId {
        public static final String add_comment_page = "add_comment_page";
        public static final String lol_data_page = "lol_data_page";
        public static final String search_page = "search_page";
        public static final String sp_game_achievement_page = "sp_game_achievement_page";
        public static final String tab_article_detail_page = "tab_article_detail_page";
        public static final String tab_video_detail_page = "tab_video_detail_page";
        public static final String user_profile_setting_page = "user_profile_setting_page";

        private PageId() {
        }
    }

    /**
     * The value is the class name, '_' and the field name: searchpage and exposure give
     * searchpage_exposure.
     */
    public static final class searchpage {
        public static final String exposure = "searchpage_exposure";
        public static final String search_result_jump = "searchpage_search_result_jump";

        private searchpage() {
        }
    }

    public static final class appVersionUpdate {
        public static final String update_click = "appVersionUpdate_update_click";

        private appVersionUpdate() {
        }
    }

    /**
     * A group name may itself contain '_', so an id cannot be split back at its first '_':
     * infopage_detail_like belongs to infopage_detail.
     */
    public static final class infopage_detail {
        public static final String like = "infopage_detail_like";

        private infopage_detail() {
        }
    }
}
