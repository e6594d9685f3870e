/*
 * Keeps a tree of controllers, each with an optional view and three lifecycle flags. Views flow
 * downward: setContentView and addChildController both call placeChildView, which puts a child's
 * view into its parent's view, either in place of a ViewStub or appended. When a parent's view
 * changes, its children are placed again. Lifecycle flows through the package-private perform
 * methods. Going up (create, start, resume), the parent runs its hook before its children; going
 * down (pause, stop, destroy), the children go first. A child added late copies its parent's
 * flags, not the host's.
 */
package lib.common.base.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.viewcontroller.lifecycle.ActivityResult;

/**
 * A piece of screen with its own view and lifecycle, living in a tree under the root controller of
 * an activity or fragment. A child's view replaces the ViewStub it was added for (or is appended to
 * its parent's view); the host's lifecycle reaches every controller of the tree, and a controller
 * added late is brought up to the host's state.
 */
public class ViewController {
    /**
     * With this stub id the child's view is appended to the parent's view instead of replacing a
     * stub.
     */
    private static final int NO_STUB = 0;

    /**
     * Set only on the root through setHost; other controllers leave it null, and getHost asks the
     * parent chain instead.
     */
    private ViewControllerHost host;
    private ViewController parent;
    private int stubId = NO_STUB;
    private final List<ViewController> children = new ArrayList<>();
    private View contentView;
    private boolean created;
    /** True while the creation hook runs: the view it sets is placed once the hook is done. */
    private boolean creating;
    private boolean started;
    private boolean resumed;

    void setHost(ViewControllerHost host) {
        this.host = host;
    }

    public ViewControllerHost getHost() {
        // A root with no host and a controller outside any tree both give null.
        if (host == null && parent != null) {
            return parent.getHost();
        }
        return host;
    }

    public ViewController getParent() {
        return parent;
    }

    /**
     * Tries the hosting fragment's activity first, then the context of the host's root view, and
     * finally the host itself when it is an activity. Without a host the result is null.
     */
    public Activity getActivity() {
        ViewControllerHost h = getHost();
        if (h == null) {
            return null;
        }
        if (h.getFragment() != null) {
            return h.getFragment().getActivity();
        }
        View root = h.getRootView();
        if (root != null && root.getContext() instanceof Activity) {
            return (Activity) root.getContext();
        }
        return h instanceof Activity ? (Activity) h : null;
    }

    /**
     * Once a view is set, the view's own context wins; before that the activity from getActivity
     * is used, which is null in a tree with no host.
     */
    public Context getContext() {
        if (contentView != null) {
            return contentView.getContext();
        }
        return getActivity();
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Inflates the layout as this controller's view.
     */
    public void setContentView(int layoutResId) {
        // The layout is inflated with no parent, so the view carries no layout params until
        // placeChildView adds it to a container.
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null, false));
    }

    public void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        View old = contentView;
        contentView = view;
        // The old view is detached only for a controller with a parent; a root's old view stays
        // where it is.
        if (old != null && old.getParent() instanceof ViewGroup && parent != null) {
            ((ViewGroup) old.getParent()).removeView(old);
        }
        if (view != null) {
            // While initView runs, placing waits for performCreate, which places the view after
            // the hook returns.
            if (parent != null && !creating) {
                parent.placeChildView(this);
            }
            for (ViewController child : children) {
                View childView = child.contentView;
                // Child views that sat inside the old view are pulled out of it, because
                // placeChildView skips any view that already has a parent. This lets a child that
                // replaced a stub in the old view be moved to the stub with the same id in the new
                // view.
                if (old != null && childView != null && isInside(childView, old)) {
                    ((ViewGroup) childView.getParent()).removeView(childView);
                }
                placeChildView(child);
            }
        }
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    /**
     * Walks upward from the view's parent; true when the ancestor appears anywhere on that chain.
     */
    private static boolean isInside(View view, View ancestor) {
        ViewParent p = view.getParent();
        while (p != null) {
            if (p == ancestor) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    public void addChildController(ViewController child) {
        addChildController(child, NO_STUB);
    }

    /**
     * Adds the child; its view will take the place of the ViewStub with the id (0 appends it to
     * this controller's view).
     */
    public void addChildController(ViewController child, int stubId) {
        // Null and a controller already among the children are ignored, so the same child is never
        // added or caught up twice through here.
        if (child == null || children.contains(child)) {
            return;
        }
        child.parent = this;
        child.stubId = stubId;
        children.add(child);
        // A child whose view was set before adding goes into the layout now; otherwise its view is
        // placed when the child sets one.
        if (child.contentView != null) {
            placeChildView(child);
        }
        // Catch-up follows this controller's flags in order. A child added to a resumed parent
        // runs create, start and resume at once, while one added to a parent that is only created
        // just creates.
        if (created) {
            child.performCreate();
        }
        if (started) {
            child.performStart();
        }
        if (resumed) {
            child.performResume();
        }
    }

    public void removeChildController(ViewController child) {
        if (child == null || !children.remove(child)) {
            return;
        }
        // Teardown runs in the reverse order of bring-up, each step only as far as the child got.
        // Only then is the child's view detached and its parent cleared.
        if (child.resumed) {
            child.performPause();
        }
        if (child.started) {
            child.performStop();
        }
        if (child.created) {
            child.performDestroy();
        }
        View view = child.contentView;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        child.parent = null;
    }

    public List<ViewController> getChildControllers() {
        return new ArrayList<>(children);
    }

    private void placeChildView(ViewController child) {
        View childView = child.contentView;
        // A view that already has a parent is left where it is, so this can run on every
        // setContentView and performCreate without adding a view twice.
        if (childView == null || childView.getParent() != null) {
            return;
        }
        View scope = contentView;
        // Only the root falls back to the host's root view; a non-root controller without a view
        // leaves its children unplaced until it gets one.
        if (scope == null && getHost() != null && parent == null) {
            scope = getHost().getRootView();
        }
        if (scope == null) {
            return;
        }
        if (child.stubId != NO_STUB) {
            View stub = scope.findViewById(child.stubId);
            // A stub that is not found in this controller's view is looked for in the host's whole
            // root view.
            if (stub == null && getHost() != null && getHost().getRootView() != null) {
                stub = getHost().getRootView().findViewById(child.stubId);
            }
            if (stub instanceof ViewStub) {
                ViewParent stubParent = stub.getParent();
                if (stubParent instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) stubParent;
                    int index = group.indexOfChild(stub);
                    ViewGroup.LayoutParams params = stub.getLayoutParams();
                    // The child view takes the stub's index and layout params. For example, a stub
                    // at index 2 of a LinearLayout with a 48dp height leaves the child at index 2
                    // with that height.
                    group.removeViewInLayout(stub);
                    // A view without an id takes the stub's id, so a later findViewById with the
                    // stub id finds the child.
                    if (childView.getId() == View.NO_ID) {
                        childView.setId(child.stubId);
                    }
                    if (params != null) {
                        group.addView(childView, index, params);
                    } else {
                        group.addView(childView, index);
                    }
                }
                return;
            }
            // An id that names a container rather than a stub gets the view appended inside it. An
            // id that names any other kind of view falls through to appending to the scope.
            if (stub instanceof ViewGroup) {
                ((ViewGroup) stub).addView(childView);
                return;
            }
        }
        if (scope instanceof ViewGroup) {
            ((ViewGroup) scope).addView(childView);
        }
    }

    /**
     * Whether this controller is in a parent controller's tree.
     */
    public boolean isAdded() {
        return parent != null;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isResumed() {
        return resumed;
    }

    void performCreate() {
        // Runs only once. created is set before the hook, so a child added inside initView is
        // created immediately, and its later visit in the loop below returns at once.
        if (created) {
            return;
        }
        created = true;
        creating = true;
        // The finally resets creating even when initView throws, so later setContentView calls
        // place the view again.
        try {
            initView();
        } finally {
            creating = false;
        }
        // Placed after the hook, so the layout params the hook gave its view are turned into the
        // container's kind (or replaced by the stub's) when the view is added.
        if (contentView != null && parent != null) {
            parent.placeChildView(this);
        }
        // Iterates a copy, so hooks may add or remove children without breaking the loop; the
        // other perform methods do the same.
        for (ViewController child : new ArrayList<>(children)) {
            child.performCreate();
        }
    }

    void performStart() {
        // Start needs create, and resume needs start, so a step dispatched out of order does
        // nothing.
        if (started || !created) {
            return;
        }
        started = true;
        onStart();
        for (ViewController child : new ArrayList<>(children)) {
            child.performStart();
        }
    }

    void performResume() {
        if (resumed || !started) {
            return;
        }
        resumed = true;
        onResume();
        for (ViewController child : new ArrayList<>(children)) {
            child.performResume();
        }
    }

    void performPause() {
        if (!resumed) {
            return;
        }
        for (ViewController child : new ArrayList<>(children)) {
            child.performPause();
        }
        resumed = false;
        onPause();
    }

    void performStop() {
        if (!started) {
            return;
        }
        for (ViewController child : new ArrayList<>(children)) {
            child.performStop();
        }
        started = false;
        onStop();
    }

    void performDestroy() {
        if (!created) {
            return;
        }
        for (ViewController child : new ArrayList<>(children)) {
            child.performDestroy();
        }
        created = false;
        onDestroy();
    }

    void performActivityResult(ActivityResult result) {
        // There is no state check here: every controller gets the result, parent first, whether
        // created or not.
        onActivityResult(result);
        for (ViewController child : new ArrayList<>(children)) {
            child.performActivityResult(result);
        }
    }

    /**
     * Offers the back key to the children (last added first), then to this controller. Returns
     * true when one of them used it.
     */
    public boolean performBackPressed() {
        // Depth first, newest child first. With children A then B, B's subtree is asked before
        // A's, and this controller's onBackPressed runs only when none of them took the key.
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).performBackPressed()) {
                return true;
            }
        }
        return onBackPressed();
    }

    /**
     * Creation hook: the controller sets up its view here.
     */
    protected void initView() {
    }

    protected void onStart() {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onStop() {
    }

    protected void onDestroy() {
    }

    protected void onActivityResult(ActivityResult result) {
    }

    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Takes the controller down (pause, stop, destroy as far as it got) and drops its children
     * and view.
     */
    public void release() {
        // The perform calls take the whole subtree down, so removeChildController below finds the
        // children already torn down and only detaches their views and parent links.
        if (resumed) {
            performPause();
        }
        if (started) {
            performStop();
        }
        if (created) {
            performDestroy();
        }
        for (ViewController child : new ArrayList<>(children)) {
            removeChildController(child);
        }
        // Only the reference is dropped; this controller's view is not removed from its container
        // here.
        contentView = null;
    }
}
