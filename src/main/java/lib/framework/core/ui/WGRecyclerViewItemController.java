/*
 * Runs subclass setup through onCreate right after ViewController's initView. It offers a
 * NetworkRetryListener to the page's refresh as its RefreshParticipant.
 */
package lib.framework.core.ui;

import base.app.framework.refresh.sponsor.RefreshParticipant;
import lib.common.base.viewcontroller.ViewController;
import lib.framework.core.ui.listener.NetworkRetryListener;

/**
 * A view controller that sets itself up in onCreate and may take part in its page's refresh
 * through a NetworkRetryListener.
 */
public class WGRecyclerViewItemController extends ViewController implements RefreshParticipant.Owner {

    private NetworkRetryListener retryListener;

    @Override
    protected void initView() {
        super.initView();
        // Called after super.initView, so the base class's view setup is done before onCreate
        // runs.
        onCreate();
    }

    /**
     * Creation hook: the controller sets its content and views up here.
     */
    protected void onCreate() {
    }

    public void setRetryListener(NetworkRetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public RefreshParticipant getRefreshParticipant() {
        // Null until setRetryListener has been called; returns whichever listener was set last.
        return retryListener;
    }
}
