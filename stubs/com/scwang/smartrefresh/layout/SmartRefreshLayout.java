// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout 1.1, not served here): the layout
// itself, without the animations and styles of the real one.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds one content view between a header and a footer. Pulling the content down past the header's height and
 * letting go refreshes; pulling it up past the footer's height (or, with auto load-more, scrolling to its end)
 * loads more. The header or footer stays open until finishRefresh() / finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private static DefaultRefreshHeaderCreator sHeaderCreator;

    private RefreshHeader header;
    private RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableAutoLoadMore = true;
    private OnRefreshListener refreshListener;
    private OnMultiPurposeListener multiPurposeListener;

    /** How far the content is moved: above 0 the header shows, below 0 the footer. */
    private int spinner;
    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean draggingDown;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::loadMoreIfAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The header made for every layout that has none of its own when it is attached. */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView());
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView());
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    /**
     * This runs the whole pull, release and refresh sequence within this call, where the real
     * layout opens the header with an animation.
     */
    @Override
    public boolean autoRefresh() {
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        ensureHeader();
        setState(RefreshState.PullDownToRefresh);
        setState(RefreshState.ReleaseToRefresh);
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing) {
            int delay = header != null ? header.onFinish(this, true) : 0;
            if (multiPurposeListener != null) {
                multiPurposeListener.onHeaderFinish(header, true);
            }
            setState(RefreshState.RefreshFinish);
            close(delay);
        }
        return this;
    }

    /**
     * Unlike finishRefresh, this never calls the multi-purpose listener's onFooterFinish, which
     * the real layout calls when loading ends.
     */
    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading) {
            int delay = footer != null ? footer.onFinish(this, true) : 0;
            setState(RefreshState.LoadFinish);
            close(delay);
        }
        return this;
    }

    private void close(int delay) {
        Runnable close = () -> {
            moveSpinner(0, false);
            setState(RefreshState.None);
        };
        if (delay > 0) {
            postDelayed(close, delay);
        } else {
            close.run();
        }
    }

    private void startRefresh() {
        int height = heightOf(header);
        int maxDrag = maxDragOf(height);
        setState(RefreshState.RefreshReleased);
        if (header != null) {
            header.onReleased(this, height, maxDrag);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderReleased(header, height, maxDrag);
        }
        moveSpinner(height, false);
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onStartAnimator(this, height, maxDrag);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderStartAnimator(header, height, maxDrag);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null && multiPurposeListener != refreshListener) {
            multiPurposeListener.onRefresh(this);
        }
    }

    /**
     * Here the multi-purpose listener hears only onLoadMore, where the real layout also calls its
     * onFooterReleased and onFooterStartAnimator.
     */
    private void startLoadMore() {
        int height = heightOf(footer);
        int maxDrag = maxDragOf(height);
        setState(RefreshState.LoadReleased);
        footer.onReleased(this, height, maxDrag);
        moveSpinner(-height, false);
        setState(RefreshState.Loading);
        footer.onStartAnimator(this, height, maxDrag);
        if (multiPurposeListener != null) {
            multiPurposeListener.onLoadMore(this);
        }
    }

    /**
     * Only the header and footer hear of the change; the real layout also passes it to the
     * multi-purpose listener's onStateChanged, which this stub never calls.
     */
    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        requestLayout();
        if (multiPurposeListener == null) {
            return;
        }
        if (value >= 0 && header != null) {
            int height = heightOf(header);
            multiPurposeListener.onHeaderMoving(header, isDragging, height > 0 ? value / (float) height : 1f, value,
                    height, maxDragOf(height));
        } else if (value < 0 && footer != null) {
            int height = heightOf(footer);
            multiPurposeListener.onFooterMoving(footer, isDragging, height > 0 ? -value / (float) height : 1f, -value,
                    height, maxDragOf(height));
        }
    }

    private void loadMoreIfAtEnd() {
        View content = getContentView();
        if (enableLoadMore && enableAutoLoadMore && footer != null && state == RefreshState.None && !dragging
                && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private void ensureHeader() {
        if (header == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
    }

    private int heightOf(RefreshInternal internal) {
        return internal == null ? 0 : internal.getView().getMeasuredHeight();
    }

    private int maxDragOf(int height) {
        return height > 0 ? (int) (height * MAX_DRAG_RATE) : getHeight() / 2;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    private boolean canStartDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        View content = getContentView();
        if (dy > 0) {
            return enableRefresh && header != null && (content == null || !content.canScrollVertically(-1));
        }
        return enableLoadMore && footer != null && (content == null || !content.canScrollVertically(1));
    }

    /**
     * Drags are found only by intercepting touches here; the real layout also takes part in nested
     * scrolling, which this one does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            default:
                break;
        }
        return dragging;
    }

    private void checkDragStart(MotionEvent event) {
        float dy = event.getY() - downY;
        if (!dragging && Math.abs(dy) > touchSlop && canStartDrag(dy)) {
            dragging = true;
            draggingDown = dy > 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (dragging) {
                    drag((int) ((event.getY() - downY) * DRAG_RATE));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad) {
                        startLoadMore();
                    } else {
                        moveSpinner(0, false);
                        setState(RefreshState.None);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The offset follows the finger linearly at half rate and stops hard at the maximum, where the
     * real layout damps the pull more and more as it nears that limit.
     */
    private void drag(int offset) {
        if (draggingDown) {
            int height = heightOf(header);
            int value = Math.max(0, Math.min(offset, maxDragOf(height)));
            moveSpinner(value, true);
            setState(value == 0 ? RefreshState.None
                    : value >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            int height = heightOf(footer);
            int value = Math.max(0, Math.min(-offset, maxDragOf(height)));
            moveSpinner(-value, true);
            setState(value == 0 ? RefreshState.None
                    : value >= height ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureHeader();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        View content = getContentView();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = content.getMeasuredWidth();
            }
            if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
                height = content.getMeasuredHeight();
            }
        }
        int edgeWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        for (RefreshInternal edge : new RefreshInternal[]{header, footer}) {
            if (edge != null) {
                LayoutParams lp = edge.getView().getLayoutParams();
                int heightSpec = lp != null && lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                edge.getView().measure(edgeWidthSpec, heightSpec);
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = getContentView();
        if (content != null) {
            content.layout(0, spinner, width, spinner + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            view.layout(0, spinner - view.getMeasuredHeight(), width, spinner);
        }
        if (footer != null) {
            View view = footer.getView();
            view.layout(0, height + spinner, width, height + spinner + view.getMeasuredHeight());
        }
    }
}
