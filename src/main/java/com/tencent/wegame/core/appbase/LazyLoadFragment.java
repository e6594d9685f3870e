/*
 * Gives a fragment a FrameLayout root that exists from onCreateView on, so a page can swap its
 * layout in at any time with setContentView and then look up views inside it with findViewById.
 * onCreateView clears the content and the lazy flag, attaches the root, and only then calls
 * onInitView. setContentView replaces the container's children and calls bindViews right after.
 * onVisible fires onLazyLoad at most once for each created view, because the flag is cleared every
 * time the view is created again.
 */
package com.tencent.wegame.core.appbase;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import lib.common.base.viewcontroller.ViewController;

/**
 * Fragment whose view is a container the page fills with setContentView, and whose data loads the
 * first time the user sees it (onLazyLoad), not when it is created. It hosts view controllers
 * (addViewController) whose views take the place of ViewStubs of its content.
 */
public class LazyLoadFragment extends VCBaseFragment {
    private FrameLayout containerView;
    private View contentView;
    private boolean lazyLoaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        containerView = new FrameLayout(inflater.getContext());
        // Resetting both here means a view created again starts empty and loads again on its next
        // onVisible.
        contentView = null;
        lazyLoaded = false;
        // Runs before onInitView, so the root is already attached when the page sets up its view.
        attachRootView(containerView);
        onInitView();
        return containerView;
    }

    /**
     * Sets up the page's view; runs when the fragment's view is created.
     */
    protected void onInitView() {
    }

    /**
     * Fills the page with the layout (in place of what it showed), then binds its views.
     */
    protected void setContentView(int layoutResId) {
        // Before onCreateView there is no container, so a call then changes nothing and bindViews
        // does not run.
        if (containerView == null) {
            return;
        }
        containerView.removeAllViews();
        // The layout's root params are resolved against the FrameLayout, but attachToRoot is
        // false, so the addView on the next line is the only place it gets added.
        contentView = LayoutInflater.from(containerView.getContext()).inflate(layoutResId, containerView, false);
        containerView.addView(contentView);
        bindViews();
    }

    /**
     * Looks up the views of the layout just set.
     */
    protected void bindViews() {
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * The top of the page's controller tree: what a RefreshMoreSponsor refreshes.
     */
    protected ViewController getPageContext() {
        return getViewController();
    }

    public <T extends View> T findViewById(int id) {
        // Searches only the content set by setContentView, and gives null before any has been set.
        return contentView == null ? null : contentView.<T>findViewById(id);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Checking the container means a visibility that comes before the view exists does not use
        // up the one load.
        if (!lazyLoaded && containerView != null) {
            lazyLoaded = true;
            onLazyLoad();
        }
    }

    /**
     * The first time the page is seen with its view: load its data (or build its content).
     */
    protected void onLazyLoad() {
    }

    /**
     * Asks the page to load its data again; pages that can, override it.
     */
    public void refresh() {
    }
}
