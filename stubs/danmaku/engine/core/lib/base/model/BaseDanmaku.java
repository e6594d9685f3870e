// Stand-in for the danmaku engine the player draws its bullet comments with (not served): one danmaku, holding the
// app's data (D) and the look of its type (C), plus what the engine needs to schedule and move it.
package danmaku.engine.core.lib.base.model;

import android.graphics.Bitmap;

import danmaku.engine.core.lib.base.context.DanmakuContext;
import danmaku.engine.core.lib.base.context.DanmakuUIConfig;
import danmaku.engine.core.lib.base.event.ClickResult;
import danmaku.engine.core.lib.base.event.TouchPoint;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDanmaku<D, C extends DanmakuUIConfig> {

    public interface CountTimePassedListener {
        void onCountTimePassed(BaseDanmaku<Object, DanmakuUIConfig> danmaku);
    }

    public interface HitLeftSideListener {
        void onHitLeftSide(BaseDanmaku<Object, DanmakuUIConfig> danmaku);
    }

    protected final DanmakuContext mContext;
    protected D mData;
    protected C mConfig;

    private long time;
    private int repeatTime;
    private boolean mustShow;
    private int majorPriority;
    private float contentWidth;
    private float contentHeight;
    private boolean measureCacheDirty = true;
    private boolean drawCacheDirty = true;
    private Bitmap drawCache;

    private HitLeftSideListener hitLeftSideListener;
    private boolean hitLeftSideReported;
    private final List<long[]> countTimeDeadlines = new ArrayList<>();
    private final List<CountTimePassedListener> countTimeListeners = new ArrayList<>();

    // Position on screen, kept by DanmakuManager.
    private int row = -1;
    private long showTime;
    private float x;
    private float y;
    private boolean held;
    private float heldX;

    public BaseDanmaku(DanmakuContext context) {
        mContext = context;
    }

    public abstract int getType();

    public D getData() {
        return mData;
    }

    public void setData(D data) {
        mData = data;
        setMeasureCacheDirty(true);
        setDrawCacheDirty(true);
    }

    public C getUIConfig() {
        return mConfig;
    }

    public void setUIConfig(C config) {
        mConfig = config;
        if (config != null) {
            applyUIConfig();
        }
    }

    /**
     * Called when the look is set or changed: subclasses copy what they need from mConfig.
     */
    protected void applyUIConfig() {
    }

    public boolean isClickEnable() {
        return true;
    }

    /**
     * Called when the user taps this danmaku; null when it has nothing to report.
     */
    public ClickResult onClick(TouchPoint touchPoint) {
        return null;
    }

    /**
     * Back to a fresh state, before the object is used for other data.
     */
    public void reset() {
        mData = null;
        time = 0;
        repeatTime = 0;
        mustShow = false;
        majorPriority = 0;
        contentWidth = 0;
        contentHeight = 0;
        measureCacheDirty = true;
        drawCacheDirty = true;
        drawCache = null;
        hitLeftSideListener = null;
        hitLeftSideReported = false;
        countTimeDeadlines.clear();
        countTimeListeners.clear();
        row = -1;
        showTime = 0;
        x = 0;
        y = 0;
        held = false;
    }

    /**
     * When to show it, in ms on the engine clock (0 = when the manager started).
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The same data is not shown again within this many ms.
     */
    public int getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(int repeatTime) {
        this.repeatTime = repeatTime;
    }

    /**
     * A must-show danmaku waits for a free row however long it takes; others are dropped.
     */
    public boolean isMustShow() {
        return mustShow;
    }

    public void setMustShow(boolean mustShow) {
        this.mustShow = mustShow;
    }

    /**
     * Higher goes first when several wait for a row.
     */
    public int getMajorPriority() {
        return majorPriority;
    }

    public void setMajorPriority(int majorPriority) {
        this.majorPriority = majorPriority;
    }

    public float getContentWidth() {
        return contentWidth;
    }

    public void setContentWidth(float contentWidth) {
        this.contentWidth = contentWidth;
    }

    public float getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(float contentHeight) {
        this.contentHeight = contentHeight;
    }

    public boolean isMeasureCacheDirty() {
        return measureCacheDirty;
    }

    public void setMeasureCacheDirty(boolean dirty) {
        measureCacheDirty = dirty;
    }

    public boolean isDrawCacheDirty() {
        return drawCacheDirty;
    }

    public void setDrawCacheDirty(boolean dirty) {
        drawCacheDirty = dirty;
    }

    public Bitmap getDrawCache() {
        return drawCache;
    }

    public void setDrawCache(Bitmap drawCache) {
        this.drawCache = drawCache;
    }

    /**
     * Called once, when the danmaku's left edge reaches the left side of the window.
     */
    public void setHitLeftSideListener(HitLeftSideListener listener) {
        hitLeftSideListener = listener;
        hitLeftSideReported = false;
    }

    public HitLeftSideListener getHitLeftSideListener() {
        return hitLeftSideListener;
    }

    public boolean isHitLeftSideReported() {
        return hitLeftSideReported;
    }

    public void setHitLeftSideReported(boolean reported) {
        hitLeftSideReported = reported;
    }

    /**
     * Calls the listener once delayMs of engine time have passed from the danmaku's current
     * engine time (set by the manager on the next frame).
     */
    public void addCountTimePassedListener(long delayMs, CountTimePassedListener listener) {
        synchronized (countTimeListeners) {
            countTimeDeadlines.add(new long[]{delayMs, -1});
            countTimeListeners.add(listener);
        }
    }

    /**
     * Listeners whose time has come at engine time now; they are removed.
     */
    public List<CountTimePassedListener> takePassedListeners(long now) {
        List<CountTimePassedListener> passed = new ArrayList<>();
        synchronized (countTimeListeners) {
            for (int i = countTimeListeners.size() - 1; i >= 0; i--) {
                long[] deadline = countTimeDeadlines.get(i);
                if (deadline[1] < 0) {
                    deadline[1] = now + deadline[0];
                } else if (now >= deadline[1]) {
                    passed.add(0, countTimeListeners.remove(i));
                    countTimeDeadlines.remove(i);
                }
            }
        }
        return passed;
    }

    /**
     * Moves every pending count-time deadline later, after the engine was paused this long.
     */
    public void shiftCountTime(long delta) {
        synchronized (countTimeListeners) {
            for (long[] deadline : countTimeDeadlines) {
                if (deadline[1] >= 0) {
                    deadline[1] += delta;
                }
            }
        }
    }

    public int getRow() {
        return row;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public boolean isHeld() {
        return held;
    }

    public float getHeldX() {
        return heldX;
    }

    public void setHeld(boolean held, float heldX) {
        this.held = held;
        this.heldX = heldX;
    }
}
