/*
 * Vertical panel whose first child, the top view, can be dragged to grow or shrink over the second
 * child. ViewDragHelper turns drag positions into topOffset in DragCallback. onLayout then sizes
 * the top view to end at topOffset and reports the pull progress to a PullDownController.
 * expandPanel and collapsePanel animate the second child to the container height or to
 * collapsedTop, and computeScroll advances that animation. collapsedTop is taken from the first
 * layout after inflation or after setTopViewExpanded.
 */
package com.tencent.wegame.gamestore;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import e.r.a0.log.AppLog;
import com.tencent.wegame.moment.util.ScreenUtils;

/**
 * 需要两个子View：
 * 第一个是位于内容之上的顶部视图，
 * 第二个是详细内容视图。
 */

public class GamePanelView extends LinearLayout {

    private static final AppLog.TaggedLogger logger = new AppLog.TaggedLogger("GameStoreFragment", "GamePanelView");

    private enum PullState {
        /**
         * 未知状态
         */
        UNKNOWN
        /**
         * 上拉状态
         */
        , PULL_UP
        /**
         * 完成上拉
         */
        , PULL_UP_COMPLETE
        /**
         * 下拉状态
         */
        , PULL_DOWN
        /**
         * 完成下拉
         */
        , PULL_DOWN_COMPLETE
        ;
    }

    /**
     *  上下拖动位置偏移
     */
    private int topOffset = 0;

    /**
     * 收缩后的top高度
     */
    private int collapsedTop = 0;

    /**
     * 第一次进行layout
     */
    private boolean firstLayout = true;

    /**
     * 最上面那个子View
     */
    private View topView;

    /**
     * 第二个子view，详情
     */
    private View bottomView;

    /**
     * 拖动帮助类
     */
    private ViewDragHelper mDragHelper;
    /**
     * Set from drag direction in onViewPositionChanged and to the complete states in onLayout;
     * onViewReleased only acts on PULL_DOWN or PULL_UP.
     */
    private PullState pullState = PullState.UNKNOWN;

    private PullDownController pullDownController;
    /**
     * The last progress value sent to the controller, so a layout pass with unchanged progress
     * sends nothing.
     */
    private float lastSlideOffset;

    public GamePanelView(Context context) {
        this(context, null);
    }

    public GamePanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GamePanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        setOrientation(VERTICAL);
        // Sensitivity 1.0 is ViewDragHelper's default touch slop.
        mDragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Releasing a downward drag always expands. Releasing an upward drag collapses only when
         * the space below the top view exceeds a quarter of the container. For example, with a
         * container of 1000: a top height of 700 leaves 300 > 250 and collapses, while 800 leaves
         * 200 and expands.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 手指释放的时候回调
            if (pullState == PullState.PULL_DOWN) {
                expandPanel();
            } else if (pullState == PullState.PULL_UP) {
                if (getHeight() - topView.getHeight() > getHeight() / 4) {
                    collapsePanel();
                } else {
                    expandPanel();
                }
            }
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            //如果是topView，则可以被容器拖拽
            return topView == child;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            //topView高度超过容器时不再向下拖动
            logger.debug(" clampViewPositionVertical >> mTopView = "+topView.getHeight()+", top = "+top+
                    ", getHeight() = "+getHeight());
            // A downward move (positive top) is pinned to 0 once the top view is already taller
            // than the container.
            if (top > 0 && topView.getHeight() > getHeight())
                return 0;
            return top;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // A non-zero range only for the top view lets the helper start vertical drags on it.
            return topView == child ? topView.getHeight() : 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            super.onViewPositionChanged(changedView, left, top, dx, dy);
            // Any positive top counts as pulling down, and zero or negative counts as pulling up.
            if (top > 0) {
                pullState = PullState.PULL_DOWN;
            } else {
                pullState = PullState.PULL_UP;
            }
            if (changedView == topView) {
                // For the dragged top view, the new bottom edge is its top plus its height, capped
                // at the container height. For example, height 400 dragged to top 50 gives 450.
                // For the bottom view, which the smooth slides move, its top is the offset itself.
                topOffset = top + topView.getHeight();
                if (topOffset > getHeight()) {
                    topOffset = getHeight();
                }
            }else if (changedView == bottomView) {
                topOffset = top;
            }
            requestLayout();
        }
    }

    /**
     * 滚动视图的内容
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // 这个是让View做动画用的
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The panel relies on exactly two children, the top view and the detail view, and fails
        // inflation otherwise.
        if (getChildCount() != 2) {
            throw new RuntimeException("GamePanelView only need two View for child!");
        }

        topView = getChildAt(0);
        topView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expandPanel();
            }
        });

        bottomView = getChildAt(1);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The non-short-circuit & means the drag helper sees every event even while the top view
        // is disabled; interception itself still needs the top view enabled.
        boolean result = topView.isEnabled()  & mDragHelper.shouldInterceptTouchEvent(ev);
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 第一次要记录
        if (firstLayout) {
            // The detail view's initial top becomes both the collapsed edge and the starting
            // offset.
            topOffset = collapsedTop = bottomView.getTop();
            firstLayout = false;
        }

        // The net result is lp.height == topOffset. For example, a height of 300 with topOffset
        // 200 gives offset 100, so lp.height is 200.
        int offset = topView.getHeight()-topOffset;
        ViewGroup.LayoutParams lp = topView.getLayoutParams();

        // Sets the layout height to the measured height less how much the view is taller than
        // topOffset; a negative offset grows it.
        lp.height = topView.getHeight()-offset;
        topView.setLayoutParams(lp);

        logger.debug(" onLayout > offset = " + offset + "，mTopViewHeight = " + lp.height+
                "， mTopView.getTop() = "+ topView.getTop());
        topView.layout(topView.getLeft(), topView.getTop(), topView.getRight(), topOffset);

        // Progress runs from 0 when the top view is at its collapsed height to 1 when it fills the
        // container. For example, collapsedTop 200 in a 1000 container with the top view at 600
        // gives 0.5. Negative values are reported as 0.
        final float slideOffset = (float) (topView.getHeight() - collapsedTop)/ (getHeight() - collapsedTop);
        if(slideOffset ==lastSlideOffset){
            return;
        }
        // lastSlideOffset is only updated while a controller is set.
        if(pullDownController !=null){
            if(slideOffset==0){
                pullState= PullState.PULL_UP_COMPLETE;
                pullDownController.onPullUpComplete();
            }else if(slideOffset==1){
                pullState= PullState.PULL_DOWN_COMPLETE;
                pullDownController.onPullDownComplete();
            }else{
                pullDownController.onPulling();
            }
            if(slideOffset>=0){
                pullDownController.onPullProgress(slideOffset);
            }else{
                pullDownController.onPullProgress(0f);
            }
            lastSlideOffset = slideOffset;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Always consumes the event so the drag helper receives the rest of the gesture.
        return true;
    }

    public void setPullDownViewController(PullDownController pullDownController){
        this.pullDownController = pullDownController;
    }

    public void expandPanel() {
        // Slides the detail view's top to the container height; onViewPositionChanged makes that
        // the new topOffset, which lets the top view fill the panel.
        mDragHelper.smoothSlideViewTo(bottomView, bottomView.getLeft(), getHeight());
        postInvalidate();
    }

    public void collapsePanel() {
        mDragHelper.smoothSlideViewTo(bottomView, bottomView.getLeft(), collapsedTop);
        postInvalidate();
    }

    public void setTopViewExpanded(boolean expanded) {
        // Resetting firstLayout makes the next onLayout re-record collapsedTop and topOffset from
        // the detail view's new position. The top view gets a fixed 118dp height or wraps its
        // content.
        firstLayout = true;
        if(expanded){
            LayoutParams lp = (LayoutParams) topView.getLayoutParams();
            lp.height = ScreenUtils.dpToPx(getContext(), 118);
            topView.setLayoutParams(lp);
        } else {
            LayoutParams lp = (LayoutParams) topView.getLayoutParams();
            lp.height = LayoutParams.WRAP_CONTENT;
            topView.setLayoutParams(lp);
        }
    }

}
