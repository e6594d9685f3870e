// Stand-in for RedPointTree (com.github.redpointtree, a GitHub library; not served here): RedPointView, a view bound to one point of a named tree.
package com.github.redpointtree;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

/**
 * While attached to a window, observes the point redPointId of the tree treeName and passes each count to
 * notifyView.
 */
public abstract class RedPointView extends View {

    private String treeName;
    private String redPointId;
    private RedPointStyle redPointStyle = RedPointStyle.UNREAD_COUNT;
    private RedPoint boundPoint;
    private final RedPointObserver observer = unReadCount -> notifyView(unReadCount, redPointStyle);

    public RedPointView(Context context) {
        this(context, null);
    }

    public RedPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the point's count in the given style. */
    public abstract void notifyView(int unReadCount, @NonNull RedPointStyle redPointStyle);

    public RedPointStyle getRedPointStyle() {
        return redPointStyle;
    }

    public void setTreeName(String treeName) {
        this.treeName = treeName;
        rebind();
    }

    public void setRedPointId(String redPointId) {
        this.redPointId = redPointId;
        rebind();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        bind();
    }

    @Override
    protected void onDetachedFromWindow() {
        unbind();
        super.onDetachedFromWindow();
    }

    private void rebind() {
        if (isAttachedToWindow()) {
            unbind();
            bind();
        }
    }

    private void bind() {
        RedPointTree tree = treeName == null ? null : RedPointTreeManager.instance().getTree(treeName);
        boundPoint = tree == null || redPointId == null ? null : tree.getPoint(redPointId);
        if (boundPoint != null) {
            boundPoint.addObserver(observer);
            notifyView(boundPoint.getStatus(), redPointStyle);
        }
    }

    private void unbind() {
        if (boundPoint != null) {
            boundPoint.removeObserver(observer);
            boundPoint = null;
        }
    }
}
