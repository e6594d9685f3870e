package com.tencent.wegame.core.appbase;

import android.view.View;

import com.tencent.wegame.dslist.DSFragment;
import com.tencent.wegame.report.ExposureMode;
import com.tencent.wegame.report.PropertiesProvider;

import java.util.Properties;

/**
 * Reports as an exposure with duration under the simple class name. Renaming a subclass changes
 * the reported page name.
 */
public class BaseFragment extends DSFragment implements PropertiesProvider {
    public boolean isUserVisible() {
        return isVisibleToUser();
    }

    @Override
    public ExposureMode getPageType() {
        return ExposureMode.EI_WITH_DURATION;
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * The page's id in the statistics reports; null for a page that has none.
     */
    public String getStatPageId() {
        return null;
    }

    /**
     * Runs after the base handling, so onVisibilityChanged sees the base class state already
     * updated.
     */
    @Override
    protected void onInVisible() {
        super.onInVisible();
        onVisibilityChanged(false);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        onVisibilityChanged(true);
    }

    public boolean isVisibilityTracked() {
        return false;
    }

    /**
     * Hook for subclasses; empty by default.
     */
    protected void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * Null by default. Subclasses override this to attach report properties.
     */
    @Override
    public Properties getReportProperties() {
        return null;
    }

    @Override
    public Properties getExtraProperties() {
        return null;
    }

    /**
     * The fragment's view; throws when it has none (before onCreateView or after onDestroyView).
     */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view now");
        }
        return view;
    }

    /**
     * The back key offered to the fragment: true when it handled it. Nothing to handle by default.
     */
    public boolean onBackPressed() {
        return false;
    }
}
