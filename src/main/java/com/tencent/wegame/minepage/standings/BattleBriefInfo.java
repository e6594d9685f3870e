/*
 * Holds one battle's summary as public fields filled from outside, and derives display values from
 * them. Win, loss and draw checks come from game_result, a label string and an ARGB color from
 * ext_tag_id, and an MVP check from battle_flags. The tag name and tag color methods cover the
 * same id range of 1 to 11, so a caller can pair them for one badge.
 */
package com.tencent.wegame.minepage.standings;

import android.support.annotation.Keep;

import com.guide.tips.tracker.free.booster.PUBGLite.R;
import com.tencent.wegame.framework.common.app.AppInfo;

import java.util.List;

@Keep
public class BattleBriefInfo {
    public long battle_id;
    public int champion_id;
    public int battle_time;
    /**
     * Read by isWin, isFail and isDraw; any code other than 1, 2, 3, 129 or 130 makes all three
     * return false.
     */
    public int game_result;
    public int game_mode_id;
    public int kill_num;
    public int death_num;
    public int assist_num;
    public int game_score;

    public String game_mode_name;
    public String champion_en_name;
    public List<GamerInfo> gamer_infos;


    /**
     * Selects both the label and the color below; the default 0 falls outside the mapped range.
     */
    public int ext_tag_id;
    public String ext_tag_desc;

    public List<Integer> battle_flags;

    /**
     * Two codes count as a win, 1 and 129. The three checks are independent, so a caller testing
     * them in turn needs a fallback for unmatched codes.
     */
    public boolean isWin(){
        return game_result == 1 || game_result == 129;
    }

    public boolean isFail(){
        return game_result == 2 || game_result == 130;
    }

    public boolean isDraw(){
        return game_result == 3;
    }

    /**
     * Maps ids 1 to 11 to string resources in order: id 1 to battle_brief_info, id 2 to
     * battle_brief_info_1, and so on up to battle_brief_info_10. Any other id, including 0 or a
     * negative value, yields an empty string.
     */
    public String getExtTagNameByTagId() {
        if (ext_tag_id == 1) {
            return AppInfo.getString(R.string.battle_brief_info);
        } else if (ext_tag_id == 2) {
            return AppInfo.getString(R.string.battle_brief_info_1);
        } else if (ext_tag_id == 3) {
            return AppInfo.getString(R.string.battle_brief_info_2);
        } else if (ext_tag_id == 4) {
            return AppInfo.getString(R.string.battle_brief_info_3);
        } else if (ext_tag_id == 5) {
            return AppInfo.getString(R.string.battle_brief_info_4);
        } else if (ext_tag_id == 6) {
            return AppInfo.getString(R.string.battle_brief_info_5);
        } else if (ext_tag_id == 7) {
            return AppInfo.getString(R.string.battle_brief_info_6);
        } else if (ext_tag_id == 8) {
            return AppInfo.getString(R.string.battle_brief_info_7);
        } else if (ext_tag_id == 9) {
            return AppInfo.getString(R.string.battle_brief_info_8);
        } else if (ext_tag_id == 10) {
            return AppInfo.getString(R.string.battle_brief_info_9);
        } else if (ext_tag_id == 11) {
            return AppInfo.getString(R.string.battle_brief_info_10);
        } else {
            return "";
        }
    }

    /**
     * Returns an opaque ARGB color for the same ids 1 to 11. Any other id yields 0, which is fully
     * transparent.
     */
    public int getExtTagColorByTagId() {
        if (ext_tag_id == 1) {
            return 0xFF54BF7F;
        } else if (ext_tag_id == 2) {
            return 0xFFF654BF;
        } else if (ext_tag_id == 3) {
            return 0xFFD5B04C;
        } else if (ext_tag_id == 4) {
            return 0xFF5481BF;
        } else if (ext_tag_id == 5) {
            return 0xFFDF4949;
        } else if (ext_tag_id == 6) {
            return 0xFF999999;
        } else if (ext_tag_id == 7) {
            return 0xFFBF8454;
        } else if (ext_tag_id == 8) {
            return 0xFF965FCE;
        } else if (ext_tag_id == 9) {
            return 0xFFB07842;
        } else if (ext_tag_id == 10) {
            return 0xFFBF7054;
        } else if (ext_tag_id == 11) {
            return 0xFF5D7C3C;
        } else {
            return 0x0;
        }
    }

    /**
     * A null list means not MVP. Otherwise the literal 1 is autoboxed to an Integer, so contains
     * matches an element equal to 1.
     */
    public boolean isMvp(){
        if (battle_flags == null){
            return false;
        }
        return battle_flags.contains(1);
    }

}
