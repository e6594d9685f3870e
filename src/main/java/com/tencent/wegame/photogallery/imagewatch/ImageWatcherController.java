/*
 * Wraps an ImageWatcherHelper that shows a full-screen, swipeable image viewer over a
 * FragmentActivity. The constructor configures the helper once: a Glide-based loader, an error
 * image, listeners that only log, and a delayed progress spinner. It also registers a lifecycle
 * observer so the helper is released when the activity is destroyed. Callers then choose a show
 * method: plain URL strings, URIs with view info for each position, or live ImageViews whose
 * screen bounds and drawables are captured first. showWithComments and setLongPressListener only
 * reconfigure the helper and show nothing themselves.
 */
package com.tencent.wegame.photogallery.imagewatch;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.wegame.photogallery.ImageWatchListener;
import com.tencent.wegame.photogallery.GalleryCommentDecorationLayout;
import com.tencent.wegame.photogallery.PhotoGalleryDrawableIds;
import com.tencent.wegame.photogallery.ImageWatchInfo;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcher;
import com.tencent.wegame.widgets.imagewatcher.ImageWatcherHelper;
import com.tencent.wegame.widgets.imagewatcher.callback.OnPictureLongPressListener;
import com.tencent.wegame.widgets.imagewatcher.callback.OnStateChangedListener;
import com.tencent.wegame.widgets.imagewatcher.model.ImageViewInfo;
import com.tencent.wegame.widgets.imagewatcher.provider.UriListProvider;

import java.util.ArrayList;
import java.util.List;

import e.r.a0.log.AppLog;

public class ImageWatcherController {
    /**
     * Created in the constructor and never reassigned, so every show method uses the same
     * configured viewer.
     */
    private ImageWatcherHelper watcherHelper;

    private FragmentActivity activity;
    private AppLog.TaggedLogger logger = new AppLog.TaggedLogger("ImageWatcherController");
    private GalleryCommentDecorationLayout commentLayout;
    /**
     * Bound to the activity's lifecycle, so the helper is released on ON_DESTROY even if no caller
     * invokes release.
     */
    private LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            release();
        }
    };

    public ImageWatcherController(FragmentActivity activity) {
        this.activity = activity;
        this.activity.getLifecycle().addObserver(lifecycleObserver);

        ImageWatcherHelper helper = ImageWatcherHelper.with(activity, new ImageWatcherLoader());

        helper.setTranslucentStatus(0);
        helper.setErrorImageRes(PhotoGalleryDrawableIds.dark_empty_icon);

        // A placeholder that only logs; setLongPressListener replaces it, for example with an
        // ImageShareListener.
        helper.setOnPictureLongPressListener(new OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView imageView, Uri uri, int position) {
                logger.info("long press");
            }

            @Override
            public void onAction(String action) {

            }
        });

        // Both callbacks only log the page position, URI and animation progress.
        helper.addOnStateChangedListener(new OnStateChangedListener() {
            @Override
            public void onStateChangeUpdate(ImageWatcher watcher, ImageView ivGallery, int pos, Uri url, float animatedFraction, int alpha) {
                logger.debug("onStateChangeUpdate [" + pos + "][" + url + "][" + animatedFraction + "][" + alpha + "]");
            }

            @Override
            public void onStateChanged(ImageWatcher watcher, int pos, Uri uri, int action) {
                logger.debug("onStateChanged [" + pos + "][" + uri + "]");
            }
        });

        // The spinner appears only when a load takes longer than the delay set in
        // ProgressLoadingView.
        helper.setLoadingUIProvider(new ProgressLoadingView());

        watcherHelper = helper;
    }

    /**
     * Releasing the helper also clears the activity reference, so a later release call skips
     * removing the lifecycle observer.
     */
    private void destroyHelper() {
        if (null != watcherHelper) {
            watcherHelper.release();
            activity = null;
        }
    }

    /**
     * getSize returns the area available to the app, which may leave out system decorations such
     * as a navigation bar.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point size = new Point();
        defaultDisplay.getSize(size);
        return size;
    }

    /**
     * getRealSize returns the full physical display, with decorations included.
     */
    public static Point getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);
        return outPoint;
    }

    // Size of the screen area not covered by the usable display, e.g. a navigation bar
    public static Point getSpareSize(Context context) {
        Point screenSize = getScreenSize(context);
        Point rScreenSize = getRealScreenSize(context);

        // Only one axis is reported. If the real screen is wider, a side bar is assumed and the
        // result is (missing width, usable height); otherwise a taller real screen gives (usable
        // width, missing height). Example: usable 1080x2160 against real 1080x2280 returns (1080,
        // 120), and equal sizes return (0, 0).
        if (screenSize.x < rScreenSize.x) {
            return new Point(rScreenSize.x - screenSize.x, screenSize.y);
        } else if (screenSize.y < rScreenSize.y) {
            return new Point(screenSize.x, rScreenSize.y - screenSize.y);
        } else {
            return new Point(0, 0);
        }
    }

    public void showWithComments(final ImageWatchInfo userClickInfo, ImageWatchListener listener) {
        // The layout is installed as the helper's extra view and also registered as a page-change
        // listener, so it learns about each page the user swipes to.
        commentLayout = new GalleryCommentDecorationLayout(activity, getSpareSize(activity));
        commentLayout.setUserClickInfo(userClickInfo);
        commentLayout.setCommentViewListener(listener);
        commentLayout.setImageWatcherHelper(watcherHelper);

        watcherHelper.setOtherView(commentLayout);
        watcherHelper.addOnPageChangeListener(commentLayout);
    }

    public void showImages(int index, List<String> urls) {
        // Each string is parsed with Uri.parse as it is. The same list feeds both the provider and
        // the show call, so positions line up with index.
        List<Uri> uriList = new ArrayList<>();
        for (String url : urls) {
            uriList.add(Uri.parse(url));
        }

        watcherHelper.setUriListProvider(new UriListProvider(uriList));

        watcherHelper.show(uriList, index);
    }

    public void showImageWatcher(int index, List<Uri> uriList, SparseArray<ImageViewInfo> infoList) {

        // The provider is set before showing, so the viewer reads its pages from the same URI list
        // that is passed to showWithViewInfo.
        watcherHelper.setUriListProvider(new UriListProvider(uriList));
        watcherHelper.showWithViewInfo(index, infoList, uriList);
    }

    public void showImagesFromViews(final int index, final SparseArray<ImageView> imageViewList, List<String> urls) {
        SparseArray<ImageViewInfo> infoList = new SparseArray<>();
        // Positions run from 0 to size()-1 and are looked up as keys, so the array is expected to
        // be keyed by consecutive positions; a missing key yields null.
        for (int i = 0; i < imageViewList.size(); i++) {
            ImageView imageView = imageViewList.get(i);
            if (null == imageView) {
                // A null entry keeps the position in infoList but gives it no view bounds.
                infoList.append(i, null);
            } else {
                int[] location = new int[2];
                // The screen coordinates, together with the view's size and drawable, give the
                // viewer each thumbnail's on-screen bounds and image.
                imageView.getLocationOnScreen(location);

                ImageViewInfo info = new ImageViewInfo();
                info.setWidth(imageView.getWidth());
                info.setHeight(imageView.getHeight());
                info.setX(location[0]);
                info.setY(location[1]);

                info.setDrawable(imageView.getDrawable());

                infoList.put(i, info);
            }
        }

        List<Uri> uriList = new ArrayList<>();
        for (String url : urls) {
            uriList.add(Uri.parse(url));
        }

        showImageWatcher(index, uriList, infoList);
    }

    public void setLongPressListener(OnPictureLongPressListener listener){
        if (null != watcherHelper) {
            watcherHelper.setOnPictureLongPressListener(listener);
        }
    }

    /**
     * Called both by callers and by the ON_DESTROY observer. The observer is removed first, while
     * activity is still set.
     */
    public void release() {
        if (null != activity) {
            activity.getLifecycle().removeObserver(lifecycleObserver);
        }

        destroyHelper();
    }
}
