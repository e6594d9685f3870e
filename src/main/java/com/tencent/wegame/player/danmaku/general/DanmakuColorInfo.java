/*
 * Parses one JSON string into a gradient color array, a level number and an animation element URL.
 * Parsing runs once, from the constructor, and the getters return the results. Missing or
 * malformed input leaves the affected fields at their defaults. toString shows only the raw
 * string.
 */
package com.tencent.wegame.player.danmaku.general;

import android.graphics.Color;
import android.support.annotation.Keep;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渐变色类型弹幕信息
 */
@Keep
public class DanmakuColorInfo {

    /**
     * Kept exactly as passed, even when it is empty or is not valid JSON, so getColorJsonInfo can
     * still return it.
     */
    private String mColorJsonInfo;

    //渐变色信息
    private int[] mColorArray;
    private int mLowVipDegree;
    // 动画元素地址
    private String mAnimationElementUrl;

    public DanmakuColorInfo(String colorJsonInfo) {
        mColorJsonInfo = colorJsonInfo;
        init(colorJsonInfo);
    }

    private void init(String colorJsonInfo) {
        if (TextUtils.isEmpty(colorJsonInfo)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(colorJsonInfo);
            mLowVipDegree = object.optInt("lowVipDegree");
            // optString returns an empty string when the key is absent, while empty input returns
            // early and leaves this field null.
            mAnimationElementUrl = object.optString("animationElementUrl");
            JSONArray colors = object.optJSONArray("gradient_colors");
            // With fewer than two entries mColorArray stays null, so callers must handle null
            // instead of a one-color array.
            if (colors != null && colors.length() >= 2) {
                mColorArray = new int[colors.length()];
                for (int i = 0; i < colors.length(); i++) {
                    int colorValue = 0;
                    String color = colors.optString(i);
                    try {
                        // "#" is prefixed, so entries are expected without it. An entry that fails
                        // to parse becomes 0 but keeps its slot: ["ff0000","zz"] gives
                        // [0xFFFF0000, 0].
                        colorValue = Color.parseColor("#" + color);
                    } catch (Exception e) {
                        //色值非法时使用0
                    }
                    mColorArray[i] = colorValue;
                }
            }

        } catch (JSONException ignore) {
        }
    }

    public String getAnimationElementUrl() {
        return mAnimationElementUrl;
    }

    public int[] getColorArray() {
        return mColorArray;
    }

    public String getColorJsonInfo() {
        return mColorJsonInfo;
    }

    public int getLowVipDegree() {
        return mLowVipDegree;
    }

    @Override
    public String toString() {
        return "DanmakuColorInfo{" +
                "mColorJsonInfo='" + mColorJsonInfo + '}';
    }
}
