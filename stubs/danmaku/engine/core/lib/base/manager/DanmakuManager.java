// Stand-in for the danmaku engine the player draws its bullet comments with (not served). It runs the danmakus added
// to it across the given view: each waits until its time on the engine clock (ms since start()), takes the first
// free row, crosses the view from right to left in the window config's duration, and is drawn by the painter that
// accepts it. A SurfaceView is drawn on from the engine's thread; any other view through its overlay.
package danmaku.engine.core.lib.base.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import danmaku.engine.core.lib.base.context.DanmakuContext;
import danmaku.engine.core.lib.base.context.DanmakuLog;
import danmaku.engine.core.lib.base.context.DanmakuUIConfig;
import danmaku.engine.core.lib.base.context.DanmakuWindowConfig;
import danmaku.engine.core.lib.base.event.ClickResult;
import danmaku.engine.core.lib.base.event.TouchPoint;
import danmaku.engine.core.lib.base.model.BaseDanmaku;
import danmaku.engine.core.lib.base.painter.DanmakuPainter;
import danmaku.engine.core.lib.base.render.DanmakuRenderer;
import danmaku.engine.core.lib.base.util.DanmakuSize;
import danmaku.engine.core.lib.base.util.DanmakuUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DanmakuManager {

    public interface EventListener {
        /**
         * Danmakus given up because no row was free within MAX_DELAY_MS of their time.
         */
        void onDelayedDanmakus(List<BaseDanmaku<Object, DanmakuUIConfig>> danmakus);

        void onClickEvent(BaseDanmaku<?, ?> danmaku, TouchPoint touchPoint, ClickResult clickResult);

        /**
         * True when the last danmaku left the view, false when one shows again.
         */
        void onAllHiddenChanged(boolean isAllHidden);
    }

    private static final String TAG = "DanmakuManager";
    private static final long FRAME_MS = 16;
    private static final long MAX_DELAY_MS = 3000;

    private final View view;
    private final DanmakuContext context;
    private final DanmakuRenderer renderer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Object lock = new Object();
    private final List<BaseDanmaku<?, ?>> pending = new ArrayList<>();
    private final List<BaseDanmaku<?, ?>> showing = new ArrayList<>();
    private final List<BaseDanmaku<?, ?>> recentlyShown = new ArrayList<>();

    private EventListener listener;
    private HandlerThread thread;
    private Handler handler;
    private long startRealtime;
    private long pausedAt;
    private boolean started;
    private boolean paused;
    private boolean allHidden = true;
    private volatile boolean surfaceReady;
    private final Drawable overlay = new OverlayDrawable();

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!started || paused) {
                return;
            }
            step(now());
            render();
            Handler h = handler;
            if (h != null) {
                h.postDelayed(this, FRAME_MS);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public DanmakuManager(View view, DanmakuContext context) {
        this.view = view;
        this.context = context;
        this.renderer = new DanmakuRenderer(view.getContext(), context);
        if (view instanceof SurfaceView) {
            SurfaceView surfaceView = (SurfaceView) view;
            surfaceView.setZOrderMediaOverlay(true);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    surfaceReady = true;
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    surfaceReady = false;
                }
            });
        } else {
            view.getOverlay().add(overlay);
        }
        view.setOnTouchListener((v, event) -> onTouch(event));
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (started) {
            return;
        }
        if (thread == null) {
            thread = new HandlerThread("danmaku-engine");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        startRealtime = SystemClock.elapsedRealtime();
        started = true;
        paused = false;
        handler.post(frame);
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = now();
        }
    }

    public void resume() {
        if (!started || !paused) {
            return;
        }
        long delta = now() - pausedAt;
        synchronized (lock) {
            for (BaseDanmaku<?, ?> d : showing) {
                d.setShowTime(d.getShowTime() + delta);
                d.shiftCountTime(delta);
            }
        }
        paused = false;
        handler.post(frame);
    }

    public void stop() {
        started = false;
        if (handler != null) {
            handler.removeCallbacks(frame);
        }
        clear();
    }

    public void release() {
        stop();
        if (thread != null) {
            thread.quitSafely();
            thread = null;
            handler = null;
        }
        if (!(view instanceof SurfaceView)) {
            view.getOverlay().remove(overlay);
        }
        view.setOnTouchListener(null);
        renderer.clear();
    }

    public void clear() {
        synchronized (lock) {
            pending.clear();
            showing.clear();
            recentlyShown.clear();
        }
        render();
    }

    /**
     * A new danmaku of this type holding the data, with its type's look; null when the app's
     * factory has none for the type.
     */
    @SuppressWarnings("unchecked")
    public BaseDanmaku<Object, DanmakuUIConfig> createDanmaku(int type, Object data) {
        BaseDanmaku<Object, DanmakuUIConfig> danmaku = context == null ? null : context.createDanmaku(type);
        if (danmaku == null) {
            DanmakuLog.d(TAG, "no danmaku for type ", type);
            return null;
        }
        danmaku.setData(data);
        DanmakuUIConfig config = context.getUIConfig(type);
        if (config != null) {
            danmaku.setUIConfig(config);
        }
        return danmaku;
    }

    public void addDanmaku(BaseDanmaku<?, ?> danmaku) {
        synchronized (lock) {
            pending.add(danmaku);
        }
    }

    public void addDanmakus(List<? extends BaseDanmaku<?, ?>> danmakus) {
        synchronized (lock) {
            pending.addAll(danmakus);
        }
    }

    /**
     * Stops the danmaku where it is until restartDanmaku.
     */
    public void holdDanmaku(BaseDanmaku<?, ?> danmaku) {
        synchronized (lock) {
            if (danmaku != null && showing.contains(danmaku) && !danmaku.isHeld()) {
                danmaku.setHeld(true, danmaku.getX());
            }
        }
    }

    /**
     * Lets a held danmaku move on from where it stopped.
     */
    public void restartDanmaku(BaseDanmaku<?, ?> danmaku) {
        synchronized (lock) {
            if (danmaku == null || !danmaku.isHeld()) {
                return;
            }
            float speed = speed(danmaku);
            danmaku.setShowTime(now() - (long) ((view.getWidth() - danmaku.getHeldX()) / speed));
            danmaku.setHeld(false, 0);
        }
    }

    /**
     * Takes the looks and window settings again: every danmaku gets its type's look anew and
     * is measured again.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyConfig() {
        synchronized (lock) {
            List<BaseDanmaku<?, ?>> all = new ArrayList<>(showing);
            all.addAll(pending);
            for (BaseDanmaku d : all) {
                DanmakuUIConfig config = context.getUIConfig(d.getType());
                if (config != null) {
                    d.setUIConfig(config);
                }
                d.setMeasureCacheDirty(true);
                d.setDrawCacheDirty(true);
            }
        }
    }

    private long now() {
        return SystemClock.elapsedRealtime() - startRealtime;
    }

    private float rowHeight() {
        DanmakuWindowConfig config = DanmakuContext.getWindowConfig();
        return DanmakuUtils.getTextHeight(config.getTextSize()) + 2 * config.getVerticalPadding()
                + 2 * config.getLineSpacing();
    }

    private float speed(BaseDanmaku<?, ?> danmaku) {
        int duration = Math.max(1, DanmakuContext.getWindowConfig().getDuration());
        return (view.getWidth() + danmaku.getContentWidth()) / duration;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private boolean measure(BaseDanmaku<?, ?> danmaku) {
        DanmakuPainter painter = context.findPainter(danmaku);
        if (painter == null) {
            return false;
        }
        if (danmaku.isMeasureCacheDirty()) {
            DanmakuSize size = painter.measure(danmaku);
            danmaku.setContentWidth(size.getWidth());
            danmaku.setContentHeight(size.getHeight());
            danmaku.setMeasureCacheDirty(false);
            danmaku.setDrawCacheDirty(true);
        }
        return true;
    }

    /**
     * The first row whose last danmaku has fully come in, or -1.
     */
    private int freeRow(int rows) {
        DanmakuWindowConfig config = DanmakuContext.getWindowConfig();
        for (int row = 0; row < rows; row++) {
            boolean free = true;
            if (!config.isAllowOverlap()) {
                for (BaseDanmaku<?, ?> d : showing) {
                    if (d.getRow() == row && d.getX() + d.getContentWidth() + config.getHorizontalPadding() > view.getWidth()) {
                        free = false;
                        break;
                    }
                }
            }
            if (free) {
                return row;
            }
        }
        return config.isAllowOverlap() && rows > 0 ? 0 : -1;
    }

    private boolean shownRecently(BaseDanmaku<?, ?> danmaku, long now) {
        for (BaseDanmaku<?, ?> d : recentlyShown) {
            if (d != danmaku && d.getData() != null && d.getData().equals(danmaku.getData())
                    && now - d.getShowTime() < danmaku.getRepeatTime()) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void step(long now) {
        List<BaseDanmaku<Object, DanmakuUIConfig>> delayed = new ArrayList<>();
        List<Runnable> calls = new ArrayList<>();
        boolean hidden;
        synchronized (lock) {
            int rows = Math.max(1, DanmakuContext.getWindowConfig().getRowCount());
            float rowHeight = rowHeight();
            float lineSpacing = DanmakuContext.getWindowConfig().getLineSpacing();

            // Higher priority first, then by time.
            List<BaseDanmaku<?, ?>> due = new ArrayList<>();
            for (BaseDanmaku<?, ?> d : pending) {
                if (d.getTime() <= now) {
                    due.add(d);
                }
            }
            due.sort((a, b) -> a.getMajorPriority() != b.getMajorPriority()
                    ? b.getMajorPriority() - a.getMajorPriority() : Long.compare(a.getTime(), b.getTime()));
            for (BaseDanmaku<?, ?> d : due) {
                if (!measure(d) || shownRecently(d, now)) {
                    pending.remove(d);
                    continue;
                }
                int row = view.getWidth() > 0 ? freeRow(rows) : -1;
                if (row >= 0) {
                    pending.remove(d);
                    d.setRow(row);
                    d.setShowTime(now);
                    d.setPosition(view.getWidth(), row * rowHeight + lineSpacing);
                    showing.add(d);
                    recentlyShown.add(d);
                } else if (!d.isMustShow() && now - d.getTime() > MAX_DELAY_MS) {
                    pending.remove(d);
                    delayed.add((BaseDanmaku<Object, DanmakuUIConfig>) d);
                }
            }

            Iterator<BaseDanmaku<?, ?>> it = showing.iterator();
            while (it.hasNext()) {
                final BaseDanmaku<Object, DanmakuUIConfig> d = (BaseDanmaku<Object, DanmakuUIConfig>) it.next();
                measure(d);
                float x = d.isHeld() ? d.getHeldX() : view.getWidth() - (now - d.getShowTime()) * speed(d);
                d.setPosition(x, d.getRow() * rowHeight + lineSpacing);
                if (x + d.getContentWidth() < 0) {
                    it.remove();
                    continue;
                }
                if (x <= 0 && !d.isHeld() && d.getHitLeftSideListener() != null && !d.isHitLeftSideReported()) {
                    d.setHitLeftSideReported(true);
                    final BaseDanmaku.HitLeftSideListener l = d.getHitLeftSideListener();
                    calls.add(() -> l.onHitLeftSide(d));
                }
                for (final BaseDanmaku.CountTimePassedListener l : d.takePassedListeners(now)) {
                    calls.add(() -> l.onCountTimePassed(d));
                }
            }
            Iterator<BaseDanmaku<?, ?>> recent = recentlyShown.iterator();
            while (recent.hasNext()) {
                BaseDanmaku<?, ?> d = recent.next();
                if (now - d.getShowTime() >= d.getRepeatTime() && !showing.contains(d)) {
                    recent.remove();
                }
            }
            hidden = showing.isEmpty();
        }
        for (Runnable call : calls) {
            call.run();
        }
        final EventListener l = listener;
        if (l != null && !delayed.isEmpty()) {
            mainHandler.post(() -> l.onDelayedDanmakus(delayed));
        }
        if (hidden != allHidden) {
            allHidden = hidden;
            if (l != null) {
                mainHandler.post(() -> l.onAllHiddenChanged(hidden));
            }
        }
    }

    private void render() {
        if (view instanceof SurfaceView) {
            if (!surfaceReady) {
                return;
            }
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            Canvas canvas = null;
            try {
                canvas = DanmakuContext.getWindowConfig().isHardwareAccelerated()
                        && android.os.Build.VERSION.SDK_INT >= 23 ? holder.lockHardwareCanvas() : holder.lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    drawAll(canvas);
                }
            } catch (RuntimeException e) {
                DanmakuLog.e(TAG, "render", e);
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } else {
            view.postInvalidate();
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void drawAll(Canvas canvas) {
        List<BaseDanmaku<?, ?>> items;
        synchronized (lock) {
            items = new ArrayList<>(showing);
        }
        for (BaseDanmaku d : items) {
            DanmakuPainter painter = context.findPainter(d);
            if (painter == null) {
                continue;
            }
            if (!context.isCacheEnabled()) {
                painter.draw(canvas, d, renderer, d.getX(), d.getY());
                continue;
            }
            Bitmap cache = d.getDrawCache();
            int w = (int) Math.ceil(d.getContentWidth());
            int h = (int) Math.ceil(d.getContentHeight());
            if (w <= 0 || h <= 0) {
                continue;
            }
            if (cache == null || d.isDrawCacheDirty() || cache.getWidth() != w || cache.getHeight() != h) {
                cache = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                d.setDrawCacheDirty(false);
                painter.draw(new Canvas(cache), d, renderer, 0, 0);
                d.setDrawCache(cache);
            }
            canvas.drawBitmap(cache, d.getX(), d.getY(), null);
        }
    }

    private boolean onTouch(MotionEvent event) {
        BaseDanmaku<?, ?> hit = null;
        synchronized (lock) {
            for (int i = showing.size() - 1; i >= 0; i--) {
                BaseDanmaku<?, ?> d = showing.get(i);
                if (event.getX() >= d.getX() && event.getX() <= d.getX() + d.getContentWidth()
                        && event.getY() >= d.getY() && event.getY() <= d.getY() + d.getContentHeight()) {
                    hit = d;
                    break;
                }
            }
        }
        if (hit == null || !hit.isClickEnable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            TouchPoint point = new TouchPoint(event.getX(), event.getY());
            ClickResult result = hit.onClick(point);
            hit.setDrawCacheDirty(true);
            if (listener != null) {
                listener.onClickEvent(hit, point, result);
            }
        }
        return true;
    }

    /**
     * Draws the current frame into a plain view's overlay.
     */
    private class OverlayDrawable extends Drawable {
        @Override
        public void draw(Canvas canvas) {
            drawAll(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
