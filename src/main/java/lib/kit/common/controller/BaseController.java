/*
 * A view controller with an onCreate hook that runs after the base setup in initView.
 * getRefreshParticipant returns the LoadStateHelper given to setLoadStateHelper, or null before
 * one is set. alreadyDestroyed answers DestroyCheck from ViewController's created state.
 */
package lib.kit.common.controller;

import app.request.guard.DestroyCheck;
import base.app.framework.refresh.sponsor.RefreshParticipant;
import lib.common.base.viewcontroller.ViewController;
import lib.kit.common.controller.loadmore.LoadStateHelper;

/**
 * A view controller that sets itself up in onCreate and may take part in its page's refresh
 * through a LoadStateHelper.
 */
public class BaseController extends ViewController implements RefreshParticipant.Owner, DestroyCheck {

    private LoadStateHelper loadStateHelper;

    @Override
    protected void initView() {
        super.initView();
        // Called after super.initView, so the base class's view setup is done when a subclass
        // builds its content.
        onCreate();
    }

    /**
     * Creation hook: the controller sets its content and views up here.
     */
    protected void onCreate() {
    }

    public void setLoadStateHelper(LoadStateHelper loadStateHelper) {
        this.loadStateHelper = loadStateHelper;
    }

    @Override
    public RefreshParticipant getRefreshParticipant() {
        return loadStateHelper;
    }

    /**
     * True once the controller is no longer created (destroyed or released), so late results
     * leave its views alone.
     */
    @Override
    public boolean alreadyDestroyed() {
        // Recomputed from isCreated at every call rather than stored, so it follows the
        // controller's state as it changes.
        return !isCreated();
    }
}
