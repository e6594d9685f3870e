/*
 * Works out whether each fragment is really on screen by sending every lifecycle and visibility
 * change through one recomputation, updateVisibleState. Callbacks fire only on a real change, and
 * the new state is then pushed down to child WGFragments, which read the parent's stored value.
 * One static listener class serves the whole process, and each fragment lazily makes its own
 * instance. alreadyDestroyed lets DestroyCheck callers test whether the page can still take
 * results.
 */
package com.tencent.wegame.appbase;

import android.support.v4.app.Fragment;

import java.util.List;

import app.request.guard.DestroyCheck;

/**
 * Fragment base that knows whether the user can see it: resumed, its user-visible hint set, not
 * hidden, and its parent fragment (if any) visible too. Each change calls onVisible/onInVisible and
 * the page listener set through {@link #setVisibleChangeListenerClazz}.
 */
public class WGFragment extends Fragment implements DestroyCheck {

    /**
     * Told when a fragment starts or stops being seen; one instance per fragment.
     */
    public interface VisibleChangeListener {
        void onVisibleChanged(Fragment fragment, boolean visible);
    }

    /**
     * Shared by all fragments and read again on every change, so setting a new class also replaces
     * the listener of existing fragments at their next change.
     */
    private static Class<? extends VisibleChangeListener> visibleChangeListenerClazz;

    /**
     * The listener class every fragment created afterwards instantiates for its visibility
     * changes; it needs a public no-argument constructor.
     */
    public static void setVisibleChangeListenerClazz(Class<? extends VisibleChangeListener> clazz) {
        visibleChangeListenerClazz = clazz;
    }

    private VisibleChangeListener visibleChangeListener;
    private boolean visibleToUser;
    /**
     * Set before the superclass's onDestroy runs, so alreadyDestroyed reports true for the rest of
     * destruction.
     */
    private boolean destroyed;

    protected Class<? extends VisibleChangeListener> getVisibleChangeListenerClazz() {
        return visibleChangeListenerClazz;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisibleState();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibleState();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibleState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibleState();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public boolean alreadyDestroyed() {
        return destroyed || getActivity() == null || getActivity().isFinishing() || isDetached();
    }

    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    protected void onVisible() {
    }

    protected void onInVisible() {
    }

    private void updateVisibleState() {
        Fragment parent = getParentFragment();
        // No parent, or a parent that is not a WGFragment, counts as visible.
        boolean parentVisible = !(parent instanceof WGFragment) || ((WGFragment) parent).isVisibleToUser();
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden() && parentVisible;
        // Repeated triggers, e.g. onResume followed by setUserVisibleHint(true), change nothing
        // the second time, so callbacks fire once per real change.
        if (visible == visibleToUser) {
            return;
        }
        // Stored before the children recompute, because each child reads this value as its
        // parentVisible.
        visibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInVisible();
        }
        VisibleChangeListener listener = obtainVisibleChangeListener();
        if (listener != null) {
            listener.onVisibleChanged(this, visible);
        }
        // The child manager is read only while attached. When a parent becomes hidden, each child
        // WGFragment recomputes here and turns invisible too.
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            for (Fragment child : children) {
                if (child instanceof WGFragment) {
                    ((WGFragment) child).updateVisibleState();
                }
            }
        }
    }

    private VisibleChangeListener obtainVisibleChangeListener() {
        Class<? extends VisibleChangeListener> clazz = getVisibleChangeListenerClazz();
        if (clazz == null) {
            return null;
        }
        // The instance is reused until the configured class changes. A class without a public
        // no-argument constructor makes this throw IllegalStateException.
        if (visibleChangeListener == null || visibleChangeListener.getClass() != clazz) {
            try {
                visibleChangeListener = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("cannot create " + clazz.getName(), e);
            }
        }
        return visibleChangeListener;
    }
}
