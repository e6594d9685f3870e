/*
 * Shows a full-screen, transparent dialog with a poster image loaded from a local file, a blurred
 * and darkened background loaded from a URL, and a horizontal strip of share buttons. loadPoster
 * first reads only the image bounds, sizes the scroll container and image from the screen width
 * and the image's aspect ratio, and then loads the image with rounded corners. loadBackground
 * chains two Glide bitmap transformations defined here: a downscale-and-blur step, then a color
 * tint. Each transformation hashes its parameters into the disk cache key. The screen size read in
 * the constructor drives all view sizes, so initViews and both load methods rely on it being set.
 */
package com.tencent.wegame.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import e.r.a0.log.AppLog;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.tencent.wegame.common.share.blur.BlurUtil;
import com.tencent.wegame.framework.common.image.ImageLoader;
import com.tencent.wegame.framework.common.imageloader.glide.CornerTransform;

import java.security.MessageDigest;

/**
 * 使用海报的分享弹窗
 */
public class PosterShareDialog extends ShareDialogBase {
    private ImageView posterView;
    /**
     * A ScrollView, so a poster taller than the capped container height can be scrolled inside it.
     */
    private ScrollView posterContainer;
    private LinearLayout shareButtonContainer;
    private int screenHeight;
    private int screenWidth;

    public PosterShareDialog(@NonNull Activity context) {
        this(context, StyleRes.wegame_dialog);
    }

    public PosterShareDialog(@NonNull Activity context, int theme) {
        super(context, theme);
        new AppLog.TaggedLogger("PosterShareDialog");
        setContentView(LayoutRes2.dialog_poster_share);
        // getWindow() may return null, so the window changes are guarded.
        if (getWindow() != null) {
            // A transparent background plus MATCH_PARENT lets the layout itself cover the whole
            // screen.
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        initViews();
    }

    private void initViews() {
        ViewGroup.LayoutParams scrollViewParams = findViewById(IdRes2.ll_scroll_container).getLayoutParams();
        // The bottom area gets 0.23 of the screen height, for example 441 pixels on a 1920-high
        // screen.
        scrollViewParams.height = (int) (screenHeight * 0.23);
        int height = scrollViewParams.height;
        findViewById(IdRes2.hs_scroll).getLayoutParams().height = (int) (screenHeight * 0.15);
        findViewById(IdRes2.b_cancel).getLayoutParams().height = (int) (screenHeight * 0.08);
        findViewById(IdRes2.b_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PosterShareDialog.this.dismiss();
            }
        });
        posterView = (ImageView) findViewById(IdRes2.iv_poster);
        shareButtonContainer = (LinearLayout) findViewById(IdRes2.ll_share_button_container);
        posterContainer = (ScrollView) findViewById(IdRes2.fl_poster_container);
    }

    /**
     * 加载海报
     *
     * @param path 图片文件路径
     */
    public void loadPoster(String path) {
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and allocates
        // no pixels.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        int bitmapWidth = bitmapOptions.outWidth;
        int bitmapHeight = bitmapOptions.outHeight;
        // On a 1080-wide screen the poster is 972 pixels wide.
        int containerWidth = (int) (screenWidth * 0.9);
        //实际容器高度会根据实际海报高度作动态调整，最大高度为这个值
        int containerHeightMax = (int) (screenHeight * 0.63);
        //海报顶部边距
        int containerTopMargin = (int) (screenHeight * 0.06875);
        int imageWidth = containerWidth;
        // Keeps the aspect ratio by multiplying before dividing: a 750x2000 image at 972 wide
        // gives 972 * 2000 / 750 = 2592 pixels high.
        int imageHeight = (containerWidth * bitmapHeight) / bitmapWidth;
        // Takes the smaller value, so on a 1920-high screen the cap is 1209 pixels: the 2592-pixel
        // poster scrolls inside 1209, while a 1000x750 image gives 729, and the container shrinks
        // to fit it.
        int containerHeight = imageHeight < containerHeightMax ? imageHeight : containerHeightMax;

        FrameLayout.LayoutParams posterContainerParams = (FrameLayout.LayoutParams) posterContainer.getLayoutParams();
        posterContainerParams.width = containerWidth;
        posterContainerParams.gravity = Gravity.CENTER_HORIZONTAL;
        posterContainerParams.height = containerHeight;
        posterContainerParams.topMargin = containerTopMargin;

        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) posterView.getLayoutParams();
        imageParams.width = imageWidth;
        // The image keeps its full computed height inside the ScrollView, so the difference from
        // the container height is what scrolls.
        imageParams.height = imageHeight;

        ImageLoader.with(getContext())
                .load(path)
                .transform(new CornerTransform(getContext(), 5))
                .into(posterView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates to the base onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateItems(View.OnClickListener listener) {
        //超过4个按钮时，每个按钮宽度为屏幕宽度的1/4.5
        int itemWidth = (int) (screenWidth / 4.5);
        for (int i = 0; i < shareItems.size(); ++i) {
            View view = LayoutInflater.from(getContext()).inflate(itemLayoutRes == 0 ? LayoutRes2.layout_share_item : itemLayoutRes, null);
            ItemResult result = bindItem(i, view, listener);
            if (result.visible) {
                // This tests the total number of share items, hidden ones included, so 5 items
                // with 2 hidden still get the fixed width.
                if (shareItems.size() > 4) {
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    shareButtonContainer.addView(view, param);
                } else {
                    // With four or fewer items, the view is added with the container's default
                    // layout params.
                    shareButtonContainer.addView(view);
                }
            }
        }
    }

    /**
     * 加载海报背景，背景处理：高斯模糊、颜色过度
     *
     * @param url 图片链接
     */
    public void loadBackground(String url) {
        ImageLoader.with(getContext())
                .load(url)
                .build()
                .transition(new com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions().crossFade())
                .transform(new PosterBlurTransformation(25), new PosterColorTransformation(0x80000000))
                .into((View) findViewById(IdRes2.iv_poster_bg));
    }

    //定义两个变换器：高斯模糊、半透明玻璃色
    private static class PosterBlurTransformation extends BitmapTransformation {
        private int radius;
        /**
         * The divisor for downscaling before the blur; the default of 1 keeps the original size.
         */
        private int sampleSize;
        private static int defaultRadius = 1;

        public PosterBlurTransformation(int radius) {
            this(radius, defaultRadius);
        }

        public PosterBlurTransformation(int radius, int sampleSize) {
            this.radius = radius;
            this.sampleSize = sampleSize;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Integer division, so sampleSize must not be 0.
            int scaledWidth = toTransform.getWidth() / sampleSize;
            int scaledHeight = toTransform.getHeight() / sampleSize;
            Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The scale draws the full-size source into the smaller pooled bitmap, and the filter
            // flag smooths that downscale.
            canvas.scale(1 / (float) sampleSize, 1 / (float) sampleSize);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(toTransform, 0, 0, paint);

            return BlurUtil.blur(bitmap, radius, true);
        }


        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Appending radius and sampleSize keeps results cached separately for different
            // parameters.
            messageDigest.update(("com.tencent.wegame.common.share.PosterShareDialog$$PosterBlurTransformation" + radius + sampleSize).getBytes(Key.CHARSET));
        }
    }


    private static class PosterColorTransformation extends BitmapTransformation {
        private int color;

        public PosterColorTransformation(int color) {
            this.color = color;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Falls back to RGB_565 when the source reports no config.
            Bitmap.Config config = toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.RGB_565;
            Bitmap bitmap = pool.get(toTransform.getWidth(), toTransform.getHeight(), config);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // With SRC_ATOP the color is drawn only over existing source pixels and keeps their
            // alpha; at alpha 0x80, each pixel is blended about half and half with black.
            paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(toTransform, 0, 0, paint);
            return bitmap;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The color is appended as a signed decimal int, and 0x80000000 is negative.
            messageDigest.update(("com.tencent.wegame.common.share.PosterShareDialog$$PosterColorTransformation" + color).getBytes(Key.CHARSET));
        }
    }

}
