/*
 * The lifecycle decides when onInitLoad runs. onViewCreated runs it at once unless the fragment is
 * lazy, onVisible runs it for a lazy fragment that has a view, and the initLoaded flag lets only
 * the first of these through per view. onDestroyView clears the flag so the next view loads again,
 * while onFirstVisible runs once per fragment instance. Invalid arguments make onCreateView return
 * null, so no view, init hooks or load follow.
 */
package com.tencent.wegame.dslist;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.wegame.core.appbase.BaseFragment;

/**
 * Fragment base of the DS screens: it checks its arguments, inflates its layout and lets the
 * subclass set up the view, then starts the first load, at once or (argument
 * "_ds_lazy_load_flag") when the fragment first becomes visible. Each new view loads again.
 */
public class DSSmartLoadFragment extends BaseFragment {
    protected final String TAG = getClass().getSimpleName();

    private boolean argsValid = true;
    private boolean lazyLoad;
    private boolean initLoaded;
    private boolean firstVisibleDone;
    private final EventDispatcher events = new EventDispatcher();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Missing arguments parse as an empty Bundle, so the lazy flag defaults to false and the
        // fragment loads at once.
        argsValid = parseArgs(args != null ? args : new Bundle());
        if (!argsValid) {
            Log.e(TAG, "[onCreate] invalid arguments: " + args);
        }
    }

    /**
     * Marks a page's arguments so that it loads its content only when it is first shown.
     */
    public static void setSmartLoad(Bundle args, boolean smartLoad) {
        args.putBoolean("_ds_lazy_load_flag", smartLoad);
    }

    /**
     * Reads the arguments; false when they cannot make a screen, which then shows nothing.
     */
    protected boolean parseArgs(Bundle args) {
        // An override that does not call this leaves lazyLoad false.
        lazyLoad = args.getBoolean("_ds_lazy_load_flag", false);
        return true;
    }

    protected int getLayoutResId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutResId = getLayoutResId();
        // A layout id of 0, the default here, also yields no view, so a subclass must return a
        // real layout.
        if (!argsValid || layoutResId <= 0) {
            return null;
        }
        View view = inflater.inflate(layoutResId, container, false);
        initView(view);
        onInitView();
        return view;
    }

    /**
     * Sets up the freshly inflated layout.
     */
    protected void initView(View rootView) {
    }

    /**
     * Runs after initView, once the view is set up.
     */
    protected void onInitView() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A lazy fragment that is already visible when its view is made loads here, since
        // onVisible may have run before the view existed.
        if (!lazyLoad || isVisibleToUser()) {
            performInitLoad();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!firstVisibleDone) {
            firstVisibleDone = true;
            onFirstVisible();
        }
        // Runs on every onVisible; the initLoaded check lets only the first visible time per view
        // load.
        if (lazyLoad && getView() != null) {
            performInitLoad();
        }
    }

    /**
     * Called the first time the fragment becomes visible.
     */
    protected void onFirstVisible() {
    }

    private void performInitLoad() {
        if (initLoaded) {
            return;
        }
        initLoaded = true;
        onInitLoad();
    }

    /**
     * The first load of the current view.
     */
    protected void onInitLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that a view made again, for example after a return from the back stack, loads
        // its content again.
        initLoaded = false;
    }

    @Override
    public void addEventListener(@NonNull String name, @NonNull EventRegistry.EventListener listener) {
        events.addListener(name, listener);
    }

    @Override
    public void removeEventListener(@NonNull String name) {
        events.removeListener(name);
    }

    /**
     * Runs the action added under the name if its condition holds now; otherwise it keeps waiting
     * for a later trigger.
     */
    public void triggerEvent(String name) {
        events.dispatch(name);
    }
}
