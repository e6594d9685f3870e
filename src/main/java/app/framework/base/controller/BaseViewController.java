/*
 * Extends the framework ViewController with three things. It runs an onLoadView hook during
 * initView, offers a settable StateView as its refresh participant, and answers the destroyed
 * check from isCreated.
 */
package app.framework.base.controller;

import app.framework.base.controller.state.StateView;
import app.request.guard.DestroyCheck;
import base.app.framework.refresh.sponsor.RefreshParticipant;
import lib.common.base.viewcontroller.ViewController;

/**
 * A view controller that loads its view in onLoadView and may take part in its page's refresh
 * through a StateView.
 */
public class BaseViewController extends ViewController implements RefreshParticipant.Owner, DestroyCheck {

    private StateView stateView;

    @Override
    protected void initView() {
        // super.initView runs first, so the base controller's set-up is done before subclasses
        // build their views in onLoadView.
        super.initView();
        onLoadView();
    }

    /**
     * Creation hook: the controller sets its content and views up here.
     */
    protected void onLoadView() {
    }

    public void setStateView(StateView stateView) {
        this.stateView = stateView;
    }

    @Override
    public RefreshParticipant getRefreshParticipant() {
        // Null until setStateView has been called.
        return stateView;
    }

    /**
     * True once the controller is no longer created (destroyed or released), so late results
     * leave its views alone.
     */
    @Override
    public boolean alreadyDestroyed() {
        return !isCreated();
    }
}
