/*
 * Bridges a host to its controller tree. It builds the RootViewController over the host, adds
 * controllers under it, and turns each host callback into the matching perform call on the root,
 * which then walks the tree. The host must dispatch create, start and resume in that order, since
 * each step is skipped unless the one before it ran. Controllers added after a step catch up when
 * they are added.
 */
package lib.common.base.viewcontroller;

import lib.common.base.viewcontroller.lifecycle.ActivityResult;

/**
 * What a host activity or fragment uses to run its controller tree: it owns the root controller
 * and hands the host's lifecycle steps down the tree.
 */
public class ViewControllerDelegate {
    private final ViewControllerHost host;
    private final RootViewController rootController;

    public ViewControllerDelegate(ViewControllerHost host) {
        this.host = host;
        this.rootController = new RootViewController(host);
    }

    public RootViewController getRootController() {
        return rootController;
    }

    public void addViewController(ViewController controller) {
        rootController.addChildController(controller);
    }

    /**
     * The controller's view replaces the ViewStub with the id in the host's view.
     */
    public void addViewController(ViewController controller, int stubId) {
        // The stub is looked for in the root controller's own view when it has one, and otherwise
        // or failing that in the host's root view.
        rootController.addChildController(controller, stubId);
    }

    public void dispatchCreate(HostType hostType) {
        rootController.performCreate();
    }

    public void dispatchStart(HostType hostType) {
        rootController.performStart();
    }

    public void dispatchResume(HostType hostType) {
        rootController.performResume();
    }

    public void dispatchPause(HostType hostType) {
        rootController.performPause();
    }

    public void dispatchStop(HostType hostType) {
        rootController.performStop();
    }

    public void dispatchDestroy(HostType hostType) {
        rootController.performDestroy();
    }

    public void dispatchActivityResult(HostType hostType, ActivityResult result) {
        rootController.performActivityResult(result);
    }

    public boolean dispatchBackPressed() {
        // False when no controller used the key, which leaves the host to handle it.
        return rootController.performBackPressed();
    }

    public ViewControllerHost getHost() {
        return host;
    }
}
