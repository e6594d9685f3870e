// Stand-in for the danmaku engine the player draws its bullet comments with (not served): the settings of the window
// danmakus fly across (text size, rows, paddings, how long one crosses the screen).
package danmaku.engine.core.lib.base.context;

import android.content.res.Resources;

import danmaku.engine.core.lib.base.util.DanmakuUtils;

public class DanmakuWindowConfig {

    private float textSize = 16;
    private int duration = 8000;
    private int rowCount = 3;
    private int verticalPadding = DanmakuUtils.dp2px(2);
    private int horizontalPadding = DanmakuUtils.dp2px(6);
    private float lineSpacing = DanmakuUtils.dp2px(2);
    private int edgeSpacing = DanmakuUtils.dp2px(6);
    private boolean allowOverlap;
    private boolean hardwareAccelerated;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Time in ms a danmaku takes to cross the window.
     */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getVerticalPadding() {
        return verticalPadding;
    }

    public void setVerticalPadding(int verticalPadding) {
        this.verticalPadding = verticalPadding;
    }

    public int getHorizontalPadding() {
        return horizontalPadding;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    /**
     * Gap kept free at the edge of the window.
     */
    public int getEdgeSpacing() {
        return edgeSpacing;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    /**
     * When false, a danmaku waits until its row has room instead of covering the one before.
     */
    public void setAllowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public void setHardwareAccelerated(boolean hardwareAccelerated) {
        this.hardwareAccelerated = hardwareAccelerated;
    }
}
