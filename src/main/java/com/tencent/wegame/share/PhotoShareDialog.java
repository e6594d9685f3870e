/*
 * Shows a dialog with a screenshot image above the share buttons, with every size taken as a
 * fraction of the screen's pixel size. The constructor sets the content view, reads the screen
 * size, sizes the window and then calls initViews, which sizes the child views and wires the
 * cancel button. setPhotoUri fills the screenshot view afterwards. populateItems overrides the
 * base hook: it inflates and binds each share item, then groups the visible ones into horizontal
 * rows of three, which it appends to the container.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.wegame.common.share.util.DisplayUtil;

/**
 * 带图片的分享弹窗
 */
public class PhotoShareDialog extends ShareDialogBase {
    private ImageView screenshotView;
    private LinearLayout container;
    /**
     * Kept so that inflation and row creation use the Activity passed in rather than getContext().
     */
    private Context hostContext;
    /**
     * Read once in the constructor; all later sizing multiplies these pixel values, so they must
     * be set before initViews runs.
     */
    private int screenHeight;
    private int screenWidth;

    public PhotoShareDialog(@NonNull Activity activity) {
        this(activity, StyleRes.wegame_dialog);
    }

    public PhotoShareDialog(Activity context, int theme) {
        super(context, theme);
        this.hostContext = context;
        // Must come before initViews, whose findViewById lookups need this layout.
        this.setContentView(LayoutRes2.dialog_photo_share);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a 1080x1920 screen the window is 864 by 1478 pixels (1920 * 0.77 = 1478.4,
        // truncated).
        lp.width = (int) (screenWidth * 0.8);
        lp.height = (int) (screenHeight * 0.77);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        initViews();
    }

    private void initViews() {
        container = (LinearLayout) findViewById(IdRes2.share_layout);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = (int) (screenWidth * 0.80);
        // The share area takes 0.66 of the screen height, which fits inside the 0.77 window.
        layoutParams.height = (int) (screenHeight * 0.66);
        screenshotView = (ImageView) findViewById(IdRes2.iv_screenshot);
        ViewGroup.LayoutParams params = screenshotView.getLayoutParams();
        // Width and height are scaled from different screen axes, so the view's shape follows the
        // screen, not the image.
        params.width = (int) (screenWidth * 0.25);
        params.height = (int) (screenHeight * 0.25);
        TextView textView = (TextView) findViewById(IdRes2.share_content);
        ImageView imageView = (ImageView) findViewById(IdRes2.iv_cancel_share);
        // The cast requires the cancel button's parent to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams cancelParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        cancelParams.width = (int) (screenWidth * 0.11);
        // Both sides use screenWidth, so the button is square, for example 118 by 118 pixels on a
        // 1080-wide screen.
        cancelParams.height = (int) (screenWidth * 0.11);
        cancelParams.topMargin = (int) (screenHeight * 0.03);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoShareDialog.this.dismiss();
            }
        });
    }


    public void setPhotoUri(Uri uri) {
        // Works only after construction, because initViews assigns screenshotView.
        screenshotView.setImageURI(uri);
    }

    @Override
    protected void populateItems(View.OnClickListener listener) {
        //普通分享栏按钮
        LinearLayout row = new LinearLayout(hostContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < shareItems.size(); ++i) {
            View view = LayoutInflater.from(hostContext).inflate(itemLayoutRes == 0 ? LayoutRes2.layout_share_item : itemLayoutRes, null);
            ItemResult result = bindItem(i, view, listener);
            // Hidden items take no slot, so rows are counted in visible items only.
            if (result.visible) {
                // The full row is flushed before a fourth view is added, so each row holds at most
                // three; for example, 7 visible items give rows of 3, 3 and 1.
                if (row.getChildCount() >= 3) {
                    addRow(row);
                    row = new LinearLayout(hostContext);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                row.addView(view, params);
            }
        }//endfor
        // Pads the last row to three slots so that its weighted items are as wide as those in full
        // rows; with no visible items the row stays empty but is still added.
        if (row.getChildCount() == 1) {
            addSpacer(row);
            addSpacer(row);
        } else if (row.getChildCount() == 2) {
            addSpacer(row);
        }
        addRow(row);
    }


    private void addRow(LinearLayout row) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Each row, including the first, gets a 16dp gap above it.
        params.topMargin = (int) (DisplayUtil.dp2px(getContext(), 16));
        container.addView(row, params);
    }


    private void addSpacer(LinearLayout row) {
        // Called only when the row already has a child, so this is never null; before layout
        // getWidth and getHeight return 0, and the weight of 1 then gives the spacer an equal
        // share, making one item plus two spacers a third each.
        View exist = row.getChildAt(0);
        View view = new View(hostContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(exist.getWidth(), exist.getHeight());
        params.weight = 1;
        row.addView(view, params);
    }
}
