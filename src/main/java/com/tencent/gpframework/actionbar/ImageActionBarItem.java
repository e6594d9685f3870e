/*
 * Action bar item showing an image centered inside its bounds without upscaling. The image
 * resource is stored and applied at build, or pushed straight to the view once it has been built;
 * 0 means no image.
 */
package com.tencent.gpframework.actionbar;

import android.content.Context;
import android.widget.ImageView;

public class ImageActionBarItem extends ActionBarItem<ImageView> {
    private int imageRes = 0;

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
        if (getView() != null) {
            getView().setImageResource(getImageRes());
        }
    }

    @Override
    protected ImageView createView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return imageView;
    }

    @Override
    protected void applyAttributes(ImageView view) {
        super.applyAttributes(view);
        if (getImageRes() != 0) {
            view.setImageResource(getImageRes());
        }
    }

    /**
     * Padding is not stored: it only affects a view that has already been built.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        if (getView() != null) {
            getView().setPadding(left, top, right, bottom);
        }
    }
}
