/*
 * Wraps one view as a list row. createViewHolder makes an empty full-width frame sized from the
 * view's height, and bindViewHolder later moves the view into that frame from any other parent.
 */
package framework.app.core.view.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row showing one given view; the view is moved into the row when the row is bound.
 */
public class ViewItem implements DataSource.Item<BaseViewHolder> {

    private final View view;

    public ViewItem(View view) {
        this.view = view;
    }

    @Override
    public BaseViewHolder createViewHolder(ViewGroup parent) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams params = view != null ? view.getLayoutParams() : null;
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        // A MATCH_PARENT height becomes WRAP_CONTENT for the row; a fixed height such as 120 is
        // kept.
        frame.setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height == ViewGroup.LayoutParams.MATCH_PARENT ? ViewGroup.LayoutParams.WRAP_CONTENT : height));
        return new BaseViewHolder(frame);
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder) {
        FrameLayout frame = (FrameLayout) holder.itemView;
        // Rebinding the holder that already holds the view changes nothing.
        if (view == null || view.getParent() == frame) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frame.removeAllViews();
        ViewGroup.LayoutParams old = view.getLayoutParams();
        // Both negative sizes become WRAP_CONTENT inside the frame; only an explicit height such
        // as 120 survives.
        int height = old != null && old.height >= 0 ? old.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
