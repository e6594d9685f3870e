/*
 * A danmaku item with type code 100. Its content fields (text, images, ids, colors) come from its
 * GeneralData, and most style values come from the GeneralUIConfig in mConfig. It also keeps
 * per-item render state: paint cache keys, the text layout and its measured size. applyUIConfig
 * copies alpha, text size, close-color and click flags from the config. The alpha, text-size and
 * close-color setters skip unchanged values and otherwise clear the paint keys that depend on them
 * and mark the measure or draw cache dirty. reset clears per-use state, and a click only marks the
 * item as clicked.
 */
package com.tencent.wegame.player.danmaku.general;

import android.support.annotation.Keep;
import android.text.StaticLayout;

import com.tencent.wegame.player.danmaku.element.DanmakuElement;

import danmaku.engine.core.lib.base.context.DanmakuContext;
import danmaku.engine.core.lib.base.event.ClickResult;
import danmaku.engine.core.lib.base.event.TouchPoint;
import danmaku.engine.core.lib.base.model.BaseDanmaku;
import danmaku.engine.core.lib.base.util.DanmakuUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class GeneralDanmaku extends BaseDanmaku<GeneralData, GeneralUIConfig> {

    //弹幕各部件的缓存key
    protected String mTextPaintKey;
    /**
     * With mTextPaintKey above, these keys are filled by outside code through the setters. The
     * alpha, text-size and close-color setters reset them to null, so a key built for old values
     * is never reused.
     */
    protected String mStrokePaintKey;
    protected String mBorderPaintKey;
    protected String mHotBgPaintKey;
    protected String mUnderLinePaintKey;

    /**
     * Set from outside and reset to 0 by reset.
     */
    protected float mTextTopModifiedValue;

    /**
     * reset nulls the layout, but mTextWidth and mTextHeight keep their last values until set
     * again.
     */
    protected StaticLayout mTextLayout;
    protected float mTextWidth;
    protected float mTextHeight;
    protected float mTextSize;

    /**
     * Copied from the config in applyUIConfig. It survives reset, so re-applying the same alpha
     * later does not dirty the draw cache.
     */
    protected int mAlpha;

    private boolean mIsCloseColor = false;

    /**
     * Only one half of isClickEnable; the base class must also allow clicks.
     */
    private boolean mClickEnable;

    /**
     * reset restores this from the config, which overrides any per-item setQuickDrawEnable call
     * made during the previous use.
     */
    protected boolean mQuickDrawEnable;

    /**
     * Starts as an empty list, but setElementList can replace it with any list, including null,
     * which is why reset checks for null before clearing.
     */
    protected List<DanmakuElement> mElementList = new ArrayList<>();

    protected boolean mIsClicked;

    private boolean mIsSelfPraised;

    public GeneralDanmaku(DanmakuContext manager) {
        super(manager);
    }

    public int getAlpha() {
        return mAlpha;
    }

    public String getBackgroundImageUrl() {
        return getData().getBackgroundImageUrl();
    }

    public int getBorderColor() {
        return getData().getBorderColor();
    }

    public String getBorderPaintKey() {
        return mBorderPaintKey;
    }

    public float getBorderRadio() {
        return mConfig.getBorderRadio();
    }

    public float getBorderWidth() {
        return getData().getBorderWidth();
    }

    public DanmakuColorInfo getColorInfo() {
        return getData().getColorInfo();
    }

    public long getDanmakuId() {
        return getData().getDanmakuId();
    }

    public int getDwTimePoint() {
        return getData().getDwTimePoint();
    }

    public List<DanmakuElement> getElementList() {
        return mElementList;
    }

    public float getEmojiMarginHorizontal() {
        return mConfig.getEmojiMarginHorizontal();
    }

    public float getEmojiRatio() {
        return mConfig.getEmojiRatio();
    }

    @Override
    public int getType() {
        // Fixed code: every instance of this class reports 100.
        return 100;
    }

    public float getHotBgAlphaRate() {
        return mConfig.getHotBgAlphaRate();
    }

    public int getHotBgColor() {
        return mConfig.getHotBgColor();
    }

    public String getHotBgPaintKey() {
        return mHotBgPaintKey;
    }

    public String getLeftBottomImageUrl() {
        return getData().getLeftBottomImageUrl();
    }

    public int getLeftIconResId() {
        return getData().getLeftIconResId();
    }

    public float getLeftImageMargin() {
        return getData().getLeftImageMargin();
    }

    public float getLeftImagePadding() {
        return getData().getLeftImagePadding();
    }

    public float getLeftImageRatio() {
        return getData().getLeftImageRatio();
    }

    public int getLeftImageShape() {
        return getData().getLeftImageShape();
    }

    public String getLeftImageUrl() {
        return getData().getLeftImageUrl();
    }

    public float getPaddingLeft() {
        // A data padding of zero or less falls back to BORDER_PADDING_HORIZONTAL, which is 10dp in
        // pixels. For example, data padding 0 gives dp2px(10), while 6 is used as is.
        // getPaddingRight below works the same way.
        return getData().getPaddingLeft() > 0 ? getData().getPaddingLeft() : GeneralUIConfig.BORDER_PADDING_HORIZONTAL;
    }

    public float getPaddingRight() {
        return getData().getPaddingRight() > 0 ? getData().getPaddingRight() : GeneralUIConfig.BORDER_PADDING_HORIZONTAL;
    }

    public float getPaddingVertical() {
        return mConfig.getPaddingVertical();
    }

    public float getRightImageLeftPadding() {
        // Returns the config's single right-image padding; the padding on the right side is always
        // 0 (see getRightImageRightPadding).
        return mConfig.getRightImagePadding();
    }

    public float getRightImageRatio() {
        return mConfig.getRightImageRatio();
    }

    public int getRightImageShape() {
        return getData().getRightImageShape();
    }

    public String getRightImageUrl() {
        return getData().getRightImageUrl();
    }

    public int getShadowColor() {
        return mConfig.getShadowColor();
    }

    public float getShadowWidth() {
        return mConfig.getShadowWidth();
    }

    public int getStrokeColor() {
        return mConfig.getStrokeColor();
    }

    public String getStrokePaintKey() {
        return mStrokePaintKey;
    }

    public float getStrokeWidth() {
        return mConfig.getStrokeWidth();
    }

    public String getSupportConfigId() {
        return getData().getSupportConfigId();
    }

    public long getTargetId() {
        return getData().getTargetId();
    }

    public CharSequence getText() {
        return getData().getMsgContext();
    }

    public int getTextColor() {
        return getData().getTextColor();
    }

    public float getTextHeight() {
        return mTextHeight;
    }

    public StaticLayout getTextLayout() {
        return mTextLayout;
    }

    public String getTextPaintKey() {
        return mTextPaintKey;
    }

    public float getTextSize() {
        return mTextSize;
    }

    public String getTextStr() {
        return getData().getTextStr();
    }

    public float getTextTopModifiedValue() {
        return mTextTopModifiedValue;
    }

    public float getTextWidth() {
        return mTextWidth;
    }

    public float getUnderLineHeight() {
        return mConfig.getUnderLineHeight();
    }

    public String getUnderLinePaintKey() {
        return mUnderLinePaintKey;
    }

    public int getUnderlineColor() {
        return mConfig.getUnderLineColor();
    }

    public boolean hasAntiAlias() {
        return mConfig.hasAntiAlias();
    }

    public boolean isClicked() {
        return mIsClicked;
    }

    @Override
    public boolean isClickEnable() {
        // Both must hold: the base class allows clicks and the config's click flag (copied in
        // applyUIConfig) is true.
        return super.isClickEnable() && mClickEnable;
    }

    public boolean isCloseColor() {
        return mIsCloseColor;
    }

    public boolean isGuideDanmaku() {
        return getData().isGuideDanmaku();
    }

    public boolean isHot() {
        return getData().isHot();
    }

    public boolean isQuickDrawEnable() {
        return mQuickDrawEnable;
    }

    public boolean isSelfPraised() {
        return mIsSelfPraised;
    }

    @Override
    public ClickResult onClick(TouchPoint popupLocator) {
        setClicked(true);
        return new ClickResult(1, false);
    }

    @Override
    protected void applyUIConfig() {
        setAlpha(mConfig.getAlpha());
        setTextSize(mConfig.getTextSize());
        setCloseColor(mConfig.isCloseColor());
        //弹幕clickEnable状态
        setClickEnable(mConfig.isClickEnable());
    }

    @Override
    public void reset() {
        super.reset();
        mTextLayout = null;
        mTextPaintKey = null;
        mStrokePaintKey = null;
        mBorderPaintKey = null;
        mHotBgPaintKey = null;
        mUnderLinePaintKey = null;
        mTextTopModifiedValue = 0;
        mIsSelfPraised = false;
        mIsClicked = false;
        // 回收时清空元素列表
        if (mElementList != null) {
            mElementList.clear();
        }
        // 恢复配置中的快速绘制开关
        setQuickDrawEnable(mConfig.isQuickDrawEnable());
    }

    public void setAlpha(int alpha) {
        // Unchanged alpha returns early, so no paint key is dropped and no redraw is forced.
        if (mAlpha == alpha) {
            return;
        }
        mAlpha = alpha;
        // A change in alpha clears all five keys and dirties the draw cache but not the measure
        // cache, since sizes do not change.
        mTextPaintKey = null;
        mStrokePaintKey = null;
        mBorderPaintKey = null;
        mHotBgPaintKey = null;
        mUnderLinePaintKey = null;
        setDrawCacheDirty(true);
    }

    public void setBorderPaintKey(String borderPaintKey) {
        this.mBorderPaintKey = borderPaintKey;
    }

    public void setClickEnable(boolean clickEnable) {
        mClickEnable = clickEnable;
    }

    public void setClicked(boolean clicked) {
        this.mIsClicked = clicked;
    }

    private void setCloseColor(boolean closeColor) {
        // Only the text paint key is cleared on a close-color change; the stroke, border,
        // hot-background and underline keys stay valid.
        if (mIsCloseColor == closeColor) {
            return;
        }
        mIsCloseColor = closeColor;
        mTextPaintKey = null;
        setDrawCacheDirty(true);
    }

    public void setElementList(List<DanmakuElement> elementList) {
        this.mElementList = elementList;
    }

    public void setHotBgPaintKey(String hotBgPaintKey) {
        this.mHotBgPaintKey = hotBgPaintKey;
    }

    public void setQuickDrawEnable(boolean quickDrawEnable) {
        this.mQuickDrawEnable = quickDrawEnable;
    }

    public void setSelfPraised(boolean selfPraised) {
        this.mIsSelfPraised = selfPraised;
    }

    public void setStrokePaintKey(String strokePaintKey) {
        this.mStrokePaintKey = strokePaintKey;
    }

    public void setText(CharSequence text) {
        // The text is stored as a String through toString, so a null argument throws
        // NullPointerException. Only the measure cache is marked dirty here.
        getData().setMsgContext(text.toString());
        setMeasureCacheDirty(true);
    }

    public void setTextHeight(float textHeight) {
        mTextHeight = textHeight;
    }

    public void setTextLayout(StaticLayout textLayout) {
        this.mTextLayout = textLayout;
    }

    public void setTextPaintKey(String textPaintKey) {
        this.mTextPaintKey = textPaintKey;
    }

    private void setTextSize(float textSize) {
        // Compared with DanmakuUtils.isFloatEqual, not ==. A real change clears the text and
        // stroke keys and dirties both the measure and draw caches.
        if (DanmakuUtils.isFloatEqual(mTextSize, textSize)) {
            return;
        }
        mTextSize = textSize;
        mTextPaintKey = null;
        mStrokePaintKey = null;

        setMeasureCacheDirty(true);
        setDrawCacheDirty(true);
    }

    public void setTextTopModifiedValue(float textTopModifiedValue) {
        this.mTextTopModifiedValue = textTopModifiedValue;
    }

    public void setTextWidth(float textWidth) {
        this.mTextWidth = textWidth;
    }

    public void setUnderLinePaintKey(String underLinePaintKey) {
        this.mUnderLinePaintKey = underLinePaintKey;
    }

    public float getRightImageRightPadding() {
        // Always 0, unlike the left padding, which comes from the config.
        return 0;
    }


}
