/*
 * update() always hops to the main thread and checks that attach() gave it a live fragment
 * manager. It then either adds the card (first data) or posts the event (later data). release()
 * clears both fields, so updates do nothing until a new attach, after which a fresh card is added.
 */
package com.tencent.bootuphelper.logic;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tencent.bootuphelper.fragment.MemoryCleanFragmentV2;
import com.tencent.wegame.core.util.thread.MainThreadPoster;
import com.tencent.wegame.eventbus.EventBus;

import lib.base.common.event.EventType;

/**
 * Shows the launch info in a container of the launcher page: the first data puts the memory boost
 * card there with the data as its "LaunchData" argument; later data reaches the card (and any
 * other screen listening) as an {@link EventType#ON_PROFILE_GAME_INFO_CHANGE} event.
 */
public class LaunchContainer {

    private int containerId;
    private FragmentManager fragmentManager;
    /**
     * Null until the first update adds the card; this null check is what separates the first data
     * from later data.
     */
    private Fragment card;

    public void attach(@IdRes int containerId, FragmentManager fragmentManager) {
        this.containerId = containerId;
        this.fragmentManager = fragmentManager;
    }

    /**
     * May be called from any thread; the card is added on the main thread.
     */
    public void update(LaunchData data) {
        MainThreadPoster.runOnUiThread(() -> {
            FragmentManager manager = fragmentManager;
            // An update that arrives before attach, after release, or after the manager is
            // destroyed is dropped.
            if (manager == null || manager.isDestroyed()) {
                return;
            }
            if (card == null) {
                Bundle args = new Bundle();
                args.putSerializable("LaunchData", data);
                card = new MemoryCleanFragmentV2();
                card.setArguments(args);
                // commitAllowingStateLoss lets the add go through even after the activity saved
                // its state, where commit would throw.
                manager.beginTransaction().replace(containerId, card).commitAllowingStateLoss();
            } else {
                EventBus.getInstance().post(EventType.ON_PROFILE_GAME_INFO_CHANGE, data);
            }
        });
    }

    /**
     * Drops the fragment manager; later updates do nothing.
     */
    public void release() {
        fragmentManager = null;
        card = null;
    }
}
