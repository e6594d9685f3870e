/*
 * ImageWatcherHelper creates one instance, calls display to bind a uri list with optional
 * thumbnails and clear to drop them; in between, the helper reads the position, uri, image view
 * and count back from here. PageAdapter builds each page on demand: an ImageView filled first from
 * its thumbnail, then from the helper's ImageLoader, with the helper's optional loading view
 * running while it loads. Page, click, long-press and key events all go back to the helper's
 * listeners or its dismiss. pageImages mirrors the pages the ViewPager currently keeps, filled in
 * instantiateItem and emptied in destroyItem and clear.
 */
package com.tencent.wegame.widgets.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.wegame.widgets.imagewatcher.callback.ImageLoader;
import com.tencent.wegame.widgets.imagewatcher.callback.LoadingUIProvider;
import com.tencent.wegame.widgets.imagewatcher.model.ImageViewInfo;
import com.tencent.wegame.widgets.imagewatcher.provider.UriListProvider;

/**
 * The full-screen viewer that ImageWatcherHelper lays over the activity's content: a black page
 * per image in a ViewPager, with the helper's other view on top. A tap on an image or the back key
 * closes it; a long press goes to the helper's long-press listener.
 */
public class ImageWatcher extends FrameLayout {
    /** The action passed to OnStateChangedListener.onStateChanged once the watcher is shown. */
    public static final int STATE_ENTER_DISPLAYING = 1;
    /** The action passed to OnStateChangedListener.onStateChanged once the watcher is closed. */
    public static final int STATE_EXIT_HIDING = 2;

    /**
     * Source of the page-change listeners, loader, loading UI, error image, long-press listener
     * and status bar height read throughout.
     */
    private final ImageWatcherHelper helper;
    private final ViewPager viewPager;
    /** The image view of each page that currently exists, by position. */
    private final SparseArray<ImageView> pageImages = new SparseArray<>();
    /**
     * Set by display and nulled by clear; every reader checks for null except instantiateItem,
     * which runs only while an adapter is set.
     */
    private UriListProvider uriList;
    /**
     * Optional thumbnails by position; a null array or a missing entry just leaves that page empty
     * until loading starts.
     */
    private SparseArray<ImageViewInfo> viewInfos;
    /**
     * Kept so it can be removed when display is given a different view.
     */
    private View otherView;

    ImageWatcher(Context context, ImageWatcherHelper helper) {
        super(context);
        this.helper = helper;
        setBackgroundColor(Color.BLACK);
        // Clickable so touches that no page handles do not reach the content underneath;
        // focusable so the back key comes here first.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);

        viewPager = new ViewPager(context);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scroll events are passed on unchanged to every listener the helper holds.
                for (ViewPager.OnPageChangeListener listener : ImageWatcher.this.helper.pageChangeListeners) {
                    listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                dispatchPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (ViewPager.OnPageChangeListener listener : ImageWatcher.this.helper.pageChangeListeners) {
                    listener.onPageScrollStateChanged(state);
                }
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the pages of uriList from index on; infos, when given, supply each page's image until
     * its own has loaded.
     */
    void display(int index, UriListProvider uriList, SparseArray<ImageViewInfo> infos, View otherView) {
        this.uriList = uriList;
        this.viewInfos = infos;
        setOtherView(otherView);
        // Top padding keeps the pager and the other view below the status bar, e.g. a height of 72
        // moves both down 72 px.
        setPadding(0, helper.statusBarHeight, 0, 0);

        // A new adapter each time makes the pager build all pages afresh for the new list.
        viewPager.setAdapter(new PageAdapter());
        // A new adapter starts at page 0, and ViewPager reports a selection only when the page
        // changes, so page 0 is reported here.
        viewPager.setCurrentItem(index, false);
        if (index == 0) {
            dispatchPageSelected(0);
        }
        // Taken on every display, as being focusable alone does not move focus here.
        requestFocus();
    }

    /**
     * Drops the pages, so that their images can be freed once the watcher is closed.
     */
    void clear() {
        // The adapter goes first so the pager destroys its pages; pageImages is cleared as well so
        // no stale view remains.
        viewPager.setAdapter(null);
        pageImages.clear();
        uriList = null;
        viewInfos = null;
    }

    int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /** The uri of the current page, or null when nothing is shown. */
    Uri getCurrentUri() {
        int position = viewPager.getCurrentItem();
        // Guards against a position past the list, e.g. position 3 with 3 uris gives null.
        return uriList != null && position < uriList.getCount() ? uriList.get(position) : null;
    }

    /** The image view of the current page, or null while that page has not been laid out yet. */
    ImageView getCurrentImageView() {
        // SparseArray.get gives null for a position that has no page.
        return pageImages.get(viewPager.getCurrentItem());
    }

    int getImageCount() {
        return uriList != null ? uriList.getCount() : 0;
    }

    private void setOtherView(View view) {
        // The same view again needs nothing, and this skips removing and re-adding it.
        if (otherView == view) {
            return;
        }
        if (otherView != null) {
            removeView(otherView);
        }
        otherView = view;
        if (view != null) {
            // A view can have only one parent, so it leaves its old one first; added after the
            // pager, it draws over it.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void dispatchPageSelected(int position) {
        for (ViewPager.OnPageChangeListener listener : helper.pageChangeListeners) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Both the down and the up are taken, so the activity does not go back as well.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                helper.dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return uriList != null ? uriList.getCount() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own FrameLayout, the value instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = container.getContext();
            // Pages are built only while an adapter is set, and display sets uriList before the
            // adapter.
            final Uri uri = uriList.get(position);

            FrameLayout page = new FrameLayout(context);
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            // The thumbnail, when one exists for this position, shows at once while the full image
            // loads.
            ImageViewInfo info = viewInfos != null ? viewInfos.get(position) : null;
            if (info != null && info.getDrawable() != null) {
                imageView.setImageDrawable(info.getDrawable());
            }

            final LoadingUIProvider loadingUIProvider = helper.loadingUIProvider;
            // With no provider, or a provider that returns null, the page has no loading indicator
            // and the start and stop calls are skipped.
            final View loadingView = loadingUIProvider != null ? loadingUIProvider.createView(context) : null;
            if (loadingView != null) {
                // Hidden until the provider's start shows it.
                loadingView.setVisibility(View.GONE);
                page.addView(loadingView);
            }

            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.dismiss();
                }
            });
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no listener the long press is not consumed and counts as unhandled.
                    if (helper.longPressListener == null) {
                        return false;
                    }
                    helper.longPressListener.onPictureLongPress(imageView, uri, position);
                    return true;
                }
            });

            container.addView(page);
            // Recorded so getCurrentImageView can hand the helper the current page's view.
            pageImages.put(position, imageView);

            // The callbacks capture this page's imageView and loadingView, so they only ever
            // change this page.
            helper.imageLoader.load(context, uri, new ImageLoader.LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    imageView.setImageDrawable(resource);
                    stopLoading();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    // The thumbnail, when there is one, is kept rather than replaced by the
                    // placeholder.
                    if (placeholder != null && imageView.getDrawable() == null) {
                        imageView.setImageDrawable(placeholder);
                    }
                    if (loadingView != null) {
                        loadingUIProvider.start(loadingView);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    // A helper-wide error image, when non-zero, wins over the loader's error
                    // drawable; with neither, the thumbnail or placeholder stays.
                    if (helper.errorImageRes != 0) {
                        imageView.setImageResource(helper.errorImageRes);
                    } else if (errorDrawable != null) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                    stopLoading();
                }

                private void stopLoading() {
                    if (loadingView != null) {
                        loadingUIProvider.stop(loadingView);
                    }
                }
            });
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page and its entry together, so pageImages holds only pages that still
            // exist.
            container.removeView((View) object);
            pageImages.remove(position);
        }
    }
}
