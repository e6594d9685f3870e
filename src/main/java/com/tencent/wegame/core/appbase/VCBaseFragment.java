/*
 * Fragment base that hosts view controllers through a ViewControllerDelegate and relays its own
 * lifecycle to them. The delegate exists from onAttach to onDetach. Inside that span, onCreate
 * runs onPreCreate, then onPrepareViews, then the create dispatch, and the start, resume, pause,
 * stop and destroy callbacks are forwarded along with state flags that the host state queries
 * read. Subclasses provide their UI through inflateRootView or attachRootView, and each
 * onCreateView returns that same kept view. A BaseActivity host also gets the root controller
 * attached.
 */
package com.tencent.wegame.core.appbase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import e.r.a0.log.AppLog;
import lib.common.base.viewcontroller.HostType;
import lib.common.base.viewcontroller.RootViewController;
import lib.common.base.viewcontroller.ViewController;
import lib.common.base.viewcontroller.ViewControllerDelegate;
import lib.common.base.viewcontroller.ViewControllerHost;
import lib.common.base.viewcontroller.lifecycle.ActivityResult;

public class VCBaseFragment extends BaseFragment implements ViewControllerHost {

    private static final AppLog.TaggedLogger LOG = new AppLog.TaggedLogger("appbase", "VCBaseFragment");

    private boolean isStarted;
    private boolean isResumed;
    private boolean isCreated;
    /**
     * Kept across onDestroyView, so a recreated view hierarchy gets this same instance back from
     * onCreateView.
     */
    private View rootView;
    /**
     * Set only between onAttach and onDetach. Most methods here use it without a null check.
     */
    private ViewControllerDelegate viewControllerDispatcher;


    protected RootViewController getViewController() {
        return viewControllerDispatcher.getRootController();
    }

    /**
     * Stores the view for onCreateView and makes it the root controller's content view. It needs
     * the delegate, so call it after onAttach.
     */
    protected void attachRootView(View rootView) {
        this.rootView = rootView;
        viewControllerDispatcher.getRootController().setContentView(rootView);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    protected View findRootViewById(int rootId) {
        return rootView == null ? null : rootView.findViewById(rootId);
    }

    protected void inflateRootView(int layoutId) {
        // With a null parent, the layout root's layout_ parameters are not applied during
        // inflation.
        View view = View.inflate(getActivity(), layoutId, null);
        attachRootView(view);
    }

    @Override
    public boolean isStartedState() {
        return isStarted;
    }

    @Override
    public boolean isCreatedState() {
        return isCreated;
    }

    @Override
    public boolean isResumedState() {
        return isResumed;
    }

    @Override
    public HostType getHostType() {
        return HostType.FRAGMENT;
    }

    public void addViewController(ViewController controller) {
        viewControllerDispatcher.addViewController(controller);
    }

    /**
     * Unlike the one-argument overload, this checks for an attached activity first, logs and
     * throws IllegalStateException when there is none.
     */
    public void addViewController(ViewController controller, int offset) {
        if (getActivity() == null) {
            LOG.error("addViewController: can't perform add for haven't attach to activity!");
            throw new IllegalStateException("addViewController: can't perform add for haven't attach to activity!");
        }
        viewControllerDispatcher.addViewController(controller, offset);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only BaseActivity hosts receive the root controller; other activities leave it
        // unattached.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).attachViewController(viewControllerDispatcher.getRootController(), null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check covers results that arrive after onDetach has cleared the delegate.
        if (viewControllerDispatcher != null) {
            ActivityResult event = new ActivityResult(requestCode, resultCode, data);
            viewControllerDispatcher.dispatchActivityResult(getHostType(), event);
        }
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads build a fresh delegate, so the overload that runs last decides
        // which one is used.
        this.viewControllerDispatcher = new ViewControllerDelegate(this);
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        this.viewControllerDispatcher = new ViewControllerDelegate(this);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onPreCreate and onPrepareViews run before the create dispatch, so a root view attached
        // in onPrepareViews is already the root controller's content when CREATE is dispatched.
        this.onPreCreate(savedInstanceState);
        this.onPrepareViews();
        this.initViewController(savedInstanceState);
    }

    protected void onPreCreate(Bundle savedInstanceState) {
    }

    protected void onPrepareViews() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept root view is removed from its old container
        // before the framework adds it to the new one.
        if (rootView != null && rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        // Null when no root view was attached, which leaves the fragment without a UI.
        return rootView;
    }

    protected void initViewController(Bundle savedInstanceState) {
        this.viewControllerDispatcher.dispatchCreate(this.getHostType());
        this.isCreated = true;
    }

    public void onDestroy() {
        // Cleared before the destroy dispatch, so controllers already see isCreatedState() as
        // false.
        this.isCreated = false;
        this.viewControllerDispatcher.dispatchDestroy(this.getHostType());
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // The root controller drops its content view while rootView is kept for the next
        // onCreateView.
        viewControllerDispatcher.getRootController().setContentView(null);
        super.onDestroyView();
    }

    /**
     * The root controller leaves the screen's back key and is released before the delegate is
     * dropped. Any later call that uses the delegate without a null check throws.
     */
    public void onDetach() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).detachViewController(viewControllerDispatcher.getRootController());
        }
        this.viewControllerDispatcher.getRootController().release();
        this.viewControllerDispatcher = null;
        super.onDetach();
    }

    public void onPause() {
        // isResumed is cleared before PAUSE is dispatched, and onResume sets it only after RESUME,
        // so isResumedState() reads false during both dispatches.
        this.isResumed = false;
        this.viewControllerDispatcher.dispatchPause(this.getHostType());
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        this.viewControllerDispatcher.dispatchResume(this.getHostType());
        this.isResumed = true;
    }

    public void onStart() {
        super.onStart();
        // isStarted becomes true only after START is dispatched, and onStop clears it only after
        // STOP, so it reads true during the stop dispatch but false during the start dispatch.
        this.viewControllerDispatcher.dispatchStart(this.getHostType());
        this.isStarted = true;
    }

    public void onStop() {
        this.viewControllerDispatcher.dispatchStop(this.getHostType());
        this.isStarted = false;
        super.onStop();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }
}
