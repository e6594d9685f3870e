/*
 * A TabItem built from a fragment class and an argument bundle. Each createFragment call makes a
 * new fragment through the class's public no-argument constructor and gives it its own copy of the
 * arguments.
 */
package com.tencent.wegame.widgets.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A page that shows a new instance of a fragment class, built with the given arguments.
 */
public class FragmentTabItem extends TabItem {
    private final Class<? extends Fragment> fragmentClass;
    private final Bundle args;

    public FragmentTabItem(String key, String title, Class<? extends Fragment> fragmentClass, Bundle args) {
        super(key, title);
        this.fragmentClass = fragmentClass;
        this.args = args;
    }

    @Override
    public Fragment createFragment() {
        Fragment fragment;
        try {
            // Class.newInstance needs an accessible no-argument constructor; a failure is rethrown
            // unchecked with the class name.
            fragment = fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + fragmentClass.getName(), e);
        }
        if (args != null) {
            // A fresh copy for each fragment, so a fragment that changes its arguments does not
            // alter what later fragments get; null args leaves the arguments unset.
            fragment.setArguments(new Bundle(args));
        }
        return fragment;
    }
}
