/*
 * Holds the style settings for general danmaku, with defaults read once at class load from
 * DanmakuSettings keys that fall back to literals. The constructor pushes those defaults through
 * the setters. Some setters convert dp to whole pixels with DanmakuUtils.dp2px: border radius,
 * emoji margin, both paddings, stroke width and text size. The others store values as given, so
 * some getters return pixels and others return raw values. Percent settings are divided by 100
 * into fractions, and 0/1 integer settings become booleans.
 */
package com.tencent.wegame.player.danmaku.general;

import android.graphics.Color;
import android.support.annotation.Keep;

import danmaku.engine.core.lib.base.context.DanmakuSettings;
import danmaku.engine.core.lib.base.context.DanmakuUIConfig;
import danmaku.engine.core.lib.base.util.DanmakuUtils;

@Keep
public class GeneralUIConfig implements DanmakuUIConfig {

    /**
     * Computed once at class load. Assigning dp2px to an int shows that converted sizes are whole
     * pixels. GeneralDanmaku uses it as the fallback left and right padding.
     */
    public final static int BORDER_PADDING_HORIZONTAL = DanmakuUtils.dp2px(10.0f);

    /**
     * Also the constructor's border width, so both the border and the stroke start at 0.
     */
    public static final float DEFAULT_STROKE_WIDTH = 0;

    /**
     * Each color default reads an ARGB int from settings. Text, border and underline fall back to
     * opaque white, and stroke and shadow to opaque black.
     */
    public static final int DEFAULT_TEXT_COLOR = DanmakuSettings.getInt("BULLET_DEFAULT_TEXT_COLOR", 0xffffffff);

    public static final int DEFAULT_BORDER_COLOR = DanmakuSettings.getInt("BULLET_DEFAULT_BORDER_COLOR", 0xffffffff);

    public static final int DEFAULT_UNDERLINE_COLOR = DanmakuSettings.getInt("BULLET_DEFAULT_UNDERLINE_COLOR", 0xffffffff);

    public static final int DEFAULT_STROKE_COLOR = DanmakuSettings.getInt("BULLET_DEFAULT_STROKE_COLOR", 0xff000000);

    public static final int DEFAULT_SHADOW_COLOR = DanmakuSettings.getInt("BULLET_DEFAULT_SHADOW_COLOR", 0xff000000);

    /**
     * In pixels, converted by setPaddingHorizontal.
     */
    private float mPaddingHorizontal;

    private float mPaddingVertical;

    /**
     * Public and already in pixels (1dp), with no setter; it is set only here.
     */
    public float leftImageMargin = DanmakuUtils.dp2px(1.0f);

    private float mLeftImageRatio;

    private float mLeftImagePadding;

    private float mRightImagePadding;

    private float mRightImageRatio;

    private int mBorderColor;

    private float mBorderWidth;

    /**
     * In pixels, converted by setBorderRadio.
     */
    private float mBorderRadio;

    private int mUnderLineColor;

    private float mUnderLineHeight;

    private int mAlpha;

    /**
     * In pixels: 16dp from the constructor becomes dp2px(16).
     */
    private float mTextSize;

    private int mTextColor;

    private int mStrokeColor;

    private float mStrokeWidth;

    private int mShadowColor;

    private float mShadowWidth;

    private int mHotBgColor;

    private float mHotBgAlphaRate;

    private float mEmojiRatio;

    private float mEmojiMarginHorizontal;

    private boolean mHasAntiAlias;

    private boolean mClickEnable;

    private boolean mQuickDrawEnable;

    /**
     * The fallback is parsed from a hex string at class load; the settings value, if present, is
     * used as a raw int.
     */
    public static final int DEFAULT_HOT_BG_COLOR = DanmakuSettings.getInt("BULLET_DEFAULT_HOT_BG_COLOR", Color.parseColor("#ffff6022"));

    /**
     * The setting is a whole percent, and dividing by 100.0f keeps the fraction: 45 gives 0.45f.
     * Integer division would give 0.
     */
    public static final float DEFAULT_HOT_BG_ALPHA_RATE = DanmakuSettings.getInt("BULLET_DEFAULT_HOT_BG_ALPHA_RATE", 45) / 100.0f;

    /**
     * In dp; the setter converts it, so the 4 fallback becomes dp2px(4).
     */
    public static final float DEFAULT_PADDING_HORIZONTAL = DanmakuSettings.getInt("BULLET_DEFAULT_PADDING_HORIZONTAL", 4);

    public static final int DEFAULT_ALPHA = DanmakuSettings.getInt("BULLET_DEFAULT_ALPHA", 255);

    public static final float DEFAULT_UNDERLINE_HEIGHT = DanmakuSettings.getInt("BULLET_DEFAULT_UNDERLINE_HEIGHT", 0);

    /**
     * In dp, converted by setBorderRadio: 18 becomes dp2px(18).
     */
    public static final float DEFAULT_BORDER_RADIO = DanmakuSettings.getInt("BULLET_DEFAULT_BORDER_RADTIO", 18);

    public static final float DEFAULT_SHADOW_WIDTH = DanmakuSettings.getInt("BULLET_DEFAULT_SHADOW_WIDTH", 0);

    /**
     * The left and right image paddings are stored as given, with no dp conversion.
     */
    public static final float DEFAULT_LEFT_IMAGE_PADDING = DanmakuSettings.getInt("BULLET_DEFAULT_LEFT_IMAGE_PADDING", 4);

    public static final float DEFAULT_LEFT_IMAGE_RATIO = DanmakuSettings.getInt("BULLET_DEFAULT_LEFT_IMAGE_RATIO", 100) / 100.0f;

    public static final float DEFAULT_RIGHT_IMAGE_PADDING = DanmakuSettings.getInt("BULLET_DEFAULT_RIGHT_IMAGE_PADDING", 4);

    public static final float DEFAULT_RIGHT_IMAGE_RATIO = DanmakuSettings.getInt("BULLET_DEFAULT_RIGHT_IMAGE_RATIO", 100) / 100.0f;

    /**
     * Only a setting of exactly 1 means true; 0 or any other number means false. The two flags
     * below follow the same rule.
     */
    public static final boolean DEFAULT_HAS_ANTI_ALIAS = (DanmakuSettings.getInt("BULLET_DEFAULT_HAS_ANTI_ALIAS", 1) == 1);

    public static final boolean DEFAULT_CLICK_ENABLE = (DanmakuSettings.getInt("BULLET_DEFAULT_CLICK_ENABLE", 1) == 1);

    public static final boolean DEFAULT_QUICK_DRAW_ENABLE = (DanmakuSettings.getInt("BULLET_DEFAULT_QUICK_DRAW_ENABLE", 1) == 1);

    /**
     * Percent to fraction, as with the hot background rate: 100 gives 1.0f.
     */
    public static final float DEFAULT_EMOJI_RATE = DanmakuSettings.getInt("DEFAULT_EMOJI_RATE", 100) / 100.0f;

    public static final float DEFAULT_EMOJI_MARGIN_HORIZONTAL = DanmakuSettings.getInt("DEFAULT_EMOJI_MARGIN_HORIZONTAL", 4);

    /**
     * Not set by the constructor, so it stays false until setCloseColor is called.
     */
    private boolean mIsCloseColor = false;

    /**
     * Vertical padding 5 and text size 16 are literal dp values rather than settings. Each goes
     * through a converting setter, so the stored values are in pixels.
     */
    public GeneralUIConfig() {
        setQuickDrawEnable(DEFAULT_QUICK_DRAW_ENABLE);
        setPaddingHorizontal(DEFAULT_PADDING_HORIZONTAL);
        setPaddingVertical(5);
        setAlpha(DEFAULT_ALPHA);
        setTextSize(16);
        setTextColor(DEFAULT_TEXT_COLOR);
        setBorderColor(DEFAULT_BORDER_COLOR);
        setBorderWidth(DEFAULT_STROKE_WIDTH);
        setBorderRadio(DEFAULT_BORDER_RADIO);
        setUnderLineColor(DEFAULT_UNDERLINE_COLOR);
        setUnderLineHeight(DEFAULT_UNDERLINE_HEIGHT);
        setStrokeColor(DEFAULT_STROKE_COLOR);
        setStrokeWidth(DEFAULT_STROKE_WIDTH);
        setShadowColor(DEFAULT_SHADOW_COLOR);
        setShadowWidth(DEFAULT_SHADOW_WIDTH);
        setLeftImagePadding(DEFAULT_LEFT_IMAGE_PADDING);
        setLeftImageRatio(DEFAULT_LEFT_IMAGE_RATIO);
        setRightImagePadding(DEFAULT_RIGHT_IMAGE_PADDING);
        setRightImageRatio(DEFAULT_RIGHT_IMAGE_RATIO);
        setHasAntiAlias(DEFAULT_HAS_ANTI_ALIAS);
        setClickEnable(DEFAULT_CLICK_ENABLE);
        setEmojiRatio(DEFAULT_EMOJI_RATE);
        setEmojiMarginHorizontal(DEFAULT_EMOJI_MARGIN_HORIZONTAL);
        setHotBgColor(DEFAULT_HOT_BG_COLOR);
        setHotBgAlphaRate(DEFAULT_HOT_BG_ALPHA_RATE);
    }

    public int getAlpha() {
        return mAlpha;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderRadio() {
        return mBorderRadio;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public float getEmojiMarginHorizontal() {
        return mEmojiMarginHorizontal;
    }

    public float getEmojiRatio() {
        return mEmojiRatio;
    }

    public float getHotBgAlphaRate() {
        return mHotBgAlphaRate;
    }

    public int getHotBgColor() {
        return mHotBgColor;
    }

    public float getLeftImagePadding() {
        return mLeftImagePadding;
    }

    public float getLeftImageRatio() {
        return mLeftImageRatio;
    }

    public float getPaddingHorizontal() {
        return mPaddingHorizontal;
    }

    public float getPaddingVertical() {
        return mPaddingVertical;
    }

    public float getRightImagePadding() {
        return mRightImagePadding;
    }

    public float getRightImageRatio() {
        return mRightImageRatio;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public int getUnderLineColor() {
        return mUnderLineColor;
    }

    public float getUnderLineHeight() {
        return mUnderLineHeight;
    }

    public boolean hasAntiAlias() {
        return mHasAntiAlias;
    }

    public boolean isClickEnable() {
        return mClickEnable;
    }

    public boolean isCloseColor() {
        return mIsCloseColor;
    }

    public boolean isQuickDrawEnable() {
        return mQuickDrawEnable;
    }

    public void setAlpha(int alpha) {
        this.mAlpha = alpha;
    }

    public void setBorderColor(int borderColor) {
        this.mBorderColor = borderColor;
    }

    public void setBorderRadio(float borderRadio) {
        // Takes dp. Passing a value already in pixels scales it twice.
        this.mBorderRadio = DanmakuUtils.dp2px(borderRadio);
    }

    public void setBorderWidth(float borderWidth) {
        this.mBorderWidth = borderWidth;
    }

    public void setClickEnable(boolean clickEnable) {
        this.mClickEnable = clickEnable;
    }

    public void setCloseColor(boolean closeColor) {
        this.mIsCloseColor = closeColor;
    }

    public void setEmojiMarginHorizontal(float emojiMarginHorizontal) {
        // Converts dp to pixels, like the padding, stroke-width and text-size setters.
        this.mEmojiMarginHorizontal = DanmakuUtils.dp2px(emojiMarginHorizontal);
    }

    public void setEmojiRatio(float emojiRatio) {
        this.mEmojiRatio = emojiRatio;
    }

    public void setHasAntiAlias(boolean hasAntiAlias) {
        this.mHasAntiAlias = hasAntiAlias;
    }

    public void setHotBgAlphaRate(float hotBgAlphaRate) {
        // Expects a fraction such as 0.45, not a percent.
        this.mHotBgAlphaRate = hotBgAlphaRate;
    }

    public void setHotBgColor(int hotBgColor) {
        this.mHotBgColor = hotBgColor;
    }

    public void setLeftImagePadding(float leftImagePadding) {
        this.mLeftImagePadding = leftImagePadding;
    }

    public void setLeftImageRatio(float leftImageRatio) {
        this.mLeftImageRatio = leftImageRatio;
    }

    public void setPaddingHorizontal(float paddingHorizontal) {
        this.mPaddingHorizontal = DanmakuUtils.dp2px(paddingHorizontal);
    }

    public void setPaddingVertical(float paddingVertical) {
        this.mPaddingVertical = DanmakuUtils.dp2px(paddingVertical);
    }

    public void setQuickDrawEnable(boolean quickDrawEnable) {
        this.mQuickDrawEnable = quickDrawEnable;
    }

    public void setRightImagePadding(float rightImagePadding) {
        this.mRightImagePadding = rightImagePadding;
    }

    public void setRightImageRatio(float rightImageRatio) {
        this.mRightImageRatio = rightImageRatio;
    }

    public void setShadowColor(int shadowColor) {
        this.mShadowColor = shadowColor;
    }

    public void setShadowWidth(float shadowWidth) {
        // Stored raw, unlike the stroke width, which is converted from dp.
        this.mShadowWidth = shadowWidth;
    }

    public void setStrokeColor(int strokeColor) {
        this.mStrokeColor = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.mStrokeWidth = DanmakuUtils.dp2px(strokeWidth);
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.mTextSize = DanmakuUtils.dp2px(textSize);
    }

    public void setUnderLineColor(int underLineColor) {
        this.mUnderLineColor = underLineColor;
    }

    public void setUnderLineHeight(float underLineHeight) {
        // Stored as given, with no dp conversion, unlike the padding and stroke sizes.
        this.mUnderLineHeight = underLineHeight;
    }
}
