/*
 * Plain holders whose field names match the profile response, so RoleCardSource can hand
 * GamerInfo.role_cards straight to list.
 */
package com.tencent.wegame.individual.bean;

import java.util.List;

/**
 * A user's role cards, one per game, shown side by side in the Me tab.
 */
public class RoleCardListBean {
    public List<RoleCard> list;

    /**
     * A role in a game (game 26, 1 or 2, each with its own card); isYd: the game 26 card shows its
     * ranked (yd) side.
     */
    public static class RoleCard {
        public int game_id;
        public String game_name;
        public int report_new_flag;
        public String report_jump_url;
        public boolean isYd;
        /**
         * One field per game's card shape; each shape is a separate class below with its own
         * fields and scheme.
         */
        public LolRoleCard lol_role_card;
        public DnfRoleCard dnf_role_card;
        public CfRoleCard cf_role_card;
    }

    public static class LolRoleCard {
        public String game_logo_url;
        public String role_name;
        public String area_name;
        public int game_level;
        public String tier_url;
        public String tier_name;
        public int total_games;
        public int win_rate;
        public int mvp;
        /**
         * The yd_ fields mirror tier_url, tier_name and total_games for the ranked side, and
         * yd_scheme pairs with scheme in the same way.
         */
        public String yd_tier_url;
        public String yd_tier_name;
        public int yd_total_games;
        /**
         * Unlike the int win_rate, these three arrive as strings and keep whatever form the server
         * sends.
         */
        public String peak_rate;
        public String top3_rate;
        public String avg_rank;
        public String scheme;
        public String yd_scheme;
    }

    public static class DnfRoleCard {
        public String face_url;
        public String role_name;
        public String area_name;
        public int level;
        public String capacity_logo;
        /**
         * These two are long, unlike the card's other counts, so values beyond the int range still
         * fit.
         */
        public long capacity_value;
        public long basic_score;
        public int got_achi_num;
        public String scheme;
    }

    public static class CfRoleCard {
        public String military_rank_icon;
        public String role_name;
        public String area_name;
        public int level;
        public String tier_url;
        public String tier_name;
        public int play_cnt;
        public int kill_num;
        public int rank_score;
        public String scheme;
    }
}
