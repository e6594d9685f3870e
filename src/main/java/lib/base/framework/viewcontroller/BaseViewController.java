/*
 * Adds two things to ViewController: an onInit hook that runs at the end of initView, and an
 * optional RefreshHelper exposed as the controller's refresh participant. getRefreshParticipant
 * returns whatever was last passed to setRefreshHelper, so it returns null until a helper is set.
 * requireContext turns a missing context into an exception.
 */
package lib.base.framework.viewcontroller;

import android.content.Context;

import base.app.framework.refresh.sponsor.RefreshParticipant;
import lib.base.framework.viewcontroller.refresh.RefreshHelper;
import lib.common.base.viewcontroller.ViewController;

/**
 * A view controller that sets itself up in onInit and may take part in its page's refresh
 * through a RefreshHelper.
 */
public class BaseViewController extends ViewController implements RefreshParticipant.Owner {

    private RefreshHelper refreshHelper;

    @Override
    protected void initView() {
        super.initView();
        // onInit runs only after super.initView returns, so a subclass sees the base class's setup
        // complete before adding its own.
        onInit();
    }

    /**
     * Creation hook: the controller sets its content and views up here.
     */
    protected void onInit() {
    }

    /**
     * Inflates the layout as this controller's view.
     */
    public void setContentLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    public void setRefreshHelper(RefreshHelper refreshHelper) {
        this.refreshHelper = refreshHelper;
    }

    @Override
    public RefreshParticipant getRefreshParticipant() {
        return refreshHelper;
    }

    /**
     * The context, which must be there (the controller is attached to its page).
     */
    public Context requireContext() {
        Context context = getContext();
        // Fails fast with an IllegalStateException naming this controller, instead of passing a
        // null context on to the caller.
        if (context == null) {
            throw new IllegalStateException("ViewController " + this + " not attached to a context.");
        }
        return context;
    }
}
