/*
 * Builds the bottom sheet in code: two horizontal rows, each inside a horizontal scroll view,
 * stacked vertically and both hidden until an entry is added. ShareDialogBase.onCreate calls
 * populateItems, which inflates one view per entry, binds it through bindItem and puts it in the
 * row its ItemResult names. This class's onCreate then hides the secondary row if it ended up
 * empty, and onStart animates entries a subclass left INVISIBLE. The getters expose the share
 * content held by the base class.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.tencent.wegame.share.panel.model.ShareInfo;

import java.util.List;

/**
 * The share sheet at the bottom of the screen: the share targets in the primary row, the actions
 * (copy, report, ...) in the secondary row, for the content set by setShareData. The rows scroll
 * sideways.
 */
public class ShareDialog extends ShareDialogBase {

    protected final LinearLayout primaryGroup;
    protected final LinearLayout secondaryGroup;

    private ShareInfo shareInfo;

    public ShareDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        primaryGroup = new LinearLayout(activity);
        primaryGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Rows start hidden so a row with no visible entry takes no space. populateItems shows a
        // row when it adds to it.
        primaryGroup.setVisibility(View.GONE);
        secondaryGroup = new LinearLayout(activity);
        secondaryGroup.setOrientation(LinearLayout.HORIZONTAL);
        secondaryGroup.setVisibility(View.GONE);
        content.addView(wrap(primaryGroup));
        content.addView(wrap(secondaryGroup));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            // Anchors the sheet to the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            // The width in pixels (not MATCH_PARENT), so that subclasses can size entries by it.
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static View wrap(LinearLayout group) {
        HorizontalScrollView frame = new HorizontalScrollView(group.getContext());
        // fillViewport stretches a row narrower than the screen to the full width, so the weighted
        // entries spread across it.
        frame.setFillViewport(true);
        frame.addView(group, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<String> getShareImageUrls() {
        return shareImageUrls;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run populateItems, so visibility is derived here from what
        // that actually added.
        secondaryGroup.setVisibility(secondaryGroup.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Entries a subclass left INVISIBLE (the first ones of each row, see ShareItemsDialog) pop in
     * one after the other when the sheet opens.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // order counts animated entries across both rows, so delays run on from the first row into
        // the second. With five invisible entries they start at 0, 40, 80, 120 and 160 ms, each
        // lasting 200 ms.
        int order = 0;
        for (LinearLayout group : new LinearLayout[]{primaryGroup, secondaryGroup}) {
            for (int i = 0; i < group.getChildCount(); ++i) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.INVISIBLE) {
                    // The entry starts at half size and transparent, and becomes VISIBLE before
                    // the animation so it is drawn while it grows.
                    child.setScaleX(0.5f);
                    child.setScaleY(0.5f);
                    child.setAlpha(0f);
                    child.setVisibility(View.VISIBLE);
                    child.animate().scaleX(1f).scaleY(1f).alpha(1f)
                            .setStartDelay(40L * order++).setDuration(200L).start();
                }
            }
        }
    }

    @Override
    protected void populateItems(View.OnClickListener listener) {
        // Both rows are cleared first, so running populateItems again does not duplicate entries.
        primaryGroup.removeAllViews();
        secondaryGroup.removeAllViews();
        for (int i = 0; i < shareItems.size(); ++i) {
            // Inflated without a parent; the layout params are given when the view is added.
            View view = LayoutInflater.from(getContext()).inflate(
                    itemLayoutRes == 0 ? R.layout.layout_share_item : itemLayoutRes, null);
            ItemResult result = bindItem(i, view, listener);
            // Entries that bindItem reports as not visible are never added, so they take no slot
            // in either row.
            if (result.visible) {
                // Width 0 with weight 1 gives every entry in a row the same share of the row's
                // width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                LinearLayout group = result.primary ? primaryGroup : secondaryGroup;
                group.addView(view, params);
                group.setVisibility(View.VISIBLE);
            }
        }
    }
}
