/*
 * Supplies what controllers need from their host. getRootView is where root-level views and stubs
 * are searched, and getFragment decides how getActivity finds the activity.
 */
package lib.common.base.viewcontroller;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * An activity or fragment that hosts a tree of view controllers: it owns the root view the
 * controllers' views go into and tells how far its own lifecycle has got, so that a controller
 * added late catches up.
 */
public interface ViewControllerHost {
    View getRootView();

    boolean isCreatedState();

    boolean isStartedState();

    boolean isResumedState();

    HostType getHostType();

    /**
     * The hosting fragment, or null when an activity hosts the controllers.
     */
    Fragment getFragment();
}
