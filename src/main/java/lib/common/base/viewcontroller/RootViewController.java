package lib.common.base.viewcontroller;

/**
 * The top of a host's controller tree; its view is the host's root view.
 */
public class RootViewController extends ViewController {
    public RootViewController(ViewControllerHost host) {
        setHost(host);
    }
}
